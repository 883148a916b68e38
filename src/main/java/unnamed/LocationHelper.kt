/*
 * Location services for LocationModule: whether they are on, the request that the JavaScript
 * options describe, and the callback that hands the delivered location to the waiting step.
 */
package unnamed

import android.content.Context
import android.location.Location
import android.location.LocationManager
import androidx.core.location.LocationListenerCompat
import androidx.core.location.LocationManagerCompat
import androidx.core.location.LocationRequestCompat
import expo.modules.location.records.LocationOptions
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

object LocationHelper {
  fun isLocationEnabled(context: Context): Boolean =
    LocationManagerCompat.isLocationEnabled(context.getSystemService(Context.LOCATION_SERVICE) as LocationManager)

  /** Accuracy 1 and 2 ask for low power, 3 for balanced, 4 and above for high accuracy. */
  fun createLocationRequest(options: LocationOptions): LocationRequestCompat =
    LocationRequestCompat.Builder(options.timeInterval ?: 1000L)
      .setQuality(
        when {
          options.accuracy <= 2 -> LocationRequestCompat.QUALITY_LOW_POWER
          options.accuracy == 3 -> LocationRequestCompat.QUALITY_BALANCED_POWER_ACCURACY
          else -> LocationRequestCompat.QUALITY_HIGH_ACCURACY
        }
      )
      .setMinUpdateDistanceMeters(options.distanceInterval?.toFloat() ?: 0f)
      .build()
}

/** Resumes the step with the delivered location, as the JavaScript location object. */
class LocationUpdateCallback(private val continuation: Continuation<Any?>) : LocationListenerCompat {
  override fun onLocationChanged(location: Location) {
    continuation.resume(
      mapOf(
        "coords" to mapOf(
          "latitude" to location.latitude,
          "longitude" to location.longitude,
          "altitude" to location.altitude,
          "accuracy" to location.accuracy.toDouble(),
          "heading" to location.bearing.toDouble(),
          "speed" to location.speed.toDouble(),
        ),
        "timestamp" to location.time.toDouble(),
      )
    )
  }
}
