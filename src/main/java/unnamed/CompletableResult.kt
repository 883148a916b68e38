/*
 * The (status, message) answer that an install waits for: a kotlinx CompletableDeferred that the
 * install status receiver completes.
 */
package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

@OptIn(InternalForInheritanceCoroutinesApi::class)
class CompletableResult : CompletableDeferred<Pair<Int, String?>> by CompletableDeferred()
