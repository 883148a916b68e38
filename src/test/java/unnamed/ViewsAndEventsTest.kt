/*
 * Robolectric tests drive view, event and helper classes against a new Activity for each test.
 * They cover cutout bounding rectangles, drag-and-drop into plain views and text, a long-press
 * runnable, the three shapes of TabSelectionEvent, NotificationHelper's direct and side-channel
 * paths, and two small Worklets and SoLoader bridges. Results are checked through Robolectric
 * shadows or hand-written overrides rather than mocks.
 */
package unnamed

import android.app.*
import android.content.ClipData
import android.content.ComponentName
import android.content.IntentFilter
import android.graphics.Insets
import android.graphics.Rect
import android.os.Looper
import android.provider.Settings
import android.support.v4.app.INotificationSideChannel
import android.view.*
import android.view.WindowInsets.Type.captionBar
import android.widget.*
import androidx.core.view.WindowInsetsCompat.Type
import com.facebook.react.bridge.Arguments
import com.facebook.soloader.b
import com.swmansion.worklets.WorkletsModule
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ViewsAndEventsTest {
    private val activity = Robolectric.buildActivity(Activity::class.java).setup().get()

    /**
     * Only x varies between drops; y is fixed at 5, and the clip holds a single plain-text item
     * labelled t.
     */
    private fun drop(x: Float, text: String) =
        DragEvent.obtain(DragEvent.ACTION_DROP, x, 5f, 0f, 0f, 0, null, null, ClipData.newPlainText("t", text), null, null, false)

    @Test
    fun cutoutBoundingRects() {
        val (shown, all) = listOf(Rect(0, 0, 9, 20)) to listOf(Rect(0, 0, 9, 30))
        // The visible and ignoring-visibility caption-bar rectangles differ in height (20 and 30),
        // so each getter is shown to read its own list.
        val impl = DisplayCutoutImpl(object : WindowInsetsHolder {}, WindowInsets.Builder()
            .setInsets(captionBar(), Insets.of(0, 20, 0, 0)).setInsetsIgnoringVisibility(captionBar(), Insets.of(0, 30, 0, 0))
            .setBoundingRects(captionBar(), shown).setBoundingRectsIgnoringVisibility(captionBar(), all).build())
        assertEquals(shown, impl.getBoundingRects(Type.captionBar()))
        assertEquals(all, impl.getBoundingRectsIgnoringVisibility(Type.captionBar()))
    }

    @Test
    fun dropsIntoViewAndText() {
        var got = listOf<Any>()
        val view = View(activity)
        view.setOnReceiveContentListener(arrayOf("text/*")) { _, p -> got = listOf(p.source, p.clip.getItemAt(0).text); null }
        assertTrue(DragAndDropHelper.handleDrop(drop(1f, "x"), view, activity))
        // 3 is ContentInfo.SOURCE_DRAG_AND_DROP, the source the helper hands to the
        // receive-content listener.
        assertEquals(listOf(3, "x"), got)
        // The text view's own listener inserts at the cursor, which the drop moves to the end.
        val edit = EditText(activity).apply { setText("hello"); setSelection(0) }
        activity.setContentView(edit)
        // Idling the main looper lets the attached EditText be laid out, so the drop at x = 300
        // can be mapped to a text offset.
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(DragAndDropHelper.handleDropIntoText(drop(300f, "X"), edit, activity))
        assertEquals("helloX", edit.text.toString())
    }

    @Test
    fun longPress() {
        var disallowed = false
        val parent = object : FrameLayout(activity) {
            override fun requestDisallowInterceptTouchEvent(d: Boolean) { disallowed = d }
        }
        val actions = mutableListOf<Int>()
        val view = object : View(activity) { override fun onTouchEvent(e: MotionEvent) = actions.add(e.action) }
        parent.addView(view)
        // With 0 as the second argument, the run only disallows interception by the parent. The
        // single CANCEL checked below comes from the run with 1.
        LongPressRunnable(GestureState(view, true), 0).run()
        assertTrue(disallowed)
        disallowed = false
        view.isPressed = true
        // With 1 and a pressed view, the run sends one ACTION_CANCEL, marks the long press as
        // triggered and clears the pressed state.
        val state = GestureState(view, true).also { LongPressRunnable(it, 1).run() }
        assertEquals(listOf(MotionEvent.ACTION_CANCEL), actions)
        assertTrue(disallowed && state.longPressTriggered && !view.isPressed)
        view.isLongClickable = true
        // A long-clickable view is left alone: no trigger flag is set and no second event is sent.
        val longClickable = GestureState(view, true).also { LongPressRunnable(it, 1).run() }
        assertFalse(longClickable.longPressTriggered || actions.size > 1)
    }

    @Test
    fun tabSelectionShapes() {
        val map = Arguments.createMap()
        val forwarded = TabSelectionEvent(1, 7, "topCustom", map)
        // A custom event name forwards the given map unchanged, and this is the only shape that
        // allows selection.
        assertTrue(forwarded.eventName == "topCustom" && forwarded.toWritableMap() === map && forwarded.canSelect())
        val group = TabSelectionEvent(1, 7, "g1", arrayListOf("b", "a"))
        // A group id with a list of ids becomes the toolbar group-selection event, and the ids
        // keep their given order.
        assertEquals("topToolbarMenuGroupSelectionChange", group.eventName)
        assertEquals(mapOf("groupId" to "g1", "selectedIds" to listOf("b", "a")), group.toWritableMap())
        val prevented = TabSelectionEvent(1, 7, ScreenSelection("home", 2), "settings")
        assertEquals("topTabSelectionPrevented", prevented.eventName)
        assertEquals(mapOf("selectedScreenKey" to "home", "provenance" to 2, "preventedScreenKey" to "settings"), prevented.toWritableMap())
        assertFalse(group.canSelect() || prevented.canSelect())
    }

    @Test
    fun notifyCompat() {
        val manager = shadowOf(activity.getSystemService(NotificationManager::class.java))
        fun notification() = Notification.Builder(activity, "c").setSmallIcon(android.R.drawable.ic_dialog_info).build()
        val direct = notification().also { NotificationHelper(activity).notifyCompat(it) }
        // Without the side-channel extra, the notification goes straight to NotificationManager
        // under id 1492 with a null tag.
        assertSame(direct, manager.getNotification(null, 1492))
        val side = notification().apply { extras.putBoolean("android.support.useSideChannel", true) }
        val (service, app) = ComponentName("listener", "listener.Side") to shadowOf(activity.application)
        var got = listOf<Any?>()
        shadowOf(activity.packageManager).apply { addServiceIfNotPresent(service); addIntentFilterForService(service, IntentFilter("android.support.BIND_NOTIFICATION_SIDE_CHANNEL")) }
        app.setComponentNameAndServiceForBindService(service, object : INotificationSideChannel.Stub() {
            override fun notify(p: String, id: Int, tag: String?, n: Notification) { got = listOf(p, id, tag, n) }
            override fun cancel(p: String, id: Int, tag: String?) {}
            override fun cancelAll(p: String) {}
        })
        NotificationHelper.sideChannelHelper = null // built again on this test's application
        fun send(listeners: String?) {
            Settings.Secure.putString(activity.contentResolver, "enabled_notification_listeners", listeners)
            NotificationHelper(activity).notifyCompat(side)
            // Side-channel work runs on the helper's own looper, and service binding completes on
            // the main looper, so both are idled before checking.
            shadowOf(NotificationHelper.sideChannelHelper.handler.looper).idle()
            shadowOf(Looper.getMainLooper()).idle()
        }
        send(null)
        assertNull(manager.getNotification(null, 1492))
        // With no enabled listeners, the notification is neither posted nor sent, and no service
        // is ever bound.
        assertTrue(app.boundServiceConnections.isEmpty() && app.unboundServiceConnections.isEmpty())
        // The setting lists component names separated by colons; only the listener package has the
        // side-channel service.
        send("other/.L:listener/.L")
        assertEquals(listOf(activity.packageName, 1492, null, side), got)
        // The notification reached the service with this app's package, id 1492 and no tag, and
        // the one connection was unbound afterwards.
        assertTrue(app.boundServiceConnections.isEmpty() && app.unboundServiceConnections.size == 1)
    }

    @Test
    fun workletsAndSoSource() {
        val module = WorkletsModule().also { WorkletsRunnable(it, 0).run(); WorkletsRunnable(it, 1).run() }
        // Running with 0 and then 1 records b and then a on the module.
        assertEquals(listOf("b", "a"), module.calls)
        val source = ExoSoSource(activity, "lib-main", false)
        val loader = source.createLoader() as b
        // The loader that the source creates is built over the source itself in both roles.
        assertTrue(source.name == "ExoSoSource" && loader.exoSoSource === source && loader.unpackingSoSource === source)
    }
}
