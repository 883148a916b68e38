/*
 * Starts an InstallSessionWork coroutine in its own scope as soon as it is built. awaitDelay keeps
 * a signal registered in jobs while it waits, and close cancels the scope.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class DownloadPoller(
  request: DownloadRequest,
  orderedHost: String,
) : AutoCloseable {
  private val scope = CoroutineScope(
    request.contextHolder.context + CoroutineName(request.dispatcherHolder),
  )
  private val jobs = CopyOnWriteArrayList<CompletableResult>()

  init {
    scope.launch(block = InstallSessionWork(request, orderedHost, this, null, 4))
  }

  /** @return true if the wait produced a result, false if it returned null. */
  suspend fun awaitDelay(timeout: Long): Boolean {
    val signal = CompletableResult()
    jobs.add(signal)
    try {
      val result = withTimeoutOrNull(timeout, PollLoopBody(signal, null, 0))
      // A null result from the delay means the wait ended without producing a result.
      return result != null
    } finally {
      jobs.remove(signal)
    }
  }

  override fun close() {
    scope.cancel(null)
  }
}
