package unnamed

import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.InternalForInheritanceCoroutinesApi

// A (status, message) result that one side completes and another awaits.
@OptIn(InternalForInheritanceCoroutinesApi::class)
class CompletableResult : CompletableDeferred<Pair<Int, String?>> by CompletableDeferred()
