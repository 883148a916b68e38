/*
 * Stand-in for Expo's permissions manager (AppContext.permissionsManager). It shows no dialog: a
 * request and a query both answer with what the app holds now, as Android reports it.
 */
package expo.modules.kotlin

import android.content.Context
import android.content.pm.PackageManager

class PermissionsResponse(val granted: Boolean, val canAskAgain: Boolean)

fun interface PermissionsResponseListener {
  fun onResult(result: Map<String, PermissionsResponse>)
}

class PermissionsManager(private val context: Context) {
  fun hasPermission(permission: String): Boolean =
    context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

  fun getPermissions(listener: PermissionsResponseListener, vararg permissions: String) =
    listener.onResult(permissions.associateWith { PermissionsResponse(hasPermission(it), true) })

  fun askForPermissions(listener: PermissionsResponseListener, vararg permissions: String) =
    getPermissions(listener, *permissions)
}
