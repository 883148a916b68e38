package unnamed

import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.isActive

// Kind 4: a DownloadPoller's body. Until its scope is cancelled it does one poll round for the
// host through the request's components and then waits as long as the round asks.
class InstallSessionWork(
    private val request: DownloadRequest,
    private val orderedHost: String,
    private val poller: DownloadPoller,
    completion: Continuation<Unit>?,
    kind: Int,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        while (scope.isActive) {
            poller.awaitDelay(request.contextHolder.poll(orderedHost))
        }
    }
}
