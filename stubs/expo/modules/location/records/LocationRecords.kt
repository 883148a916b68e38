/*
 * Stand-in for expo-location's records: LocationOptions (what a location request asks for, as the
 * JavaScript options give it; accuracy 1 lowest to 6 best for navigation, 3 balanced) and
 * PermissionRequestResponse (the answer that a permission step gives to JavaScript).
 */
package expo.modules.location.records

import expo.modules.kotlin.records.Field
import expo.modules.kotlin.records.Record

class LocationOptions(
  @Field val accuracy: Int = 3,
  @Field val timeInterval: Long? = null,
  @Field val distanceInterval: Double? = null,
) : Record

data class PermissionRequestResponse(
  @Field val canAskAgain: Boolean,
  @Field val expires: String,
  @Field val granted: Boolean,
  @Field val status: String,
  @Field val android: Map<String, String>?,
) : Record
