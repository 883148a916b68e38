/*
 * Stand-in for Expo's AppContext: what the host gives each module. It holds the React context, the
 * current activity and the events that the modules send, and hands activity results back to the
 * launchers that wait for them.
 */
package expo.modules.kotlin

import android.app.Activity
import android.content.Intent
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinitionData
import java.util.concurrent.CopyOnWriteArrayList

fun interface ActivityProvider {
  fun getCurrentActivity(): Activity?
}

class AppContext(var reactContext: ReactApplicationContext?) {
  val activityProvider = ActivityProvider { reactContext?.currentActivity }

  /** Answers permission requests and queries; null when the host has none. */
  var permissionsManager: PermissionsManager? = reactContext?.let { PermissionsManager(it) }

  /** Every event that a module sent: (event name, body). */
  val events: MutableList<Pair<String, Any?>> = CopyOnWriteArrayList()

  internal val launchers: MutableList<AppContextActivityResultLauncher<*, *>> = CopyOnWriteArrayList()

  /** Creates the module as the host does: binds it here, runs its definition and its contracts. */
  fun register(module: Module): ModuleDefinitionData {
    module.appContext = this
    return module.definition().also { it.registerContracts(this) }
  }

  /** The activity's answer to a launcher's request, as the host forwards it. */
  fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
    launchers.forEach { it.onResult(requestCode, resultCode, data) }
  }
}
