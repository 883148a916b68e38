/*
 * Routes window-inset callbacks to one of seven handlers, chosen by kind when the listener is
 * built. The value is cast on every callback to the type that kind expects, so a mismatched kind
 * and value throws ClassCastException at the first dispatch rather than at construction. Most
 * branches hand the incoming insets back unchanged after reacting to them. The kind 3 branch
 * instead publishes the four edges to React state and returns CONSUMED.
 */
package unnamed

import android.view.View
import android.view.ViewGroup
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.OnApplyWindowInsetsListener
import com.facebook.react.bridge.WritableNativeMap
import com.swmansion.reanimated.keyboard.WindowsInsetsManager
import com.swmansion.rnscreens.ScreenStackFragment
import com.swmansion.rnscreens.bottomsheet.SheetDelegate

/**
 * The kind and value are fixed for the listener's lifetime, so one instance always feeds the same
 * handler.
 */
class InsetsListener(
    private val kind: Int,
    private val value: Any,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            0 -> return applyToolbarInsets(value as View, view, windowInsets)
            1 -> return applyHolderInsets(value as InsetsHolder, view, windowInsets)
            2 -> return invokeCallback(value as InsetsCallback, view, windowInsets)
            3 -> {
                val host = value as InsetsStateHost
                // Mask 647 is the same mask applyHolderInsets reads, so both branches see the same
                // edges.
                val insets = windowInsets.getInsets(647)
                val stateUpdater = host.stateUpdater
                if (stateUpdater != null) {
                    val map = WritableNativeMap()
                    // Each edge goes through PixelUtils.toDip before it is stored, so the map
                    // holds converted values rather than raw pixel counts.
                    map.putDouble("left", PixelUtils.toDip(insets.left.toFloat()).toDouble())
                    map.putDouble("top", PixelUtils.toDip(insets.top.toFloat()).toDouble())
                    map.putDouble("bottom", PixelUtils.toDip(insets.bottom.toFloat()).toDouble())
                    map.putDouble("right", PixelUtils.toDip(insets.right.toFloat()).toDouble())
                    stateUpdater.updateState(map)
                } else {
                    // Without a state updater the insets are delivered on the native modules thread.
                    val context = host.reactContext
                    context.runOnNativeModulesQueueThread(InsetsStateUpdate(host, insets, context))
                }
                // Unlike every other branch, this one returns CONSUMED instead of the insets it
                // received.
                return WindowInsetsCompat.CONSUMED
            }
            4 -> {
                val delegate = value as SheetDelegate
                // The incoming insets are returned as they are after the delegate has seen them.
                delegate.c(windowInsets)
                return windowInsets
            }
            5 -> {
                val fragment = value as ScreenStackFragment
                fragment.f0(windowInsets)
                return windowInsets
            }
            else -> return WindowsInsetsManager.b(value as WindowsInsetsManager, view, windowInsets)
        }
    }

    companion object {
        @JvmStatic
        fun invokeCallback(listener: InsetsCallback, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // The callback's result is cast, so a callback that returns anything other than
            // WindowInsetsCompat throws here.
            return listener.invoke(view, windowInsets) as WindowInsetsCompat
        }

        @JvmStatic
        fun applyHolderInsets(helper: InsetsHolder, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // Both fields are set before onInsetsChanged runs, so the holder never sees a
            // half-updated pair.
            helper.topInset = windowInsets.getInsets(647).top
            helper.bottomInset = windowInsets.getInsets(647).bottom
            helper.onInsetsChanged()
            return windowInsets
        }

        @JvmStatic
        fun applyToolbarInsets(toolbar: View, view: View, windowInsets: WindowInsetsCompat): WindowInsetsCompat {
            // The toolbar given at construction is resized, not the view the insets were
            // dispatched to.
            val insets = windowInsets.getInsets(129)
            val layoutParams = toolbar.layoutParams as ViewGroup.LayoutParams
            layoutParams.height = insets.top
            // Reassigning layoutParams is what applies the new height; changing the object alone
            // would not request a layout.
            toolbar.layoutParams = layoutParams
            return windowInsets
        }
    }
}
