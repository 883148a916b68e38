/*
 * Runs InsetsListener.onApplyWindowInsets with one fixed set of insets for each integer kind, each
 * paired with the target object that kind expects. The checks cover what each kind writes to its
 * target and what it returns. Kinds 0 to 2 take a view, an InsetsHolder and an InsetsCallback.
 * Kind 3 publishes the edges to an InsetsStateHost, and kinds 4 to 6 hand the insets object on.
 * The xhdpi qualifier gives a density of 2, so pixel insets halve when converted to dip.
 */
package unnamed

import android.view.*
import androidx.core.graphics.Insets
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.WindowInsetsCompat.Type
import com.facebook.react.bridge.ReactApplicationContext
import com.swmansion.reanimated.keyboard.WindowsInsetsManager
import com.swmansion.rnscreens.ScreenStackFragment
import com.swmansion.rnscreens.bottomsheet.SheetDelegate
import java.util.concurrent.ArrayBlockingQueue
import java.util.concurrent.TimeUnit.SECONDS
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "xhdpi")
class InsetsListenerTest {
    private val app = RuntimeEnvironment.getApplication()
    /**
     * The expected values match the maximum on each edge across these three types: left 10, top
     * 40, right 0 and bottom 48 px.
     */
    private val insets = WindowInsetsCompat.Builder()
        .setInsets(Type.statusBars(), Insets.of(0, 30, 0, 0))
        .setInsets(Type.displayCutout(), Insets.of(10, 40, 0, 0))
        .setInsets(Type.navigationBars(), Insets.of(0, 0, 0, 48)).build()

    /**
     * Each call gets a fresh View, so no state carries over between calls.
     */
    private fun apply(kind: Int, value: Any) = InsetsListener(kind, value).onApplyWindowInsets(View(app), insets)

    /**
     * Records each updateInsets call together with the name of the calling thread. The queue holds
     * only one entry, so a second call would make add throw.
     */
    private inner class Host(override val stateUpdater: InsetsStateHost.StateUpdater?) : InsetsStateHost {
        override val reactContext = ReactApplicationContext(app)
        val got = ArrayBlockingQueue<List<Any>>(1)
        override fun updateInsets(left: Float, top: Float, right: Float, bottom: Float) {
            got.add(listOf(Thread.currentThread().name, left, top, right, bottom))
        }
    }

    @Test
    fun toolbarHolderAndCallback() {
        // The width is MATCH_PARENT and the height starts at 0, so the 40 below can only have come
        // from the listener.
        val toolbar = View(app).apply { layoutParams = ViewGroup.LayoutParams(-1, 0) }
        assertSame(insets, apply(0, toolbar))
        assertEquals(40, toolbar.layoutParams.height)

        val holder = object : InsetsHolder {
            override var topInset = 0
            override var bottomInset = 0
            var seen = ""
            override fun onInsetsChanged() { seen = "$topInset/$bottomInset" }
        }
        assertSame(insets, apply(1, holder))
        // Top and bottom are both set before onInsetsChanged runs, so the callback sees 40/48.
        assertEquals("40/48", holder.seen)

        // Whatever the callback returns is passed straight back to the caller.
        assertSame(WindowInsetsCompat.CONSUMED, apply(2, InsetsCallback { _, _ -> WindowInsetsCompat.CONSUMED }))
    }

    @Test
    fun publishesEdgesInDip() {
        var map: Any? = null
        // One host has a stateUpdater and the other has none, so the test covers both ways of
        // publishing.
        val host = Host { map = it }
        val bare = Host(null)
        assertEquals(List(2) { WindowInsetsCompat.CONSUMED }, listOf(apply(3, host), apply(3, bare)))
        // The pixel values divided by density 2 give the dip values: 10/2 = 5, 40/2 = 20, 48/2 =
        // 24.
        assertEquals(mapOf("left" to 5.0, "top" to 20.0, "right" to 0.0, "bottom" to 24.0), map)
        // Without a stateUpdater, updateInsets runs on the React native modules thread. poll waits
        // up to 5 seconds because that call arrives asynchronously.
        assertEquals(listOf("mqt_native_modules", 5f, 20f, 0f, 24f), bare.got.poll(5, SECONDS))
        // When a stateUpdater is present, updateInsets is not called.
        assertNull(host.got.poll())
    }

    @Test
    fun handsInsetsOn() {
        val (sheet, fragment, manager) = Triple(SheetDelegate(), ScreenStackFragment(), WindowsInsetsManager())
        // Kinds 4 to 6 return the insets unchanged and store that same object on their target.
        assertEquals(List(3) { insets }, listOf(apply(4, sheet), apply(5, fragment), apply(6, manager)))
        assertEquals(List(3) { insets }, listOf(sheet.insets, fragment.insets, manager.insets))
    }
}
