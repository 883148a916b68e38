package unnamed;

import kotlin.Lazy;

/**
 * A request: its components (which give the context its poller runs on and do each poll round),
 * its argument info and its lazy list of arguments.
 */
public final class DownloadRequest {
    public final Object components;
    public final Object argumentInfo;
    public final Lazy lazyValue;
    /** The coroutine name of a request's poller. */
    public final String dispatcherHolder = "DownloadPoller";

    public DownloadRequest(RequestComponents requestComponents, ArgumentInfo argumentInfo, Lazy lazy) {
        this.components = requestComponents;
        this.argumentInfo = argumentInfo;
        this.lazyValue = lazy;
    }

    public final RequestComponents getContextHolder() {
        return (RequestComponents) this.components;
    }
}
