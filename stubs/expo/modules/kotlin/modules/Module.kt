/*
 * Stand-in for Expo's Module: the base class of a native module. The host binds it to an
 * AppContext, reads its definition and calls its functions by name.
 */
package expo.modules.kotlin.modules

import android.os.Bundle
import expo.modules.kotlin.AppContext

abstract class Module {
  lateinit var appContext: AppContext

  val activityProvider get() = appContext.activityProvider

  fun sendEvent(name: String, body: Map<String, Any?>? = null) {
    appContext.events.add(name to body)
  }

  fun sendEvent(name: String, body: Bundle?) {
    appContext.events.add(name to body)
  }

  abstract fun definition(): ModuleDefinitionData
}
