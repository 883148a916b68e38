/*
 * Runs one location-related permission step, picked by an integer index, and returns whatever that
 * step resolves to. Each step that needs the user or the system wraps a callback-based call in
 * suspendCoroutine and resumes with the value the callback object gives it. Steps that query
 * permissions first get the permissions manager from appContext and throw a PermissionException
 * when it is null. Behaviour depends on the API level: some branches test for exactly API 29 (Q),
 * others for 29 or higher.
 */
package unnamed

import android.Manifest
import android.os.Build
import expo.modules.location.records.LocationOptions
import expo.modules.location.records.PermissionRequestResponse
import kotlin.coroutines.suspendCoroutine

/**
 * Permission task for [LocationModule]: runs the step selected by [stateIndex].
 */
internal suspend fun LocationModule.locationPermissionTask(stateIndex: Int): Any? = when (stateIndex) {
  // Any index outside 0 to 6, including a negative one, falls through to the last branch.
  0 -> checkLocationEnabled()
  1 -> requestForegroundPermissions()
  2 -> requestBackgroundLocationPermissions()
  3 -> requestBackgroundPermissions()
  4 -> getForegroundPermissions()
  5 -> requestBackgroundOnly()
  6 -> requestActivityRecognition()
  else -> requestActivityPermissions()
}

/**
 * If location is not enabled, issues a location request and suspends until its callback
 * resumes; otherwise returns null.
 */
private suspend fun LocationModule.checkLocationEnabled(): Any? {
  val locationServicesOn = LocationHelper.isLocationEnabled(mContext)
  // When location services are on, the step returns null right away; otherwise it suspends until
  // LocationUpdateCallback resumes it.
  if (!locationServicesOn) {
    val schedule = LocationHelper.createLocationRequest(LocationOptions())
    return suspendCoroutine { cont ->
      requestLocation(schedule, LocationUpdateCallback(cont))
    }
  }
  return null
}

/**
 * Request fine and coarse location permissions; on API 29 ACCESS_BACKGROUND_LOCATION too.
 */
private suspend fun LocationModule.requestForegroundPermissions(): Any? {
  // The test is for exactly API 29, so from API 30 on only fine and coarse location are requested
  // here.
  val needsBackground = Build.VERSION.SDK_INT == Build.VERSION_CODES.Q
  val list = if (needsBackground) {
    arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
  } else {
    arrayOf(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
  }
  // The null check comes before suspending, so without a manager the step throws and no request is
  // made.
  val pm = appContext.permissionsManager ?: throw PermissionException(0)
  // This step alone uses askForPermissions with tag 0; the query steps use getPermissions with tag
  // 1.
  return suspendCoroutine { cont ->
    PermissionsModule.askForPermissions(pm, PermissionResultCallback(cont, 0), *list)
  }
}

/**
 * On API 29 queries fine, coarse and background location together; otherwise defers to
 * [LocationModule.getForegroundPermissions].
 */
private suspend fun LocationModule.requestBackgroundLocationPermissions(): Any? {
  var list = emptyArray<String>()
  if (Build.VERSION.SDK_INT == Build.VERSION_CODES.Q) {
    list += arrayOf(
      Manifest.permission.ACCESS_FINE_LOCATION,
      Manifest.permission.ACCESS_COARSE_LOCATION,
      Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
  }
  // The manager is needed even when the list stays empty, so a null manager throws on every API
  // level.
  val pm = appContext.permissionsManager ?: throw PermissionException(0)
  if (!list.isEmpty()) {
    return suspendCoroutine { cont ->
      PermissionsModule.getPermissions(pm, PermissionResultCallback(cont, 1), *list)
    }
  }
  // Outside API 29 the list is empty, so the step defers to getForegroundPermissions.
  return getForegroundPermissions()
}

/**
 * Background-only ACCESS_BACKGROUND_LOCATION. On API 29+ throws a PermissionException if the
 * permissions manager reports neither fine nor coarse location; below API 29 defers to
 * [LocationModule.getForegroundPermissions].
 */
private suspend fun LocationModule.requestBackgroundOnly(): Any? {
  // Below API 29 the flag is always true; from API 29 on it is the manager's answer for
  // ACCESS_FINE_LOCATION or ACCESS_COARSE_LOCATION.
  val hasForeground = if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
    true
  } else {
    val pm = appContext.permissionsManager ?: throw PermissionException(0)
    pm.hasPermission(Manifest.permission.ACCESS_FINE_LOCATION) ||
      pm.hasPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
  }
  // When the flag is false, the step throws PermissionException(21) before any query.
  if (!hasForeground) throw PermissionException(21)
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return getForegroundPermissions()
  val pm = appContext.permissionsManager ?: throw PermissionException(0)
  return suspendCoroutine { cont ->
    PermissionsModule.getPermissions(
      pm, PermissionResultCallback(cont, 1), Manifest.permission.ACCESS_BACKGROUND_LOCATION
    )
  }
}

/**
 * ACTIVITY_RECOGNITION on API 29+. Returns a granted response on API < 29.
 */
private suspend fun LocationModule.requestActivityRecognition(): Any? {
  // Before API 29 the step returns a fixed granted response and never touches the permissions
  // manager.
  if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) return PermissionRequestResponse(
    true, "never", true, "granted", null
  )
  val pm = appContext.permissionsManager ?: throw PermissionException(0)
  return suspendCoroutine { cont ->
    PermissionsModule.getPermissions(
      pm, PermissionResultCallback(cont, 1), Manifest.permission.ACTIVITY_RECOGNITION
    )
  }
}
