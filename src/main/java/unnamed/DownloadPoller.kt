/*
 * Starts an InstallSessionWork coroutine in its own scope as soon as it is built. awaitDelay keeps
 * a signal registered in jobs while it waits, and close cancels the scope.
 */
package unnamed

import java.util.concurrent.CopyOnWriteArrayList

class DownloadPoller(
  request: DownloadRequest,
  orderedHost: String,
) : AutoCloseable {
  private val scope = CoroutineScopes.create(
    request.contextHolder.context + CoroutineNameContext(request.dispatcherHolder),
  )
  private val jobs = CopyOnWriteArrayList<CompletableResult>()

  init {
    CoroutineRunner.launch(scope, null, null, InstallSessionWork(request, orderedHost, this, null, 4), 3)
  }

  /** @return true if the wait produced a result, false if it returned null. */
  suspend fun awaitDelay(timeout: Long): Boolean {
    val signal = CompletableResult()
    jobs.add(signal)
    val result = DelayUtil.delay(timeout, PollLoopBody(signal, null, 0))
    // A null result from the delay means the wait ended without producing a result.
    val completed = result != null
    jobs.remove(signal)
    return completed
  }

  override fun close() {
    CoroutineScopes.cancel(scope, null)
  }
}
