/*
 * Exposes zip tools to JavaScript as an Expo module. It builds archives from file or content URIs,
 * extracts them, lists their entries, reads one entry as text, and deletes or renames files.
 * Streams for both schemes come from openInputStream and openOutputStream, while fileFromUri
 * limits some arguments to file URIs. writeZip and unzip run as BackgroundFileTask jobs, which
 * stop once cancel has put their job id into activeJobs and send throttled onProgress events.
 * Every entry name passes isSafeEntryPath before it is written, extracted, read or listed.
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
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.zip.ZipInputStream
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ZipToolsModule : Module() {
  /**
   * Assigned only inside RegisterActivityContracts, and reading a lateinit property before that
   * assignment throws.
   */
  lateinit var createDocumentLauncher: AppContextActivityResultLauncher<Pair<String, String>, Uri?>

  // Ids of jobs to stop; `cancel` adds an id, and the job stops at its next check and removes it.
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

    // Every entry name passes isSafeEntryPath before the job starts; BackgroundFileTask kind 3
    // writes the archive.
    AsyncFunction("writeZip") Coroutine { targetUri: String, jobId: String, entries: List<ZipEntrySpec> ->
      for (spec in entries) if (!isSafeEntryPath(spec.name)) throw CodedException("Invalid entry path ${spec.name}")
      runJob(BackgroundFileTask(this@ZipToolsModule, jobId, targetUri, entries, null, 3))
    }

    // Returns whether the id was newly added. A running job notices it only at its next check.
    Function("cancel") { jobId: String ->
      activeJobs.add(jobId)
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

    // BackgroundFileTask kind 4 extracts the archive and resolves to {entries, bytes}.
    AsyncFunction("unzip") Coroutine { zipBlobUri: String, targetUri: String, jobId: String ->
      runJob(BackgroundFileTask(this@ZipToolsModule, jobId, zipBlobUri, targetUri, null, 4))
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
     * BackgroundFileTask's zip writer sends onProgress, throttled to one per 150 ms unless forced;
     * lastEmit holds the time of the last event.
     */
    @JvmStatic
    fun emitEntriesProgress(
      lastEmit: Ref.LongRef, module: ZipToolsModule, jobId: String, entries: List<*>, bytesDone: Ref.LongRef,
      bytesTotal: Long, entriesDone: Int, force: Boolean
    ) = emitProgress(lastEmit, module, jobId, entriesDone, entries.size, bytesDone.element, bytesTotal, force)

    /**
     * BackgroundFileTask's extractor sends the same onProgress event: bytesDone is what has been
     * read from the archive, and entriesTotal is 0.
     */
    @JvmStatic
    fun emitBytesProgress(
      lastEmit: Ref.LongRef, module: ZipToolsModule, jobId: String, entriesDone: Ref.IntRef, counter: ByteProgress,
      bytesTotal: Long, force: Boolean
    ) = emitProgress(lastEmit, module, jobId, entriesDone.element, 0, counter.count, bytesTotal, force)

    private fun emitProgress(
      lastEmit: Ref.LongRef, module: ZipToolsModule, jobId: String, entriesDone: Int, entriesTotal: Int, bytesDone: Long,
      bytesTotal: Long, force: Boolean
    ) {
      val now = SystemClock.elapsedRealtime()
      if (!force && now - lastEmit.element < 150L) return
      lastEmit.element = now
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

  // Runs a BackgroundFileTask job off the caller's thread and resolves to its result.
  @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
  private suspend fun runJob(task: BackgroundFileTask) = withContext(Dispatchers.IO, task as suspend CoroutineScope.() -> Any?)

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
