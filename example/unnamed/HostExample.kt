/*
 * Plays the host's part for one call, from the command line: it creates the module through the
 * stand-in AppContext on Robolectric's application, runs its definition, calls the function with
 * the JSON arguments (waiting for an async one), prints the result or the coded error, then every
 * event that the module sent and every activity that it started.
 *
 *   HostExample MODULE FUNCTION JSON_ARRAY [OPTIONS]
 *
 * OPTIONS, separated by spaces, give the device's answers:
 *   activity                   the app shows an activity
 *   grant=PERMISSION,...       the app holds these permissions
 *   result=ok:URI | canceled   the answer of the activity started for a result (a picked document)
 *   services=off               location services are off
 *   fix=LATITUDE,LONGITUDE     the location that GPS delivers once it is asked for one
 *   install=STATUS[:MESSAGE]   the package installer's answer to a committed session
 */
package unnamed

import android.app.Activity
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.modules.Module
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.Request
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import kotlin.system.exitProcess

class HostExample {
  @Test
  fun run() {
    val (moduleName, function, json, options) = System.getProperty("host.call").split('\n')
    val app = RuntimeEnvironment.getApplication()
    val reactContext = ReactApplicationContext(app)
    val answers = mutableListOf<() -> Unit>()
    for (option in options.split(' ').filter { it.isNotEmpty() }) {
      val (key, value) = (option + "=").split('=')
      when (key) {
        "activity" -> reactContext.setCurrentActivity(Robolectric.buildActivity(Activity::class.java).setup().get())
        "grant" -> shadowOf(app).grantPermissions(*value.split(',').toTypedArray())
        "result" -> answers += {
          val activity = reactContext.currentActivity
          val started = activity?.let { shadowOf(it).nextStartedActivityForResult }
          if (started != null) {
            println("started for a result: ${started.intent}")
            val uri = value.substringAfter(':', "")
            val data = if (uri.isEmpty()) null else android.content.Intent().setData(android.net.Uri.parse(uri))
            appContext.onActivityResult(started.requestCode, if (data != null) Activity.RESULT_OK else Activity.RESULT_CANCELED, data)
          }
        }
        "services" -> shadowOf(app.getSystemService(LocationManager::class.java)).setLocationEnabled(value != "off")
        "fix" -> answers += {
          val gps = shadowOf(app.getSystemService(LocationManager::class.java))
          if (gps.getLocationRequests(LocationManager.GPS_PROVIDER).isNotEmpty()) {
            val (latitude, longitude) = value.split(',').map { it.toDouble() }
            gps.simulateLocation(Location(LocationManager.GPS_PROVIDER).also { it.latitude = latitude; it.longitude = longitude })
          }
        }
        "install" -> answers += {
          val sessions = ReflectionHelpers.getField<Map<Int, PackageInstaller.Session>>(
            Shadow.extract(app.packageManager.packageInstaller), "sessions")
          for (session in sessions.values) {
            val receiver = ReflectionHelpers.getField<IntentSender?>(Shadow.extract(session), "statusReceiver") ?: continue
            ReflectionHelpers.setField(Shadow.extract(session), "statusReceiver", null)
            val (status, message) = (value + ":").split(':')
            receiver.sendIntent(app, 0, android.content.Intent().putExtra(PackageInstaller.EXTRA_STATUS, status.toInt())
              .putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, message), null, null)
          }
        }
        else -> throw IllegalArgumentException("Unknown option $option")
      }
    }
    appContext = AppContext(reactContext)
    val definition = appContext.register(modules.getValue(moduleName)())
    try {
      val call = definition.callAsync(function, toJava(JSONArray(json)) as List<Any?>)
      while (!call.isCompleted) {
        shadowOf(Looper.getMainLooper()).idle()
        answers.forEach { it() }
        Thread.sleep(10)
      }
      println("result: " + render(call.getCompleted()))
    } catch (e: CodedException) {
      println("error ${e.code}: ${e.message}")
    } catch (e: Exception) {
      println("error ${e.javaClass.name}: ${e.message}")
    }
    appContext.events.forEach { (name, body) -> println("event $name: ${render(body)}") }
    while (true) println("started: " + (shadowOf(app).nextStartedActivity ?: break))
    definition.destroy()
  }

  private lateinit var appContext: AppContext

  private val modules: Map<String, () -> Module> = mapOf(
    "AppUpdater" to ::AppUpdaterModule,
    "FileTools" to ::ExifModule,
    "Location" to ::LocationModule,
    "ZipTools" to ::ZipToolsModule,
  )

  private fun toJava(value: Any?): Any? = when (value) {
    JSONObject.NULL -> null
    is JSONArray -> List(value.length()) { toJava(value.get(it)) }
    is JSONObject -> value.keys().asSequence().associateWith { toJava(value.get(it)) }
    else -> value
  }

  private fun render(value: Any?): Any? = when (value) {
    is Bundle -> JSONObject(value.keySet().associateWith { value.get(it) })
    null, Unit -> JSONObject.NULL
    else -> JSONObject.wrap(value) ?: value.toString()
  }

  companion object {
    @JvmStatic
    fun main(args: Array<String>) {
      System.setProperty("host.call", (args.toList() + "").take(4).joinToString("\n"))
      val result = JUnitCore().run(Request.runner(RobolectricTestRunner(HostExample::class.java)))
      result.failures.forEach { println(it.trace) }
      exitProcess(if (result.wasSuccessful()) 0 else 1)
    }
  }
}
