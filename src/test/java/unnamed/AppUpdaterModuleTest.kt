/*
 * Robolectric tests that drive AppUpdaterModule through its registered definition. They cover
 * version and install-settings calls, APK downloads into cacheDir/updates with resume, checksum,
 * size and cancel handling, progress throttling, and installs through PackageInstaller with the
 * installer's status answers. A loopback HttpServer serves a fixed 300,000-byte body and records
 * every Range header, and it answers ranged requests with the mutable answer code. An optional
 * latch holds each body after its first 1000 bytes so that a download can be cancelled mid-stream.
 * Failures are checked by the CodedException code that code() captures.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.content.IntentSender
import android.content.pm.PackageInstaller
import android.os.Bundle
import android.os.Looper
import com.facebook.react.bridge.ReactApplicationContext
import com.sun.net.httpserver.HttpServer
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.MessageDigest
import java.time.Duration
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class AppUpdaterModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val module = AppUpdaterModule()
  private val ctx = AppContext(ReactApplicationContext(app))
  /**
   * The definition that every test calls the module's functions through.
   */
  private val def = ctx.register(module)
  private val updates = File(app.cacheDir, "updates")
  /**
   * Byte i is (i * 7) truncated to a byte, so the body is not all zeros; for example i = 37 gives
   * 259, which becomes 3.
   */
  private val body = ByteArray(300_000) { (it * 7).toByte() }
  private val sha = hex(body)

  // The answer to a Range request (206, 200 or 416); gate holds the body after its first 1000 bytes.
  private var answer = 206
  private var gate: CountDownLatch? = null
  /**
   * Each request's Range header in arrival order, with null where it was absent.
   */
  private val ranges = mutableListOf<String?>()
  /**
   * Port 0 lets the system choose a free port on loopback.
   */
  private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0).apply {
    createContext("/") { ex ->
      val range = ex.requestHeaders.getFirst("Range").also { ranges += it }
      // A request without Range always gets the full body with 200.
      val code = if (range == null) 200 else answer
      // For example "bytes=4000-" gives 4000; a 200 or 416 answer starts from 0.
      val from = if (code == 206) range!!.removePrefix("bytes=").removeSuffix("-").toInt() else 0
      // For example "bytes 4000-299999/300000".
      if (code == 206) ex.responseHeaders.add("Content-Range", "bytes $from-${body.size - 1}/${body.size}")
      // A length of -1 sends no body, as 416 needs; otherwise the declared length is what remains,
      // for example 296000 from 4000.
      ex.sendResponseHeaders(code, if (code == 416) -1 else (body.size - from).toLong())
      if (code != 416) {
        ex.responseBody.write(body, from, 1000)
        // Flushed so the client has the first 1000 bytes on disk before the gate can hold the
        // rest.
        ex.responseBody.flush()
        // Waits at most 5 seconds, then sends the rest anyway.
        gate?.await(5, TimeUnit.SECONDS)
        ex.responseBody.write(body, from + 1000, body.size - from - 1000)
      }
      ex.close()
    }
    start()
  }
  private val url = "http://${server.address.address.hostAddress}:${server.address.port}/u.apk"

  @After fun stop() = server.stop(0)

  /**
   * Lowercase hex with two digits per byte, 64 characters for SHA-256.
   */
  private fun hex(b: ByteArray) = MessageDigest.getInstance("SHA-256").digest(b).joinToString("") { "%02x".format(it) }

  /**
   * Null when the block succeeds; any exception other than CodedException propagates.
   */
  private fun code(block: () -> Any?) = try { block(); null } catch (e: CodedException) { e.code }

  /**
   * Arguments go in the order url, hash, size, id.
   */
  private fun download(id: Int, hash: String = sha, size: Int = body.size) = def.call("download", listOf(url, hash, size, id))

  private fun progress() = ctx.events.filter { it.first == "onDownloadProgress" }.map { (it.second as Bundle).getDouble("progress") }

  @Test fun versionPermissionAndSettings() {
    assertEquals(mapOf("versionName" to "1.4.1", "versionCode" to 41L, "applicationId" to "com.example.managementapp"), def.call("getInstalledVersion"))
    // The same data through UpdateInstallAction kind 0, with versionCode as a Double and sdkInt
    // added.
    assertEquals(mapOf("packageName" to "com.example.managementapp", "versionCode" to 41.0, "versionName" to "1.4.1", "sdkInt" to 35),
      UpdateInstallAction(module, 0).invoke(arrayOf<Any>()))
    assertEquals(false, def.call("canInstallPackages"))
    shadowOf(app.packageManager).setCanRequestPackageInstalls(true)
    assertEquals(true, def.call("canInstallPackages"))

    // With no current activity, the application context starts the intent, which needs
    // FLAG_ACTIVITY_NEW_TASK.
    def.call("openInstallSettings")
    val started = shadowOf(app).nextStartedActivity
    assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", started.action)
    assertEquals("package:com.example.managementapp", started.dataString)
    assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    // Once an activity is current, it is the one that starts the settings screen.
    ctx.reactContext!!.setCurrentActivity(activity)
    def.call("openInstallSettings")
    assertEquals("android.settings.MANAGE_UNKNOWN_APP_SOURCES", shadowOf(activity).nextStartedActivity.action)

    ctx.reactContext = null
    // Losing the React context makes calls fail with ERR_REACT_CONTEXT_LOST.
    assertEquals("ERR_REACT_CONTEXT_LOST", code { def.call("getInstalledVersion") })
  }

  @Test fun downloadCleansUpAndReusesAGoodApk() {
    updates.mkdirs()
    // A stale APK under another id, which the download removes.
    File(updates, "update-3.apk").writeText("old")
    val uri = download(7)
    assertEquals("file://${File(updates, "update-7.apk").path}", uri)
    assertEquals(listOf("update-7.apk"), updates.list()!!.toList())
    assertEquals(sha, hex(File(updates, "update-7.apk").readBytes()))
    // Progress starts at 0 and ends at 1.
    assertEquals(listOf(0.0, 1.0), listOf(progress().first(), progress().last()))
    assertEquals(uri, download(7))
    // The second call with the same id returns the verified file without another request.
    assertEquals(1, ranges.size)
    assertEquals(true, def.call("clearDownloads"))
    assertFalse(updates.exists())
  }

  @Test fun resumeRangeAnswersAndChecks() {
    val part = File(updates.apply { mkdirs() }, "update-7.apk.part")
    // The first 4000 correct bytes, so the download asks only for the rest.
    part.writeBytes(body.copyOf(4000))
    download(7)
    assertEquals("bytes=4000-", ranges.last())
    assertEquals(sha, hex(File(updates, "update-7.apk").readBytes()))

    answer = 200 // the server ignores the Range: the wrong bytes on disk are dropped
    part.writeBytes(ByteArray(4000))
    download(8)
    assertEquals(sha, hex(File(updates, "update-8.apk").readBytes()))

    // With 416, the download fails as a network error and the partial file is deleted.
    answer = 416
    part.writeBytes(ByteArray(4000))
    assertEquals("ERR_DOWNLOAD_NETWORK", code { download(7) })
    assertFalse(part.exists())

    assertEquals("ERR_DOWNLOAD_MISMATCH", code { download(7, hash = "00") })
    // A wrong hash or a wrong size fails as a mismatch and leaves no partial file.
    assertEquals("ERR_DOWNLOAD_MISMATCH", code { download(7, size = body.size + 1) })
    assertFalse(part.exists())

    server.stop(0)
    // With the server down, the connection fails as a network error.
    assertEquals("ERR_DOWNLOAD_NETWORK", code { download(9) })
  }

  @Test fun cancelStopsTheDownloadAndALaterOneWorks() {
    gate = CountDownLatch(1)
    // Returns at once with a deferred result, so the test can cancel while the server holds the
    // body.
    val running = def.callAsync("download", listOf(url, sha, body.size, 7))
    // Cancelled once the first bytes are on disk, so the later download resumes from them.
    while (File(updates, "update-7.apk.part").length() == 0L && !running.isCompleted) Thread.sleep(5)
    def.call("cancelDownload")
    // Releases the server thread so it can finish its response.
    gate!!.countDown()
    assertEquals("ERR_DOWNLOAD_CANCELLED", code { runBlocking { withTimeout(10_000) { running.await() } } })
    // Later requests are no longer held.
    gate = null
    download(7)
    // The new download resumes from the bytes that the cancelled one left.
    assertTrue(ranges.last()!!.startsWith("bytes="))
    assertEquals(sha, hex(File(updates, "update-7.apk").readBytes()))
  }

  @Test fun emitProgressThrottles() {
    // Moves the clock past time 0, where last starts, so the first call is not throttled.
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    val last = ThrottleState()
    val done = ThrottleState(500)
    emitProgress(last, module, done, 1000, false)
    // Same time, not final: suppressed, so only one event exists.
    emitProgress(last, module, done, 1000, false)
    assertEquals(1, ctx.events.size)
    // The final call is sent despite the throttle; the expected list is the same event twice.
    emitProgress(last, module, done, 1000, true)
    assertEquals(listOf("onDownloadProgress" to mapOf("bytesDone" to 500.0, "bytesTotal" to 1000.0)).let { it + it }, ctx.events)
  }

  /**
   * Builds a minimal APK with aapt from a manifest that holds only the package and versionCode;
   * the host needs aapt and framework-res at that path.
   */
  private fun apk(pkg: String, versionCode: Int): String {
    val dir = File(app.filesDir, "$pkg-$versionCode").apply { mkdirs() }
    File(dir, "AndroidManifest.xml").writeText(
      """<manifest xmlns:android="http://schemas.android.com/apk/res/android" package="$pkg" android:versionCode="$versionCode"/>""")
    val aapt = ProcessBuilder("aapt", "package", "-f", "-M", "$dir/AndroidManifest.xml",
      "-I", "/usr/share/android-framework-res/framework-res.apk", "-F", "$dir/u.apk").inheritIO().start()
    assertEquals(0, aapt.waitFor())
    return "$dir/u.apk"
  }

  // Starts the install, waits for its commit, gives the installer's answer through the session's status receiver.
  private fun install(path: String, status: Int, extra: Intent.() -> Unit = {}): Any? {
    val installer = app.packageManager.packageInstaller
    // The highest existing session id, or 0, so a larger id marks the session this install made.
    val before = installer.mySessions.maxOfOrNull { it.sessionId } ?: 0
    val running = def.callAsync("install", listOf(path))
    var sender: IntentSender? = null
    // Stops once the commit's status receiver is found, or when the call has already finished, for
    // example by failing.
    while (sender == null && !running.isCompleted) {
      Thread.sleep(5)
      val id = installer.mySessions.maxOfOrNull { it.sessionId }?.takeIf { it > before } ?: continue
      // Read without openSession, which would race the module's own openSession for a new session.
      val session = ReflectionHelpers.getField<Map<Int, PackageInstaller.Session>>(Shadow.extract(installer), "sessions")[id] ?: continue
      sender = ReflectionHelpers.getField(Shadow.extract(session), "statusReceiver")
    }
    // Nothing is sent if the call finished before any receiver appeared.
    sender?.sendIntent(app, 0, Intent().putExtra(PackageInstaller.EXTRA_STATUS, status).apply(extra), null, null)
    // Runs the module's broadcast receiver on the main looper so that the deferred completes.
    shadowOf(Looper.getMainLooper()).idle()
    return runBlocking { withTimeout(10_000) { running.await() } }
  }

  @Test fun installChecksTheApkAndAnswersTheInstallerStatus() {
    val pkg = "com.example.managementapp"
    // A missing file fails with ERR_INSTALL before any APK check.
    assertEquals("ERR_INSTALL", code { def.call("install", listOf("${app.filesDir}/none.apk")) })
    val text = File(app.filesDir, "t.apk").apply { writeText("no") }.path
    // A non-APK file, another package and the installed versionCode 41 are each rejected.
    for (path in listOf(text, apk("com.example.other", 42), apk(pkg, 41))) {
      assertEquals("ERR_INVALID_APK", code { def.call("install", listOf(path)) })
    }
    // Rejected files never open an installer session.
    assertTrue(app.packageManager.packageInstaller.mySessions.isEmpty())

    val newer = apk(pkg, 42)
    assertEquals("installed", install(newer, PackageInstaller.STATUS_SUCCESS))
    val confirm = Intent("android.content.pm.action.CONFIRM_INSTALL")
    // Pending user action answers "confirm" and starts the intent carried in EXTRA_INTENT.
    assertEquals("confirm", install(newer, PackageInstaller.STATUS_PENDING_USER_ACTION) { putExtra(Intent.EXTRA_INTENT, confirm) })
    assertEquals(confirm.action, shadowOf(app).nextStartedActivity.action)
    assertEquals("ERR_INSTALL_ABORTED", code { install(newer, PackageInstaller.STATUS_FAILURE_ABORTED) })
    val conflict = try { install(newer, PackageInstaller.STATUS_FAILURE_CONFLICT) { putExtra(PackageInstaller.EXTRA_STATUS_MESSAGE, "busy") } } catch (e: CodedException) { e.message }
    // The message joins the status code (5 is STATUS_FAILURE_CONFLICT) with the installer's
    // message.
    assertEquals("Status 5: busy", conflict)
    // One onInstallStatus event per answer: success 0, pending -1, aborted 3, conflict 5.
    assertEquals(listOf(0, -1, 3, 5), ctx.events.filter { it.first == "onInstallStatus" }.map { (it.second as Map<*, *>)["status"] })

    val registered = { shadowOf(app).registeredReceivers.count { it.broadcastReceiver is InstallStatusReceiver } }
    // One status receiver stays registered across installs until the definition is destroyed.
    assertEquals(1, registered())
    def.destroy()
    assertEquals(0, registered())
  }
}
