/*
 * Exposes the AppUpdater functions and events to JavaScript: version lookup, install-permission
 * checks, download control and APK installation. install checks the archive, registers a status
 * receiver and writes the file into a PackageInstaller session. It commits with a broadcast aimed
 * at that receiver, then suspends until installResult is completed. installReceiver and
 * installResult are shared state that unregisterInstallReceiver always clears together.
 * emitProgress throttles download progress events.
 */
package unnamed

import android.app.PendingIntent
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInstaller
import android.os.Build
import android.os.SystemClock
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * Minimum gap between unforced progress events, which allows at most about six or seven per
 * second.
 */
private const val PROGRESS_INTERVAL_MS = 150L

class AppUpdaterModule : Module() {
  @Volatile @JvmField var downloadCancelled = false

  private var installReceiver: InstallStatusReceiver? = null

  // Completed by the install status receiver with (status, message)
  var installResult: CompletableResult? = null

  /**
   * Resolved on every access, so any function called after the React context is gone throws
   * instead of using a stale context.
   */
  val reactContext: ReactApplicationContext
    get() = appContext.reactContext ?: throw ContextLostException(5)

  override fun definition() = ModuleDefinition {
    Name("AppUpdater")

    // onDownloadProgress, onInstallStatus
    Events("onDownloadProgress", "onInstallStatus")

    Function("getInstalledVersion") {
      // On API 28 and later, longVersionCode is reported; older versions widen the int
      // versionCode.
      val info = reactContext.packageManager.getPackageInfo(reactContext.packageName, 0)
      mapOf(
        "versionName" to info.versionName,
        "versionCode" to
          if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong(),
        "applicationId" to reactContext.packageName,
      )
    }

    Function("canInstallPackages") {
      UpdateInstallAction(this@AppUpdaterModule, 1).invoke(emptyArray<Any>())
    }

    Function("openInstallSettings") {
      UpdateInstallAction(this@AppUpdaterModule, 2).invoke(emptyArray<Any>())
    }

    AsyncFunction("download") Coroutine { url: String, sha256: String, totalBytes: Double, updateId: Double ->
      downloadApk(url, sha256, totalBytes, updateId)
    }

    Function("cancelDownload") {
      UpdateInstallAction(this@AppUpdaterModule, 3).invoke(emptyArray<Any>())
    }

    Function("clearDownloads") {
      UpdateInstallAction(this@AppUpdaterModule, 4).invoke(emptyArray<Any>())
    }

    AsyncFunction("install") Coroutine { path: String ->
      installApk(File(path)) }

    // Cancels any running download and drops the receiver and the result reference so nothing
    // outlives the module.
    OnDestroy {
      UpdateInstallAction(this@AppUpdaterModule, 3).invoke(emptyArray<Any>())
      unregisterInstallReceiver()
    }
  }

  private suspend fun installApk(apk: File): String {
    if (!apk.isFile) throw InstallException("The downloaded file is missing", 0)

    val pm = reactContext.packageManager
    val info = pm.getPackageArchiveInfo(apk.absolutePath, 0)
      ?: throw InstallException("Not an APK", 1)
    // Only an update to this same application is accepted.
    if (info.packageName != reactContext.packageName) {
      throw InstallException("APK of ${info.packageName}", 1)
    }

    val installed = pm.getPackageInfo(reactContext.packageName, 0)
    val installedCode =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) installed.longVersionCode else installed.versionCode.toLong()
    val newCode =
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()
    // Installed 41 and new 41 is rejected, while new 42 proceeds, so reinstalls and downgrades
    // never reach the installer.
    if (newCode <= installedCode) {
      throw InstallException("versionCode $newCode is not newer than $installedCode", 1)
    }

    val installer = pm.packageInstaller
    val params =
      PackageInstaller.SessionParams(PackageInstaller.SessionParams.MODE_FULL_INSTALL).apply {
        setAppPackageName(reactContext.packageName)
        setSize(apk.length())
        // On API 31 and later, silent install is requested, but the installer may still answer
        // with a user-action status, which is returned as "confirm".
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
          setRequireUserAction(PackageInstaller.SessionParams.USER_ACTION_NOT_REQUIRED)
        }
      }

    val outcome = CompletableResult()
    // Must run before installResult is assigned, because unregistering nulls installResult and
    // would otherwise discard the new outcome.
    unregisterInstallReceiver()
    installResult = outcome
    val receiver = InstallStatusReceiver(1, this)
    ReceiverRegistry.register(
      reactContext,
      receiver,
      IntentFilter("com.example.managementapp.UPDATE_INSTALL_STATUS"),
    )
    // The receiver is registered before the session is committed, so an early status broadcast is
    // not missed.
    installReceiver = receiver

    val sessionId = installer.createSession(params)
    try {
      // The file copy and commit run on the IO dispatcher, off the caller's thread.
      withContext(Dispatchers.IO) {
        installer.openSession(sessionId).use { session ->
          apk.inputStream().use { input ->
            session.openWrite("base.apk", 0, apk.length()).use { out ->
              val buffer = ByteArray(64 * 1024)
              var n: Int
              // read returns -1 at end of file, which ends the loop; each pass copies up to 64
              // KiB.
              while (input.read(buffer).also { n = it } >= 0) out.write(buffer, 0, n)
              // The written data is synced to the session before commit.
              session.fsync(out)
            }
          }
          val statusIntent =
            Intent("com.example.managementapp.UPDATE_INSTALL_STATUS").setPackage(reactContext.packageName)
          // Using sessionId as the request code gives each session its own PendingIntent, and it
          // is mutable so the installer can add its status extras.
          val pendingIntent = PendingIntent.getBroadcast(
            reactContext,
            sessionId,
            statusIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_MUTABLE,
          )
          session.commit(pendingIntent.intentSender)
        }
      }
    } catch (e: Exception) {
      try {
        // Abandoning releases the half-written session; a failure here is ignored so the original
        // error is reported.
        installer.abandonSession(sessionId)
      } catch (_: Exception) {
        // Nothing to unwind
      }
      unregisterInstallReceiver()
      throw InstallException(e.message ?: "Cannot start the install", 0)
    }

    // Suspends until the receiver completes the outcome with the installer's status and message.
    val (status, message) = outcome.await()
    return when (status) {
      PackageInstaller.STATUS_SUCCESS -> "installed"
      PackageInstaller.STATUS_PENDING_USER_ACTION -> "confirm"
      PackageInstaller.STATUS_FAILURE_ABORTED -> throw DownloadException(26)
      else -> throw InstallException("Status $status: ${message ?: ""}", 0)
    }
  }

  private fun unregisterInstallReceiver() {
    installReceiver?.let {
      installReceiver = null
      installResult = null
      try {
        // Unregistering twice is harmless because the field is cleared first and
        // IllegalArgumentException is swallowed.
        appContext.reactContext?.unregisterReceiver(it)
      } catch (_: IllegalArgumentException) {
        // Receiver was not registered
      }
    }
  }
}

// Sends a progress event at most once per PROGRESS_INTERVAL_MS unless forced
fun emitProgress(
  lastProgressAtMs: ThrottleState,
  module: AppUpdaterModule,
  bytesDone: ThrottleState,
  total: Long,
  force: Boolean,
) {
  // elapsedRealtime is monotonic, so wall-clock changes do not skew the throttle.
  val now = SystemClock.elapsedRealtime()
  // If the last event was at 1000 ms, then at 1100 it is skipped and at 1150 it is sent; force
  // bypasses the check.
  if (!force && now - lastProgressAtMs.value < PROGRESS_INTERVAL_MS) return
  lastProgressAtMs.value = now
  module.sendEvent(
    "onDownloadProgress",
    mapOf("bytesDone" to bytesDone.value.toDouble(), "bytesTotal" to total.toDouble()),
  )
}
