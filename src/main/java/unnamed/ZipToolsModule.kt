/*
 * Exposes zip tools to JavaScript as an Expo module. It builds archives from file or content URIs,
 * extracts them, lists their entries, reads one entry as text, and deletes or renames files.
 * Streams for both schemes come from openInputStream and openOutputStream, while fileFromUri
 * limits some arguments to file URIs. writeZip and unzip add their job id to activeJobs and check
 * it before each entry, so cancel can stop them; they remove the id in finally and send throttled
 * onProgress events. Every entry name passes isSafeEntryPath before it is written, extracted, read
 * or listed.
 */
package unnamed

import android.content.ContentResolver
import android.net.Uri
import android.os.SystemClock
import android.provider.DocumentsContract
import expo.modules.kotlin.activityresult.AppContextActivityResultLauncher
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.exception.Exceptions
import expo.modules.kotlin.functions.Coroutine
import expo.modules.kotlin.modules.Module
import expo.modules.kotlin.modules.ModuleDefinition
import expo.modules.ziptools.ZipEntrySpec
import java.io.BufferedOutputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipEntry
import java.util.zip.ZipInputStream
import java.util.zip.ZipOutputStream

class ZipToolsModule : Module() {
  /**
   * Assigned only inside RegisterActivityContracts, and reading a lateinit property before that
   * assignment throws.
   */
  lateinit var createDocumentLauncher: AppContextActivityResultLauncher<Pair<String, String>, Uri?>

  // Ids of running jobs; `cancel` removes an id and the worker stops at its next check.
  @JvmField
  val activeJobs: ConcurrentHashMap.KeySetView<String, Boolean> = ConcurrentHashMap.newKeySet()

  override fun definition() = ModuleDefinition {
    Name("ZipTools")
    Events("onProgress")

    RegisterActivityContracts {
      createDocumentLauncher = registerForActivityResult(CreateDocumentContract())
    }

    // Resolves to the chosen document URI as a string, or to null when the launcher returns no
    // URI.
    AsyncFunction("createDocument") Coroutine { suggestedName: String, mimeType: String ->
      createDocumentLauncher.launch(Pair(suggestedName, mimeType))?.toString()
    }

    AsyncFunction("writeZip") Coroutine { targetUri: String, jobId: String, entries: List<ZipEntrySpec> ->
      activeJobs.add(jobId)
      try {
        // Only file URIs add their length, and content sources add 0. With two 1000-byte files and
        // one content URI, bytesTotal is 2000, while bytesDone still counts bytes read from every
        // source.
        val bytesTotal = entries.sumOf { spec ->
          val source = Uri.parse(spec.sourceUri)
          if (source.scheme == "file") fileFromUri(source).length() else 0L
        }
        var lastEmit = 0L
        var bytesDone = 0L

        // Throttled to one event per 150 ms unless forced.
        fun emitProgress(entriesDone: Int, force: Boolean) {
          val now = SystemClock.elapsedRealtime()
          // If lastEmit is 1000, an unforced call at 1100 returns. At 1150 it emits and sets
          // lastEmit to 1150.
          if (!force && now - lastEmit < 150L) return
          lastEmit = now
          sendEvent(
            "onProgress",
            mapOf(
              "jobId" to jobId,
              "entriesDone" to entriesDone,
              "entriesTotal" to entries.size,
              "bytesDone" to bytesDone.toDouble(),
              "bytesTotal" to bytesTotal.toDouble()
            )
          )
        }

        // Closing the zip stream writes the central directory and flushes the 64 KiB buffer into
        // rawOut, and the outer use then closes rawOut.
        openOutputStream(targetUri).use { rawOut ->
          ZipOutputStream(BufferedOutputStream(rawOut, 64 * 1024)).use { zip ->
            entries.forEachIndexed { index, spec ->
              if (jobId !in activeJobs) throw CodedException("Job $jobId was cancelled")
              if (!isSafeEntryPath(spec.name)) throw CodedException("Invalid entry path ${spec.name}")
              // The cancel and path checks run before putNextEntry, so a cancelled job stops
              // between entries, and an entry that has begun is copied to its end.
              zip.putNextEntry(ZipEntry(spec.name))
              openInputStream(spec.sourceUri!!).use { input ->
                val buffer = ByteArray(64 * 1024)
                while (true) {
                  val read = input.read(buffer)
                  if (read < 0) break
                  zip.write(buffer, 0, read)
                  bytesDone += read
                  // Sends index, not index + 1, because the current entry is still being copied.
                  emitProgress(index, false)
                }
              }
              zip.closeEntry()
              emitProgress(index + 1, false)
            }
          }
        }
        // Forced so the final totals are sent even if the last event fell inside the 150 ms
        // window.
        emitProgress(entries.size, true)
      } finally {
        // Runs on success, failure or cancellation, so the id is always cleared from the set.
        activeJobs.remove(jobId)
      }
    }

    // Returns whether the id was present. A running worker notices the removal only at its next
    // per-entry check.
    Function("cancel") { jobId: String ->
      activeJobs.remove(jobId)
    }

    AsyncFunction("deleteFile") Coroutine { uri: String ->
      val url = Uri.parse(uri)
      // Any scheme other than file or content gives false and therefore the thrown error.
      val ok = when (url.scheme) {
        "file" -> fileFromUri(url).delete()
        "content" -> DocumentsContract.deleteDocument(requireContentResolver(), url)
        else -> false
      }
      if (!ok) throw CodedException("Cannot delete $uri")
    }

    AsyncFunction("readZipText") Coroutine { zipBlobUri: String, path: String, maxBytes: Int ->
      if (!isSafeEntryPath(path)) throw CodedException("Invalid entry path $path")

      var text: String? = null
      openInputStream(zipBlobUri).use { fileStream ->
        ZipInputStream(fileStream).use { zip ->
          while (text == null) {
            val entry = zip.nextEntry ?: break
            // Directory entries with the requested name are skipped.
            if (entry.name != path || entry.isDirectory) continue
            // Reads at most `maxBytes` bytes of the entry.
            val out = ByteArrayOutputStream()
            val buffer = ByteArray(8192)
            while (out.size() < maxBytes) {
              // Each read is capped by the bytes left. With maxBytes 10000, the reads ask for 8192
              // and then 1808 bytes.
              val read = zip.read(buffer, 0, minOf(buffer.size, maxBytes - out.size()))
              if (read < 0) break
              out.write(buffer, 0, read)
            }
            text = out.toString("UTF-8")
          }
        }
      }
      text
    }

    AsyncFunction("unzip") Coroutine { zipBlobUri: String, targetUri: String, jobId: String ->
      activeJobs.add(jobId)
      try {
        // The target must be a file URI, because fileFromUri rejects every other scheme.
        val targetDir = fileFromUri(Uri.parse(targetUri))
        val zipUri = Uri.parse(zipBlobUri)
        // For content URIs bytesTotal stays 0, and only bytesDone grows.
        val bytesTotal = if (zipUri.scheme == "file") fileFromUri(zipUri).length() else 0L
        var lastEmit = 0L
        var entriesDone = 0

        openInputStream(zipBlobUri).use { raw ->
          val counter = ByteProgress(raw)

          // Throttled to one event per 150 ms unless forced; the entry count is not known up front.
          fun emitProgress(force: Boolean) {
            val now = SystemClock.elapsedRealtime()
            if (!force && now - lastEmit < 150L) return
            lastEmit = now
            // entriesTotal is sent as 0 because the number of entries is known only when the
            // stream ends.
            sendEvent(
              "onProgress",
              mapOf(
                "jobId" to jobId,
                "entriesDone" to entriesDone,
                "entriesTotal" to 0,
                "bytesDone" to counter.count.toDouble(),
                "bytesTotal" to bytesTotal.toDouble()
              )
            )
          }

          // bytesDone is counter.count, taken from the archive stream that ZipInputStream reads,
          // not from the extracted files.
          ZipInputStream(counter).use { zip ->
            while (true) {
              val entry = zip.nextEntry ?: break
              if (jobId !in activeJobs) throw CodedException("Job $jobId was cancelled")
              // Reject entries whose names could escape the extraction root.
              if (!isSafeEntryPath(entry.name.trimEnd('/'))) throw CodedException("Invalid entry path ${entry.name}")
              val out = File(targetDir, entry.name)
              if (entry.isDirectory) {
                out.mkdirs()
              } else {
                // Parents are created because an archive may list a file before its directory
                // entry, or with no directory entry at all.
                out.parentFile?.mkdirs()
                // copyTo stops at the end of the current entry, because ZipInputStream signals end
                // of stream at each entry boundary.
                FileOutputStream(out).use { zip.copyTo(it, 64 * 1024) }
              }
              entriesDone++
              emitProgress(false)
            }
          }
          // Forced so the final byte count is sent after the last entry.
          emitProgress(true)
        }
      } finally {
        activeJobs.remove(jobId)
      }
    }

    AsyncFunction("listFiles") Coroutine { zipBlobUri: String ->
      ArrayList<Map<String, Any?>>().also { list ->
        openInputStream(zipBlobUri).use { fileStream ->
          ZipInputStream(fileStream).use { zip ->
            while (true) {
              val e = zip.nextEntry ?: break
              val name = e.name

              // Entries whose names would escape the extract root are not listed; as in unzip, a
              // folder's trailing slash is not part of the check.
              if (!isSafeEntryPath(name.trimEnd('/'))) continue

              list.add(
                mapOf(
                  "path" to name,
                  "isDirectory" to e.isDirectory,
                  // `ZipEntry.getSize()` returns -1 if the size was not recorded;
                  // expose that as null rather than a negative number.
                  "size" to if (e.size >= 0) e.size.toDouble() else null
                )
              )
            }
          }
        }
      }
    }

    Function("renamePath") { fromUri: String, toUri: String ->
      val source = fileFromUri(Uri.parse(fromUri))
      val destination = fileFromUri(Uri.parse(toUri))
      // Returns renameTo's boolean instead of throwing, and both arguments must be file URIs.
      source.renameTo(destination)
    }
  }

  companion object {
    /**
     * Accepts only relative, slash-separated names. "a/b.txt" passes, while "/a", "a\\b", "c:x",
     * "a//b", "a/./b" and "../a" all fail.
     */
    @JvmStatic
    fun isSafeEntryPath(name: String): Boolean {
      if (name.isEmpty() || name.startsWith("/")) return false
      var i = 0
      while (i < name.length) {
        val c = name[i]
        // A backslash, a colon, a control character below 0x20 or DEL anywhere rejects the whole
        // name.
        if (c == '\\' || c == ':' || c.code < 0x20 || c.code == 0x7F) return false
        i++
      }
      for (part in name.split('/')) {
        // An empty part also rejects a doubled slash or a trailing slash.
        if (part.isEmpty() || part == "." || part == "..") return false
      }
      return true
    }

    @JvmStatic
    fun fileFromUri(uri: Uri): File {
      if (uri.scheme != "file") throw CodedException("Expected a file:// URI")
      // A file URI with no path fails the same way as a wrong scheme.
      val path = uri.path ?: throw CodedException("Expected a file:// URI")
      return File(path)
    }

    /**
     * BackgroundFileTask's zip writer sends the same onProgress event as writeZip, throttled to one
     * per 150 ms unless forced; lastEmit holds the time of the last event.
     */
    @JvmStatic
    fun emitEntriesProgress(
      lastEmit: LongRef, module: ZipToolsModule, jobId: String, entries: List<*>, bytesDone: LongRef,
      bytesTotal: Long, entriesDone: Int, force: Boolean
    ) = emitProgress(lastEmit, module, jobId, entriesDone, entries.size, bytesDone.x, bytesTotal, force)

    /**
     * BackgroundFileTask's extractor sends the same onProgress event as unzip: bytesDone is what
     * has been read from the archive, and entriesTotal is 0.
     */
    @JvmStatic
    fun emitBytesProgress(
      lastEmit: LongRef, module: ZipToolsModule, jobId: String, entriesDone: EntryProgress, counter: ByteProgress,
      bytesTotal: Long, force: Boolean
    ) = emitProgress(lastEmit, module, jobId, entriesDone.x, 0, counter.count, bytesTotal, force)

    private fun emitProgress(
      lastEmit: LongRef, module: ZipToolsModule, jobId: String, entriesDone: Int, entriesTotal: Int, bytesDone: Long,
      bytesTotal: Long, force: Boolean
    ) {
      val now = SystemClock.elapsedRealtime()
      if (!force && now - lastEmit.x < 150L) return
      lastEmit.x = now
      module.sendEvent(
        "onProgress",
        mapOf(
          "jobId" to jobId,
          "entriesDone" to entriesDone,
          "entriesTotal" to entriesTotal,
          "bytesDone" to bytesDone.toDouble(),
          "bytesTotal" to bytesTotal.toDouble()
        )
      )
    }
  }

  fun requireContentResolver(): ContentResolver {
    // Throws when the React context is gone, since every content URI operation goes through this
    // resolver.
    val context = appContext.reactContext ?: throw Exceptions.ReactContextLost()
    return context.contentResolver
  }

  fun openInputStream(uri: String): InputStream {
    val url = Uri.parse(uri)
    if (url.scheme == "file") {
      return FileInputStream(fileFromUri(url))
    }
    // Every scheme other than file goes to the content resolver, and a null stream becomes a coded
    // error.
    return requireContentResolver().openInputStream(url)
      ?: throw CodedException("Cannot read $uri")
  }

  fun openOutputStream(uri: String): OutputStream {
    val url = Uri.parse(uri)
    return when (url.scheme) {
      // "wt" truncates an existing document before writing.
      "content" -> requireContentResolver().openOutputStream(url, "wt")
        ?: throw CodedException("Cannot write $uri")
      "file" -> FileOutputStream(fileFromUri(url))
      else -> throw CodedException("Unsupported target $uri")
    }
  }
}
