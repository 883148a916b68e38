/*
 * Tests the ExifModule functions through an AppContext under Robolectric, calling each one by name
 * with a positional argument list, the way a JavaScript caller would. Each test first copies a
 * bundled JPEG into the app cache, so the functions work on a real file URI. The tests cover the
 * dates read, the tags copied, the chooser intent started for sharing, and the error codes raised
 * on failure. codeOf runs a call that must throw and returns the code of the CodedException.
 */
package unnamed

import android.content.ContentProvider
import android.content.ContentValues
import android.content.Intent
import android.content.pm.ProviderInfo
import android.net.Uri
import android.os.ParcelFileDescriptor
import androidx.exifinterface.media.ExifInterface
import com.facebook.react.bridge.ReactApplicationContext
import expo.modules.kotlin.AppContext
import expo.modules.kotlin.exception.CodedException
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.fail
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowContentResolver
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ExifModuleTest {
  private val app = RuntimeEnvironment.getApplication()
  private val appContext = AppContext(ReactApplicationContext(app))
  /**
   * register returns the handle whose call(name, args) runs a module function, and every test goes
   * through this handle.
   */
  private val fileTools = appContext.register(ExifModule())

  /**
   * Copies the dated.jpg resource to a cache file with the given name, so each test edits its own
   * copy. The resource name is resolved relative to this class's package, and the !! fails at once
   * if the resource is missing.
   */
  private fun jpeg(name: String) = File(app.cacheDir, name).also { file ->
    javaClass.getResourceAsStream("dated.jpg")!!.use { input -> file.outputStream().use { input.copyTo(it) } }
  }

  private fun uri(file: File) = Uri.fromFile(file).toString()

  /**
   * If the call returns normally, fail throws an AssertionError, which is not a CodedException, so
   * it escapes the catch and fails the test. The empty string is there only to give the try branch
   * its type.
   */
  private fun codeOf(function: String, vararg args: Any?): String = try {
    fileTools.call(function, args.toList())
    fail("$function did not fail")
    ""
  } catch (e: CodedException) {
    e.code
  }

  @Test
  fun readExifDatesGivesTheThreeDates() {
    val dates = fileTools.call("readExifDates", listOf(uri(jpeg("a.jpg"))))
    assertEquals(
      mapOf(
        "DateTime" to "2024:05:01 10:00:00",
        "DateTimeOriginal" to "2024:05:01 09:59:58",
        "DateTimeDigitized" to "2024:05:01 09:59:59",
      ),
      dates,
    )
  }

  @Test
  fun copyExifCopiesOnlyTheTagsTheSourceHas() {
    // The source loses its three date tags and gets its own Model, while the target loses Model.
    // Together these show which tags the copy actually writes.
    val source = jpeg("source.jpg")
    ExifInterface(source).apply {
      // In ExifInterface, setting an attribute to null removes the tag, and saveAttributes writes
      // the change back into the file.
      listOf("DateTime", "DateTimeOriginal", "DateTimeDigitized").forEach { setAttribute(it, null) }
      setAttribute("Model", "Other")
      saveAttributes()
    }
    val target = jpeg("target.jpg")
    ExifInterface(target).apply { setAttribute("Model", null); saveAttributes() }

    // Make, Model and the LightSource that ExifInterface always writes.
    assertEquals(3, fileTools.call("copyExif", listOf(uri(source), uri(target))))
    val copied = ExifInterface(target)
    // Model now holds the source's value. DateTime keeps the target's own value, because the
    // source no longer had that tag to copy over it.
    assertEquals("Other", copied.getAttribute("Model"))
    assertEquals("2024:05:01 10:00:00", copied.getAttribute("DateTime"))
  }

  @Test
  fun shareFilesStartsAChooserOverTheFiles() {
    // The second argument is null, and the third is the chooser title.
    fileTools.call("shareFiles", listOf(listOf("content://a/1", "content://a/2"), null, "Share"))
    // nextStartedActivity takes the most recent intent recorded by the shadow application off its
    // queue.
    val chooser = shadowOf(app).nextStartedActivity
    // The chooser is started from the application context, not from an activity, so it has to
    // carry FLAG_ACTIVITY_NEW_TASK.
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, chooser.flags and Intent.FLAG_ACTIVITY_NEW_TASK)
    val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
    assertEquals(Intent.ACTION_SEND_MULTIPLE, send.action)
    assertEquals("*/*", send.type)
    // The read grant lets the receiving app open the content URIs passed in EXTRA_STREAM.
    assertEquals(Intent.FLAG_GRANT_READ_URI_PERMISSION, send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION)
    assertEquals(
      listOf(Uri.parse("content://a/1"), Uri.parse("content://a/2")),
      send.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java),
    )
  }

  @Test
  fun errorsReachTheCallerWithTheirCodes() {
    val source = uri(jpeg("b.jpg"))
    // No provider is registered for the authority a, and the write failure comes back to the
    // caller as ERR_FILE_TOOLS.
    assertEquals("ERR_FILE_TOOLS", codeOf("copyExif", source, "content://a/target"))
    // A provider that opens no file makes the resolver answer null.
    val provider = object : ContentProvider() {
      override fun onCreate() = true
      override fun query(u: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) = null
      override fun getType(u: Uri) = null
      override fun insert(u: Uri, v: ContentValues?) = null
      override fun delete(u: Uri, s: String?, a: Array<String>?) = 0
      override fun update(u: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
      override fun openFile(u: Uri, mode: String): ParcelFileDescriptor? = null
    }
    provider.attachInfo(app, ProviderInfo().also { it.authority = "empty" })
    ShadowContentResolver.registerProviderInternal("empty", provider)
    assertEquals("ERR_FILE_TOOLS", codeOf("readExifDates", "content://empty/a.jpg"))
    // With the React context cleared, the module reports ERR_REACT_CONTEXT_LOST even for a
    // readable file.
    appContext.reactContext = null
    assertEquals("ERR_REACT_CONTEXT_LOST", codeOf("readExifDates", source))
    // The failed call must not have restored the context.
    assertNull(appContext.reactContext)
  }
}
