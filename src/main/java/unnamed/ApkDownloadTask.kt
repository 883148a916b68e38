/*
 * Downloads an update APK into the app cache's "updates" folder, resumes an interrupted transfer
 * from its .part file and checks the result against the expected size and SHA-256 before returning
 * a file URI. Bytes go from the HTTP stream into the .part file and into one running digest. On a
 * resume, that digest is first seeded with the bytes already on disk, so the final hash covers the
 * whole file. The .part file is renamed to .apk only after both checks pass, and progress events
 * are sent along the way.
 */
package unnamed

import android.net.Uri
import androidx.core.os.bundleOf
import expo.modules.kotlin.exception.CodedException
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.net.HttpURLConnection
import java.net.URL
import java.security.MessageDigest
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.ensureActive

/** Digest in esadecimale minuscolo (%02x per byte, senza separatori). */
private fun MessageDigest.hexDigest(): String =
  digest().joinToString("") { b -> "%02x".format(b) }

/** Aggiorna il digest con tutto il contenuto dello stream, che poi viene chiuso. */
private fun MessageDigest.updateFrom(stream: InputStream) {
  // The use block closes the stream even if reading throws, so callers may pass a freshly opened
  // FileInputStream.
  stream.use { input ->
    val buf = ByteArray(65536)
    while (true) {
      val read = input.read(buf)
      // A negative count means end of stream; only the first read bytes of the buffer are hashed.
      if (read < 0) break
      update(buf, 0, read)
    }
  }
}

/**
 * Down-load dell'APK con:
 * - verifica SHA-256 per-APK (e della dimensione attesa, se nota)
 * - resume via HTTP Range se un .part esiste da un tentativo precedente
 * - pulizia dei file vecchi (restano solo .apk e .part correnti)
 * - throttled progress emission (~ogni 100KB)
 *
 * @return file:// URI dell'APK.
 * @throws DownloadException se mismatch SHA o dimensione, o errori di rete.
 */
internal suspend fun AppUpdaterModule.downloadApk(
  url: String,
  sha256: String,
  totalBytes: Double,
  updateId: Double
): String {
  // A cancelDownload of an earlier download must not stop this one.
  downloadCancelled = false
  // The values arrive as Double and are truncated, so a totalBytes of 0 or below means the size is
  // unknown.
  val total = totalBytes.toLong()
  val id = updateId.toLong()
  // The update id goes into both file names, so the files of another update count as leftovers in
  // the cleanup below.
  val dir = File(reactContext.cacheDir, "updates").apply { mkdirs() }
  val finalFile = File(dir, "update-$id.apk")
  val partFile = File(dir, "update-$id.apk.part")

  // Pulizia preventiva: cancella tutti i file leftover tranne l'APK e il .part correnti.
  dir.listFiles()?.filterNot { it == finalFile || it == partFile }
    ?.forEach { it.deleteRecursively() }

  // Early exit: APK già esistente e hash matcha → riutilizzo.
  if (finalFile.exists()) {
    // The existing APK is hashed in full; if the hash differs, the APK is deleted and the download
    // starts again.
    val existingDigest = MessageDigest.getInstance("SHA-256")
      .also { it.updateFrom(FileInputStream(finalFile)); }
      .hexDigest()
    if (existingDigest.equals(sha256, ignoreCase = true)) return Uri.fromFile(finalFile).toString()
    finalFile.delete() // hash mismatch → riparte da zero
  }

  val digest = MessageDigest.getInstance("SHA-256")

  // --- Resume init: reidrata il digest + capisce dove riprendere ---
  var downloaded = 0L
  var startFrom = 0L
  // The part is only reused if it is shorter than the known total, or if the total is unknown. For
  // example, with a total of 10,000 and a part of 4,000, the request asks for "bytes=4000-". A
  // part of 10,000 or more is deleted.
  if (partFile.exists() && (total <= 0L || partFile.length() < total)) {
    downloaded = partFile.length()
    digest.updateFrom(FileInputStream(partFile))
    startFrom = downloaded
  } else {
    partFile.delete() // .part invalido → pulizia
  }

  val connection = (URL(url).openConnection() as HttpURLConnection).apply {
    connectTimeout = 20_000
    readTimeout = 20_000
    if (startFrom > 0L) setRequestProperty("Range", "bytes=$startFrom-")
  }

  try {
    var code: Int
    try {
      // Reading responseCode opens the connection, so network failures surface here and become
      // error 29.
      code = connection.responseCode
    } catch (e: Exception) {
      throw DownloadException(e.message ?: "No connection", 29)
    }

    // 206 = il server ha onorato il Range (resume). 200 = nessun Range o Range ignorato: si riparte da zero.
    val accepted = code == 206 && downloaded > 0L
    // Unless the server answered 206 to a real resume, only 200 goes on, starting over from zero;
    // 416 discards the part file, and every other code throws.
    if (!accepted) {
      when (code) {
        200 -> {
          downloaded = 0L; digest.reset(); partFile.delete()
        } // 200: contenuto completo → da zero
        416 -> {
          partFile.delete(); throw DownloadException(
          "HTTP 416, partial download discarded",
          29
        )
        }

        else -> throw DownloadException("HTTP $code", 29)
      }
    }

    // With no known total, the size is what is already on disk plus Content-Length, which is -1
    // when unknown and is clamped to 0. For example, 4,000 on disk plus 6,000 sent gives 10,000.
    val expectedTotal = if (total > 0L) total else downloaded + (connection.contentLengthLong.coerceAtLeast(0L))
    var lastEmit = 0L
    fun emitProgress(force: Boolean) {
      // Unforced calls send an event only after 102,400 new bytes, and progress is a fraction
      // between 0 and 1.
      if (!force && downloaded - lastEmit < 100 * 1024L) return
      lastEmit = downloaded
      val progress = if (expectedTotal > 0L) downloaded.toDouble() / expectedTotal else 0.0
      sendEvent(
        "onDownloadProgress", bundleOf(
          "progress" to progress, "totalBytesWritten" to downloaded.toDouble(), "totalBytesExpected" to expectedTotal.toDouble()
        )
      )
    }
    emitProgress(force = true)

    try {
      connection.inputStream.use { input ->
        FileOutputStream(partFile, /* append = */ downloaded > 0L).use { output ->
          val buf = ByteArray(65536)
          while (true) {
            // The coroutine's cancellation and the downloadCancelled flag are both checked before
            // each read, so the download stops within one 64 KiB chunk.
            coroutineContext.ensureActive()
            if (downloadCancelled) throw DownloadException(27)
            val read = input.read(buf)
            if (read < 0) break

            output.write(buf, 0, read)
            digest.update(buf, 0, read)
            downloaded += read
            emitProgress(force = false)
          }
        }
      }
    } catch (e: CodedException) {
      // Errori già classificati: propagati intatti.
      throw e
    } catch (e: Exception) {
      // Tutto il resto (EOF mid-stream, SocketException ecc.) è trattato come perdita di connessione.
      throw DownloadException(e.message ?: "Connection lost", 29)
    }
    emitProgress(force = true)
  } finally {
    // The finally block disconnects on success and on every exception.
    connection.disconnect()
  }

  // --- Integrity guard ---
  if (total > 0L && downloaded != total) {
    partFile.delete()
    throw DownloadException("Expected $total bytes, got $downloaded", 28)
  }
  val actual = digest.hexDigest()
  if (!actual.equals(sha256, ignoreCase = true)) {
    partFile.delete()
    throw DownloadException("SHA-256 mismatch", 28)
  }

  // Promozione .part → .apk.
  if (!partFile.renameTo(finalFile)) {
    throw DownloadException("Cannot rename the download", 29)
  }
  return Uri.fromFile(finalFile).toString()
}
