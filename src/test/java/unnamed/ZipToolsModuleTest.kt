/*
 * Robolectric tests call ZipToolsModule through its registration in an Expo AppContext, by method
 * name and argument list. They cover writing zips, unzipping, listing, reading text, deleting,
 * renaming, the create-document picker, entry-path checks and the BackgroundFileTask dispatcher.
 * Inputs are files in a temporary folder, content URIs served by the shadow ContentResolver, or
 * DocsProvider, which records the calls it receives. Progress is read back from the events that
 * the AppContext collects. zipOf builds the input archives, stored or deflated, so that sizes and
 * corruption can be controlled.
 */
package unnamed

import android.app.Activity
import android.content.*
import android.net.Uri
import android.os.Bundle
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.crypto.*
import expo.modules.filesystem.*
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import expo.modules.kotlin.types.Either
import expo.modules.ziptools.ZipEntrySpec
import java.io.*
import java.time.Duration
import java.util.zip.*
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.*
import org.junit.*
import org.junit.Assert.*
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock

class DocsProvider : ContentProvider() {
  /**
   * Every call is recorded and answered with null. The list lives in the companion object so the
   * test can read it without the provider instance.
   */
  override fun call(method: String, arg: String?, extras: Bundle?): Bundle? = null.also { calls += method }
  override fun onCreate() = true
  override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
  override fun getType(u: Uri): String? = null
  override fun insert(u: Uri, v: ContentValues?): Uri? = null
  override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
  override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
  companion object { val calls = mutableListOf<String>() }
}

@RunWith(RobolectricTestRunner::class)
class ZipToolsModuleTest {
  @get:Rule val tmp = TemporaryFolder()
  private val ctx = AppContext(ReactApplicationContext(RuntimeEnvironment.getApplication()))
  private val module = ZipToolsModule()
  /**
   * Each test gets a new context and module; def.call and def.callAsync reach the module through
   * this registration by method name.
   */
  private val def = ctx.register(module)
  private val resolver = ctx.reactContext!!.contentResolver

  private fun file(name: String, text: String) = File(tmp.root, name).apply { writeText(text) }
  private fun uri(f: File) = Uri.fromFile(f).toString()
  private fun spec(name: String, source: String) = mapOf("name" to name, "sourceUri" to source)
  private fun names(zip: File) = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
  /**
   * Every event collected so far must be onProgress, and its body is read as a map.
   */
  private fun progress() = ctx.events.map { (name, body) -> assertEquals("onProgress", name); body as Map<*, *> }
  private fun fails(name: String, vararg args: Any?) =
    assertThrows(CodedException::class.java) { def.call(name, args.toList()) }.message
  private fun run(task: BackgroundFileTask) = task.invoke(CoroutineScope(EmptyCoroutineContext), null)
  private fun code(name: String, vararg args: Any?) = assertThrows(CodedException::class.java) { def.call(name, args.toList()) }.code

  /** A zip of (name, text) entries, a null text making a directory; stored or deflated. */
  private fun zipOf(name: String, vararg entries: Pair<String, String?>, stored: Boolean = false) = File(tmp.root, name).also { f ->
    ZipOutputStream(f.outputStream()).use { zip ->
      for ((entry, text) in entries) {
        val bytes = text.orEmpty().toByteArray()
        // A stored (method 0) entry must declare its size and CRC-32 before its data.
        // ZipOutputStream fills these in itself after writing a deflated entry.
        zip.putNextEntry(ZipEntry(entry).apply { if (stored) { method = 0; size = 0L + bytes.size; crc = CRC32().apply { update(bytes) }.value } })
        zip.write(bytes)
      }
    }
  }

  @Test fun writeZipWritesTextAndSourceEntriesWithThrottledProgress() {
    val b = Uri.parse("content://docs/b")
    // 3000 bytes counting 0, 1, 2 and wrapping at 256 are served for this content URI through the
    // shadow resolver.
    shadowOf(resolver).registerInputStream(b, ByteArrayInputStream(ByteArray(3000) { it.toByte() }))
    val out = File(tmp.root, "out.zip")
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    // 1.5e12 milliseconds must come back as the entry's time, 1500000000000.
    val text = mapOf("name" to "t.txt", "text" to "héllo".repeat(50), "compress" to false, "modifiedAt" to 1.5e12)
    def.call("writeZip", listOf(uri(out), "j1", listOf(text, spec("d/b.bin", "$b") + ("size" to 3000))))
    ZipFile(out).use { z ->
      val (t, s) = listOf("t.txt", "d/b.bin").map { z.getEntry(it) }
      assertEquals("héllo".repeat(50), z.getInputStream(t).reader().readText())
      assertEquals(1500000000000L, t.time)
      // compress false writes at level 0, so only the source entry shrinks.
      assertTrue(t.compressedSize > t.size && s.compressedSize < s.size)
      assertArrayEquals(ByteArray(3000) { it.toByte() }, z.getInputStream(s).readBytes())
    }
    // The text entry's event, then none within 150 ms but the forced last; the declared sizes make the total.
    assertEquals(listOf(1 to 0.0, 2 to 3000.0), progress().map { it["entriesDone"] to it["bytesDone"] })
    // The text entry adds nothing to bytesDone, so the first event shows 1 entry and 0 bytes; byte
    // counts arrive as doubles.
    assertEquals(mapOf("jobId" to "j1", "entriesDone" to 2, "entriesTotal" to 2, "bytesDone" to 3000.0, "bytesTotal" to 3000.0), progress().last())
  }

  @Test fun writeZipChecksNamesFirstAndStopsWhenCancelled() {
    val a = uri(file("a.txt", "alpha"))
    val out = File(tmp.root, "out.zip")
    // All names are checked before writing, so the invalid second name fails the call although the
    // first is valid.
    assertEquals("Invalid entry path ../x", fails("writeZip", uri(out), "j2", listOf(spec("a.txt", a), spec("../x", a))))
    // Cancelling a job that has not started returns true. A later writeZip with that id then fails
    // at once and leaves no output file.
    assertEquals(true, def.call("cancel", listOf("j3")))
    assertEquals("ERR_JOB_CANCELLED", code("writeZip", uri(out), "j3", listOf(spec("a.txt", a))))
    assertFalse(out.exists())
    var cancelled: Any? = null
    val slow = Uri.parse("content://docs/slow")
    shadowOf(resolver).registerInputStream(slow, object : InputStream() {
      override fun read() = -1
      // Each read yields one byte and cancels j4 on the first read; after that, reads return end
      // of stream. The archive keeps s but not a.txt.
      override fun read(b: ByteArray, off: Int, len: Int) = if (cancelled != null) -1 else 1.also { cancelled = def.call("cancel", listOf("j4")) }
    })
    assertEquals("ERR_JOB_CANCELLED", code("writeZip", uri(out), "j4", listOf(spec("s", "$slow"), spec("a.txt", a))))
    assertEquals(listOf(true, listOf("s")), listOf(cancelled, names(out)))
    // The cancelled job is removed from activeJobs even though the call failed.
    assertTrue(module.activeJobs.isEmpty())
    assertEquals("Entry e has neither a source nor text", fails("writeZip", uri(out), "j5", listOf(mapOf("name" to "e"))))
  }

  @Test fun unzipExtractsUnderTargetAndRefusesUnsafeOrCorruptArchives() {
    val zip = zipOf("in.zip", "d/" to null, "d/x.txt" to "x", "y/z.txt" to "zz")
    val dest = File(tmp.root, "out/new")
    // Directory entries are not counted, so files of 1 and 2 bytes give 2 entries and 3.0 bytes.
    // The missing out/new folder is created.
    assertEquals(mapOf("entries" to 2, "bytes" to 3.0), def.call("unzip", listOf(uri(zip), uri(dest), "u1")))
    assertEquals("x zz", File(dest, "d/x.txt").readText() + " " + File(dest, "y/z.txt").readText())
    // In the last event, entriesTotal stays 0 and bytesTotal is the archive file's length.
    assertEquals(listOf("u1", 2, 0, zip.length().toDouble()), listOf("jobId", "entriesDone", "entriesTotal", "bytesTotal").map { progress().last()[it] })
    assertEquals("ERR_UNSAFE_ENTRY_PATH", code("unzip", uri(zipOf("evil.zip", "ok.txt" to "o", "../evil" to "e")), uri(dest), "u2"))
    // The archive containing ../evil fails with ERR_UNSAFE_ENTRY_PATH, and no file appears outside
    // the target.
    assertFalse(File(tmp.root, "out/evil").exists())
    val cut = zipOf("cut.zip", "n.txt" to (0..500).joinToString("") { "${it * 7919}" })
    // A long run of digits is deflated, and keeping only the first 100 bytes cuts the archive
    // mid-entry.
    cut.writeBytes(cut.readBytes().copyOf(100))
    assertEquals("ERR_CORRUPT_ARCHIVE", code("unzip", uri(cut), uri(dest), "u3"))
  }

  @Test fun listFilesGivesSafeEntriesWithKnownSizes() {
    fun list(zip: File) = def.call("listFiles", listOf(uri(zip)))
    // The ../x entry is left out. A stored file gives its size (3.0) and a directory gives 0.0; in
    // d.zip, a deflated entry, whose local header carries no size, gives null.
    assertEquals(listOf(mapOf("path" to "a", "isDirectory" to false, "size" to 3.0), mapOf("path" to "d/", "isDirectory" to true, "size" to 0.0)), list(zipOf("s.zip", "a" to "abc", "d/" to null, "../x" to "x", stored = true)))
    assertEquals(listOf(mapOf("path" to "b", "isDirectory" to false, "size" to null)), list(zipOf("d.zip", "b" to "bb")))
  }

  @Test fun readZipTextReadsAtMostMaxBytes() {
    val zip = uri(zipOf("t.zip", "t/" to null, "t/a.txt" to "héllo wörld"))
    // maxBytes counts UTF-8 bytes, not characters: h (1) + é (2) + llo (3) = 6.
    assertEquals("héllo", def.call("readZipText", listOf(zip, "t/a.txt", 6)))
    // A missing entry gives null rather than an error.
    assertNull(def.call("readZipText", listOf(zip, "t/b.txt", 10)))
    assertEquals("Invalid entry path t/../a.txt", fails("readZipText", zip, "t/../a.txt", 10))
  }

  @Test fun deleteFileDeletesFileAndContentUris() {
    val f = file("del.txt", "x")
    def.call("deleteFile", listOf(uri(f)))
    assertFalse(f.exists())
    Robolectric.setupContentProvider(DocsProvider::class.java, "docs")
    def.call("deleteFile", listOf("content://docs/document/7"))
    // Deleting the content URI makes exactly one provider call, android:deleteDocument.
    assertEquals(listOf("android:deleteDocument"), DocsProvider.calls)
    // Deleting the same file again fails, and so does an http URI.
    assertEquals("Cannot delete ${uri(f)}", fails("deleteFile", uri(f)))
    assertEquals("Cannot delete http://host/a", fails("deleteFile", "http://host/a"))
  }

  @Test fun renamePathReturnsRenameToAnswer() {
    val from = uri(file("r1.txt", "x"))
    val to = File(tmp.root, "r2.txt")
    // The first rename answers true; the second answers false because the source is gone by then.
    assertEquals(listOf(true, false), List(2) { def.call("renamePath", listOf(from, uri(to))) })
    assertEquals("Expected a file:// URI", fails("renamePath", "content://docs/1", uri(to)))
  }

  @Test fun createDocumentResolvesToPickedUriOrNull() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    ctx.reactContext!!.currentActivity = activity
    fun pick(resultCode: Int, data: Intent?): Any? {
      val answer = def.callAsync("createDocument", listOf("report.zip", "application/zip"))
      // The picker starts asynchronously, so the loop waits until the activity records the started
      // intent or the answer completes early.
      while (shadowOf(activity).peekNextStartedActivityForResult() == null && !answer.isCompleted) Thread.sleep(5)
      val started = shadowOf(activity).nextStartedActivityForResult
      val intent = started.intent
      assertEquals(listOf(Intent.ACTION_CREATE_DOCUMENT, "application/zip", "report.zip"), listOf(intent.action, intent.type, intent.getStringExtra(Intent.EXTRA_TITLE)))
      // Passing the result back with the recorded request code completes the pending answer:
      // RESULT_OK gives the data URI as a string, and a cancel gives null.
      ctx.onActivityResult(started.requestCode, resultCode, data)
      return runBlocking { answer.await() }
    }
    assertEquals("content://d/9", pick(Activity.RESULT_OK, Intent().setData(Uri.parse("content://d/9"))))
    assertNull(pick(Activity.RESULT_CANCELED, null))
  }

  @Test fun isSafeEntryPathAcceptsOnlyPlainRelativeNames() {
    // Accepted: non-empty segments joined by single slashes; dots inside a segment and non-ASCII
    // letters are allowed.
    for (name in listOf("a", "a/b.txt", "..a/b..", "dir name/é.txt")) assertTrue(name, ZipToolsModule.isSafeEntryPath(name))
    // Rejected: empty names, leading or trailing slashes, empty, . or .. segments, backslashes, a
    // drive-style colon, NUL and DEL.
    for (name in listOf("", "/a", "a/", "a//b", "a/./b", "../a", "a/..", "a\\b", "c:x", "a\u0000b", "a\u007fb"))
      assertFalse(name, ZipToolsModule.isSafeEntryPath(name))
  }

  @Test fun backgroundTaskHashesWritesAndRunsUnderPermit() {
    val hash = run(BackgroundFileTask(CryptoModule(), DigestAlgorithm.SHA256, "abc", a("hex"), null, 0))
    // With 0 as the last argument, the task hashes the string; this is the SHA-256 of abc as
    // lowercase hex.
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hash)
    val f = FileSystemFile(Uri.fromFile(File(tmp.root, "w.txt")))
    run(BackgroundFileTask(FileSystemModule(), f, Either<String, ByteArray>("hé"), WriteOptions("utf8", false), null, 1))
    run(BackgroundFileTask(FileSystemModule(), f, Either<String, ByteArray>(byteArrayOf(1)), WriteOptions("utf8", true), null, 1))
    // The first write stores hé as UTF-8; the second, with true, appends byte 1 instead of
    // replacing the file.
    assertArrayEquals(byteArrayOf(104, -61, -87, 1), f.javaFile.readBytes())

    val x = object : Item {}
    val seen = mutableListOf<Any?>()
    val permit = object : Permit { override fun release() { seen += "released" } }
    // With 2, the task passes both items to the function and releases the permit afterwards, even
    // when the function throws.
    run(BackgroundFileTask({ p: Item, q: Item -> seen.addAll(listOf(p, q)) }, x, x, permit, null, 2))
    assertThrows(IllegalStateException::class.java) { run(BackgroundFileTask({ _: Item, _: Item -> error("boom") }, x, x, permit, null, 2)) }
    assertEquals(listOf(x, x, "released", "released"), seen)
  }

  @Test fun descriptorGetsAndSetsEachField() {
    val descriptor = ZipEntrySpecDescriptor()
    val spec = ZipEntrySpec()
    // Indices 0 to 5 each round-trip one field; index 6 is out of range for both get and set.
    listOf("n", "file:///s", "t", 5.0, false, 7.0).forEachIndexed { i, value ->
      descriptor.setProperty(i, spec, value)
      assertEquals(value, descriptor.getProperty(i, spec))
    }
    assertThrows(IllegalStateException::class.java) { descriptor.getProperty(6, spec) }
    assertThrows(IllegalStateException::class.java) { descriptor.setProperty(6, spec, "x") }
  }
}
