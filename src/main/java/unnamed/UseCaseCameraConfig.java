/*
 * Groups what sets up a camera use case: a factory function, a graph-state adapter, a
 * session-config adapter and a lazily computed creation result. Equality and hashing look only at
 * the two adapters, so configs with different factories or lazy results still count as equal when
 * they share the same adapter objects.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.jvm.functions.Function1;

public final class UseCaseCameraConfig {
    public final Function1 cameraGraphFactory;
    public final GraphStateAdapter graphStateToCameraStateAdapter;
    public final SessionConfigAdapter sessionConfigAdapter;
    public final Lazy lazyCreationResult;

    public UseCaseCameraConfig(Function1 function1, GraphStateAdapter graphStateAdapter, SessionConfigAdapter sessionConfigAdapter, Lazy lazy) {
        // Only the factory is null-checked; the other three fields are stored as given.
        function1.getClass();
        this.cameraGraphFactory = function1;
        this.graphStateToCameraStateAdapter = graphStateAdapter;
        this.sessionConfigAdapter = sessionConfigAdapter;
        this.lazyCreationResult = lazy;
    }

    public final boolean equals(Object obj) {
        Class cls;
        if (this == obj) {
            return true;
        }
        if (obj != null) {
            cls = obj.getClass();
        } else {
            cls = null;
        }
        if (!UseCaseCameraConfig.class.equals(cls)) {
            return false;
        }
        obj.getClass();
        UseCaseCameraConfig useCaseCameraConfig = (UseCaseCameraConfig) obj;
        // Adapters are compared by reference, so distinct but alike adapter objects make the
        // configs unequal.
        if (this.sessionConfigAdapter != useCaseCameraConfig.sessionConfigAdapter) {
            return false;
        }
        return this.graphStateToCameraStateAdapter == useCaseCameraConfig.graphStateToCameraStateAdapter;
    }

    public final int hashCode() {
        // With adapter hashes g for graph state and s for session config, the result is (g + 31s)
        // * 31; a null adapter throws NullPointerException here.
        return (this.graphStateToCameraStateAdapter.hashCode() + (this.sessionConfigAdapter.hashCode() * 31)) * 31;
    }

    public final String toString() {
        // sessionProcessor=null is a fixed literal, not backed by any field.
        return "UseCaseCameraConfig(cameraGraphFactory=" + this.cameraGraphFactory + ", graphStateToCameraStateAdapter=" + this.graphStateToCameraStateAdapter + ", sessionConfigAdapter=" + this.sessionConfigAdapter + ", sessionProcessor=null, lazyCreationResult=" + this.lazyCreationResult + ")";
    }
}
