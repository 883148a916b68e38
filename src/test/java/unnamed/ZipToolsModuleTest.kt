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
  private val def = ctx.register(module)
  private val resolver = ctx.reactContext!!.contentResolver

  private fun file(name: String, text: String) = File(tmp.root, name).apply { writeText(text) }
  private fun uri(f: File) = Uri.fromFile(f).toString()
  private fun spec(name: String, source: String) = mapOf("name" to name, "sourceUri" to source)
  private fun names(zip: File) = ZipFile(zip).use { z -> z.entries().toList().map { it.name } }
  private fun progress() = ctx.events.map { (name, body) -> assertEquals("onProgress", name); body as Map<*, *> }
  private fun fails(name: String, vararg args: Any?) =
    assertThrows(CodedException::class.java) { def.call(name, args.toList()) }.message
  private fun run(task: BackgroundFileTask) = task.invoke(CoroutineScope(EmptyCoroutineContext), null)
  private fun zipJob(id: String, zip: File, arg: Any, kind: Int) = run(BackgroundFileTask(module, id, uri(zip), arg, null, kind))
  private fun code(job: () -> Unit) = assertThrows(InstallException::class.java, job).code

  /** A zip of (name, text) entries, a null text making a directory; stored or deflated. */
  private fun zipOf(name: String, vararg entries: Pair<String, String?>, stored: Boolean = false) = File(tmp.root, name).also { f ->
    ZipOutputStream(f.outputStream()).use { zip ->
      for ((entry, text) in entries) {
        val bytes = text.orEmpty().toByteArray()
        zip.putNextEntry(ZipEntry(entry).apply { if (stored) { method = 0; size = 0L + bytes.size; crc = CRC32().apply { update(bytes) }.value } })
        zip.write(bytes)
      }
    }
  }

  @Test fun writeZipCopiesEachSourceWithThrottledProgress() {
    val b = Uri.parse("content://docs/b")
    shadowOf(resolver).registerInputStream(b, ByteArrayInputStream(ByteArray(3000) { it.toByte() }))
    val out = File(tmp.root, "out.zip")
    ShadowSystemClock.advanceBy(Duration.ofSeconds(1))
    def.call("writeZip", listOf(uri(out), "j1", listOf(spec("a.txt", uri(file("a.txt", "alpha"))), spec("d/b.bin", "$b"))))
    ZipFile(out).use { z ->
      assertEquals("alpha", z.getInputStream(z.getEntry("a.txt")).reader().readText())
      assertArrayEquals(ByteArray(3000) { it.toByte() }, z.getInputStream(z.getEntry("d/b.bin")).readBytes())
    }
    // The first chunk's event, then none within 150 ms but the forced last; only file sources count in bytesTotal.
    assertEquals(listOf(0 to 5.0, 2 to 3005.0), progress().map { it["entriesDone"] to it["bytesDone"] })
    assertEquals(mapOf("jobId" to "j1", "entriesDone" to 2, "entriesTotal" to 2, "bytesDone" to 3005.0, "bytesTotal" to 5.0), progress().last())
  }

  @Test fun writeZipStopsAtUnsafeNameOrCancel() {
    val a = uri(file("a.txt", "alpha"))
    val out = File(tmp.root, "out.zip")
    for (bad in listOf("../x", "/x", "a//b")) {
      assertEquals("Invalid entry path $bad", fails("writeZip", uri(out), "j2", listOf(spec("a.txt", a), spec(bad, a), spec("c.txt", a))))
      assertEquals(listOf("a.txt"), names(out))
    }
    var cancelled: Any? = null
    val slow = Uri.parse("content://docs/slow")
    shadowOf(resolver).registerInputStream(slow, object : InputStream() {
      override fun read() = -1
      override fun read(b: ByteArray, off: Int, len: Int) = -1.also { cancelled = cancelled ?: def.call("cancel", listOf("j3")) }
    })
    assertEquals("Job j3 was cancelled", fails("writeZip", uri(out), "j3", listOf(spec("s", "$slow"), spec("a.txt", a))))
    assertEquals(listOf(true, listOf("s"), false), listOf(cancelled, names(out), def.call("cancel", listOf("j3"))))
    assertTrue(module.activeJobs.isEmpty())
  }

  @Test fun unzipExtractsUnderTargetAndRejectsEscapingEntry() {
    val zip = zipOf("in.zip", "d/" to null, "d/x.txt" to "x", "y/z.txt" to "zz")
    val dest = File(tmp.root, "out")
    def.call("unzip", listOf(uri(zip), uri(dest), "u1"))
    assertEquals("x zz", File(dest, "d/x.txt").readText() + " " + File(dest, "y/z.txt").readText())
    assertEquals(listOf("u1", 3, 0, zip.length().toDouble()), listOf("jobId", "entriesDone", "entriesTotal", "bytesTotal").map { progress().last()[it] })
    val evil = zipOf("evil.zip", "ok.txt" to "o", "../evil" to "e")
    assertEquals("Invalid entry path ../evil", fails("unzip", uri(evil), uri(dest), "u2"))
    assertFalse(File(tmp.root, "evil").exists())
  }

  @Test fun listFilesGivesSafeEntriesWithKnownSizes() {
    fun list(zip: File) = def.call("listFiles", listOf(uri(zip)))
    assertEquals(listOf(mapOf("path" to "a", "isDirectory" to false, "size" to 3.0), mapOf("path" to "d/", "isDirectory" to true, "size" to 0.0)), list(zipOf("s.zip", "a" to "abc", "d/" to null, "../x" to "x", stored = true)))
    assertEquals(listOf(mapOf("path" to "b", "isDirectory" to false, "size" to null)), list(zipOf("d.zip", "b" to "bb")))
  }

  @Test fun readZipTextReadsAtMostMaxBytes() {
    val zip = uri(zipOf("t.zip", "t/" to null, "t/a.txt" to "héllo wörld"))
    assertEquals("héllo", def.call("readZipText", listOf(zip, "t/a.txt", 6)))
    assertNull(def.call("readZipText", listOf(zip, "t/b.txt", 10)))
    assertEquals("Invalid entry path t/../a.txt", fails("readZipText", zip, "t/../a.txt", 10))
  }

  @Test fun deleteFileDeletesFileAndContentUris() {
    val f = file("del.txt", "x")
    def.call("deleteFile", listOf(uri(f)))
    assertFalse(f.exists())
    Robolectric.setupContentProvider(DocsProvider::class.java, "docs")
    def.call("deleteFile", listOf("content://docs/document/7"))
    assertEquals(listOf("android:deleteDocument"), DocsProvider.calls)
    assertEquals("Cannot delete ${uri(f)}", fails("deleteFile", uri(f)))
    assertEquals("Cannot delete http://host/a", fails("deleteFile", "http://host/a"))
  }

  @Test fun renamePathReturnsRenameToAnswer() {
    val from = uri(file("r1.txt", "x"))
    val to = File(tmp.root, "r2.txt")
    assertEquals(listOf(true, false), List(2) { def.call("renamePath", listOf(from, uri(to))) })
    assertEquals("Expected a file:// URI", fails("renamePath", "content://docs/1", uri(to)))
  }

  @Test fun createDocumentResolvesToPickedUriOrNull() {
    val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    ctx.reactContext!!.currentActivity = activity
    fun pick(resultCode: Int, data: Intent?): Any? {
      val answer = def.callAsync("createDocument", listOf("report.zip", "application/zip"))
      while (shadowOf(activity).peekNextStartedActivityForResult() == null && !answer.isCompleted) Thread.sleep(5)
      val started = shadowOf(activity).nextStartedActivityForResult
      val intent = started.intent
      assertEquals(listOf(Intent.ACTION_CREATE_DOCUMENT, "application/zip", "report.zip"), listOf(intent.action, intent.type, intent.getStringExtra(Intent.EXTRA_TITLE)))
      ctx.onActivityResult(started.requestCode, resultCode, data)
      return runBlocking { answer.await() }
    }
    assertEquals("content://d/9", pick(Activity.RESULT_OK, Intent().setData(Uri.parse("content://d/9"))))
    assertNull(pick(Activity.RESULT_CANCELED, null))
  }

  @Test fun isSafeEntryPathAcceptsOnlyPlainRelativeNames() {
    for (name in listOf("a", "a/b.txt", "..a/b..", "dir name/é.txt")) assertTrue(name, ZipToolsModule.isSafeEntryPath(name))
    for (name in listOf("", "/a", "a/", "a//b", "a/./b", "../a", "a/..", "a\\b", "c:x", "a\u0000b", "a\u007fb"))
      assertFalse(name, ZipToolsModule.isSafeEntryPath(name))
  }

  @Test fun backgroundTaskHashesWritesAndRunsUnderPermit() {
    val hash = run(BackgroundFileTask(CryptoModule(), DigestAlgorithm.SHA256, "abc", a("hex"), null, 0))
    assertEquals("ba7816bf8f01cfea414140de5dae2223b00361a396177a9cb410ff61f20015ad", hash)
    val f = FileSystemFile(Uri.fromFile(File(tmp.root, "w.txt")))
    run(BackgroundFileTask(FileSystemModule(), f, Either<String, ByteArray>("hé"), WriteOptions("utf8", false), null, 1))
    run(BackgroundFileTask(FileSystemModule(), f, Either<String, ByteArray>(byteArrayOf(1)), WriteOptions("utf8", true), null, 1))
    assertArrayEquals(byteArrayOf(104, -61, -87, 1), f.javaFile.readBytes())

    val x = object : Item {}
    val seen = mutableListOf<Any?>()
    val permit = object : Permit { override fun release() { seen += "released" } }
    run(BackgroundFileTask({ p: Item, q: Item -> seen.addAll(listOf(p, q)) }, x, x, permit, null, 2))
    assertThrows(IllegalStateException::class.java) { run(BackgroundFileTask({ _: Item, _: Item -> error("boom") }, x, x, permit, null, 2)) }
    assertEquals(listOf(x, x, "released", "released"), seen)
  }

  @Test fun backgroundTaskWritesTextAndSourceEntriesAndStops() {
    val src = file("src.bin", "x".repeat(1000))
    val entries = listOf(
      mapOf("name" to "t.txt", "text" to "héllo", "compress" to false, "modifiedAt" to 1.5e12),
      mapOf("name" to "s.bin", "sourceUri" to uri(src), "size" to 1000, "compress" to true),
    ).map { ZipEntrySpecDescriptor.descriptor.newRecord(it) }
    val out = File(tmp.root, "k3.zip")
    zipJob("p3", out, entries, 3)
    ZipFile(out).use { z ->
      val (t, s) = listOf("t.txt", "s.bin").map { z.getEntry(it) }
      assertEquals("héllo", z.getInputStream(t).reader().readText())
      assertEquals(1500000000000L, t.time)
      assertTrue(t.compressedSize >= t.size && s.compressedSize < 100)
      assertEquals("x".repeat(1000), z.getInputStream(s).reader().readText())
    }
    // Throttled: only the forced last event, with the declared sizes as the total.
    assertEquals(listOf(mapOf("jobId" to "p3", "entriesDone" to 2, "entriesTotal" to 2, "bytesDone" to 1000.0, "bytesTotal" to 1000.0)), progress())

    val none = listOf(ZipEntrySpecDescriptor.descriptor.newRecord(mapOf("name" to "e")))
    assertEquals("Entry e has neither a source nor text", assertThrows(InstallException::class.java) { zipJob("p4", out, none, 3) }.message)
    val stopped = File(tmp.root, "stopped.zip")
    module.activeJobs.add("p5")
    assertEquals("ERR_JOB_CANCELLED", code { zipJob("p5", stopped, entries, 3) })
    assertFalse(stopped.exists())
    assertTrue(module.activeJobs.isEmpty())
  }

  @Test fun backgroundTaskExtractsAndGuardsTheDestination() {
    val dest = uri(File(tmp.root, "out/new"))
    assertEquals(mapOf("entries" to 2, "bytes" to 3.0), zipJob("p6", zipOf("in.zip", "d/" to null, "d/x.txt" to "x", "y/z.txt" to "zz"), dest, 4))
    assertTrue(File(tmp.root, "out/new/d").isDirectory)
    assertEquals("ERR_UNSAFE_ENTRY_PATH", code { zipJob("p7", zipOf("evil.zip", "../evil" to "e"), dest, 4) })
    assertFalse(File(tmp.root, "out/evil").exists())
    val cut = zipOf("cut.zip", "n.txt" to (0..500).joinToString("") { "${it * 7919}" })
    cut.writeBytes(cut.readBytes().copyOf(100))
    assertEquals("ERR_CORRUPT_ARCHIVE", code { zipJob("p8", cut, dest, 4) })
  }

  @Test fun descriptorGetsAndSetsEachField() {
    val descriptor = ZipEntrySpecDescriptor()
    val spec = ZipEntrySpec()
    listOf("n", "file:///s", "t", 5.0, false, 7.0).forEachIndexed { i, value ->
      descriptor.setProperty(i, spec, value)
      assertEquals(value, descriptor.getProperty(i, spec))
    }
    assertThrows(IllegalStateException::class.java) { descriptor.getProperty(6, spec) }
    assertThrows(IllegalStateException::class.java) { descriptor.setProperty(6, spec, "x") }
  }
}
