/*
 * Tests the LocationModule functions through an AppContext under Robolectric. Permissions are
 * granted or denied through the shadow application, and Build.VERSION.SDK_INT is rewritten by
 * reflection to reach the branches for older API levels. step turns each PermissionRequestResponse
 * into a "granted status accuracy" string, so one assertion checks all three values. error returns
 * the code of the PermissionException thrown. Each test registers a fresh module in setUp, and
 * resetSdk puts the API level back afterwards.
 */
package unnamed

import android.Manifest.permission.ACCESS_BACKGROUND_LOCATION as BG
import android.Manifest.permission.ACCESS_COARSE_LOCATION as COARSE
import android.Manifest.permission.ACCESS_FINE_LOCATION as FINE
import android.Manifest.permission.ACTIVITY_RECOGNITION as AR
import android.location.Location
import android.location.LocationManager
import android.os.Build
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.modules.ModuleDefinitionData
import expo.modules.location.records.PermissionRequestResponse
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class LocationModuleTest {
  /**
   * This is a getter, so each use reads the current test's application.
   */
  private val app get() = RuntimeEnvironment.getApplication()
  private lateinit var ctx: AppContext
  private lateinit var def: ModuleDefinitionData

  @Before fun setUp() {
    ctx = AppContext(ReactApplicationContext(app))
    def = ctx.register(LocationModule())
  }

  /**
   * SDK_INT is a static field, so a test that lowers it is undone here.
   */
  @After fun resetSdk() = sdk(35)

  private fun sdk(level: Int) = ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", level)

  private fun grant(vararg p: String) = shadowOf(app).grantPermissions(*p)

  private fun deny(vararg p: String) = shadowOf(app).denyPermissions(*p)

  /** The step's answer as (granted, status, accuracy detail). */
  private fun step(name: String): String {
    val r = def.call(name) as PermissionRequestResponse
    // accuracy prints as null when the response has no android map or no accuracy entry.
    return "${r.granted} ${r.status} ${r.android?.get("accuracy")}"
  }

  /**
   * If the call succeeds, exceptionOrNull gives null. Casting null to the non-null
   * PermissionException type then throws, which fails the test.
   */
  private fun error(name: String) = runCatching { def.call(name) }.exceptionOrNull().let { (it as PermissionException).code }

  @Test fun checkLocationEnabledWaitsForALocationOnlyWhenServicesAreOff() {
    val lm = app.getSystemService(LocationManager::class.java)
    shadowOf(lm).setLocationEnabled(true)
    // With location services on, the function returns null at once.
    assertNull(def.call("checkLocationEnabled"))
    shadowOf(lm).setLocationEnabled(false)
    val answer = def.callAsync("checkLocationEnabled", emptyList())
    val gps = LocationManager.GPS_PROVIDER
    // Waits until the module has registered a GPS request, so the simulated fix below is not sent
    // before anyone is listening.
    while (shadowOf(lm).getLocationRequests(gps).isEmpty() && !answer.isCompleted) Thread.sleep(10)
    shadowOf(lm).simulateLocation(Location(gps).apply { latitude = 52.5; longitude = 13.4; time = 1000 })
    // Idling the main looper delivers the location callback.
    shadowOf(Looper.getMainLooper()).idle()
    val result = runBlocking { answer.await() } as Map<*, *>
    val coords = result["coords"] as Map<*, *>
    // The fix time of 1000 ms comes back as the double 1000.0.
    assertEquals(listOf(52.5, 13.4, 1000.0), listOf(coords["latitude"], coords["longitude"], result["timestamp"]))
    // The request is removed once the single fix has arrived.
    assertTrue(shadowOf(lm).getLocationRequests(gps).isEmpty())
  }

  @Test fun foregroundRequestAndQueryFollowTheGrants() {
    grant(FINE, COARSE)
    assertEquals("true granted fine", step("requestForegroundPermissions"))
    assertEquals("true granted fine", step("requestBackgroundLocationPermissions"))
    deny(FINE)
    // With only coarse location left, the query still reports granted, but with accuracy coarse.
    assertEquals("true granted coarse", step("getForegroundPermissions"))
    deny(COARSE)
    assertEquals("false denied none", step("requestForegroundPermissions"))
    assertEquals("false denied none", step("getForegroundPermissions"))
  }

  @Test fun backgroundRequestAndQuery() {
    assertEquals("false denied null", step("requestBackgroundPermissions"))
    // Background-only requests need a foreground permission first. Without one, the call fails
    // instead of answering.
    assertEquals("ERR_NO_FOREGROUND_LOCATION", error("requestBackgroundOnly"))
    grant(COARSE)
    // Coarse location alone is enough to pass that check, so the answer becomes a denial.
    assertEquals("false denied null", step("requestBackgroundOnly"))
    grant(BG)
    assertEquals("true granted null", step("requestBackgroundPermissions"))
    assertEquals("true granted null", step("requestBackgroundOnly"))
  }

  @Test fun activityRecognitionQueryAndRequest() {
    assertEquals("false denied null", step("requestActivityRecognition"))
    assertEquals("false denied null", step("requestActivityPermissions"))
    grant(AR)
    assertEquals("true granted null", step("requestActivityRecognition"))
    assertEquals("true granted null", step("requestActivityPermissions"))
  }

  @Test fun withoutAPermissionsManagerEveryPermissionStepFails() {
    ctx.permissionsManager = null
    // Every function except the first key in the definition's function map must fail with this
    // code. The function name is used as the assertion message.
    for (name in def.functions.keys.drop(1)) assertEquals(name, "ERR_NO_PERMISSIONS_MANAGER", error(name))
  }

  @Test fun api29AndOlderBranches() {
    sdk(29)
    grant(FINE, COARSE)
    // At API 29, foreground grants no longer make the background request succeed, unlike the same
    // call at API 35 above.
    assertEquals("false denied null", step("requestBackgroundLocationPermissions"))
    grant(BG)
    assertEquals("true granted null", step("requestBackgroundLocationPermissions"))
    deny(FINE, COARSE)
    assertEquals("false denied none", step("requestForegroundPermissions"))
    sdk(28)
    assertEquals("false denied none", step("requestBackgroundPermissions"))
    ctx.permissionsManager = null
    // Below API 29, activity recognition is reported as granted even without a permissions
    // manager. Android only added a runtime permission for it at API 29.
    assertEquals("true granted null", step("requestActivityRecognition"))
    assertEquals("true granted null", step("requestActivityPermissions"))
  }
}
