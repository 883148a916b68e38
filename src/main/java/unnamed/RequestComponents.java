package unnamed;

import kotlin.coroutines.CoroutineContext;

/** What a request runs with: the context its poller works on, and one poll round. */
public interface RequestComponents {
    CoroutineContext getContext();

    /** One round for the host; gives the milliseconds to wait before the next one. */
    long poll(String str);
}
