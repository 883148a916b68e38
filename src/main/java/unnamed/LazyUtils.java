/*
 * Builds new DownloadRequest instances that keep the original components and replace the lazily
 * computed part with a kotlin Lazy in NONE mode, which has no synchronization. Each Lazy wraps a
 * computation over the original request and the extra input.
 */
package unnamed;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.LazyThreadSafetyMode;

public abstract class LazyUtils {
    public static DownloadRequest copyWithLazy(DownloadRequest downloadRequest, DelegatingListener delegatingListener, ArgumentList argumentList, int i) {
        // When the value 2 bit is set in i, argumentList is dropped as if it had been omitted, so
        // the original argumentInfo is reused below.
        if ((i & 2) != 0) {
            argumentList = null;
        }
        downloadRequest.getClass();
        ArgumentsFunction argumentsFunction = new ArgumentsFunction(downloadRequest, delegatingListener, 2, false);
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, argumentsFunction);
        RequestComponents components = (RequestComponents) downloadRequest.components;
        // A non-null argumentList replaces argumentInfo with a ProhibitionRecord built from the
        // request, listener and list.
        ArgumentInfo argumentInfo = argumentList != null ? new ProhibitionRecord(downloadRequest, delegatingListener, argumentList, 0) : (ArgumentInfo) downloadRequest.argumentInfo;
        return new DownloadRequest(components, argumentInfo, lazy);
    }

    public static final DownloadRequest appendIfNotEmpty(DownloadRequest downloadRequest, ExtraArguments extraArguments) {
        downloadRequest.getClass();
        extraArguments.getClass();
        // Empty extras return the same request instance, with no Lazy created.
        if (extraArguments.isEmpty()) {
            return downloadRequest;
        }
        RequestComponents components = (RequestComponents) downloadRequest.components;
        ArgumentInfo argumentInfo = (ArgumentInfo) downloadRequest.argumentInfo;
        ArgumentsFunction argumentsFunction = new ArgumentsFunction(downloadRequest, extraArguments, 3, false);
        Lazy lazy = LazyKt.lazy(LazyThreadSafetyMode.NONE, argumentsFunction);
        return new DownloadRequest(components, argumentInfo, lazy);
    }
}
