package unnamed;

import kotlin.jvm.functions.Function0;

/** Computes its value once, on the first invoke(), under its SourceType's lock. */
public final class LazyValue extends LazyValueBase {
    private final SourceType sourceType;
    private final Function0 computation;

    public LazyValue(SourceType sourceType, Function0 context) {
        this.sourceType = sourceType;
        this.computation = context;
    }

    public final Object invoke() {
        synchronized (this.sourceType) {
            if (this.state == LazyState.COMPUTED) {
                return this.value;
            }
            if (this.state == LazyState.COMPUTING) {
                throw new IllegalStateException("Recursion detected while computing a lazy value");
            }
            this.state = LazyState.COMPUTING;
            try {
                this.value = this.computation.invoke();
                this.state = LazyState.COMPUTED;
                return this.value;
            } catch (Throwable th) {
                this.state = LazyState.NOT_COMPUTED;
                throw th;
            }
        }
    }
}
