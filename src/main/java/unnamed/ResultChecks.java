/*
 * Checks the value a coroutine is resumed with: a failed Result is thrown, as Kotlin does.
 */
package unnamed;

import kotlin.ResultKt;

public final class ResultChecks {
    public static void throwOnFailure(Object result) {
        ResultKt.throwOnFailure(result);
    }
}
