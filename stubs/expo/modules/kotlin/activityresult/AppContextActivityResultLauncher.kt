/*
 * Stand-in for Expo's activity result launcher: it starts the contract's intent from the current
 * activity and suspends until AppContext.onActivityResult brings the answer.
 */
package expo.modules.kotlin.activityresult

import android.content.Context
import android.content.Intent
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.Exceptions
import kotlinx.coroutines.CompletableDeferred

/**
 * launch starts the contract's intent and suspends until onResult with its request code completes
 * the answer, which parseResult turns into the output.
 */
interface AppContextActivityResultContract<I, O> {
  fun createIntent(context: Context, input: I): Intent

  fun parseResult(input: I, resultCode: Int, intent: Intent?): O
}

class AppContextActivityResultLauncher<I, O>(
  private val appContext: AppContext,
  private val contract: AppContextActivityResultContract<I, O>,
  private val requestCode: Int,
) {
  @Volatile private var pending: CompletableDeferred<Pair<Int, Intent?>>? = null

  suspend fun launch(input: I): O {
    val activity = appContext.activityProvider.getCurrentActivity() ?: throw Exceptions.ReactContextLost()
    val answer = CompletableDeferred<Pair<Int, Intent?>>().also { pending = it }
    activity.startActivityForResult(contract.createIntent(activity, input), requestCode)
    val (resultCode, data) = answer.await()
    return contract.parseResult(input, resultCode, data)
  }

  internal fun onResult(requestCode: Int, resultCode: Int, data: Intent?) {
    if (requestCode == this.requestCode) pending?.complete(resultCode to data)
  }
}
