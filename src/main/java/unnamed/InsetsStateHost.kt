package unnamed

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.bridge.WritableMap

/**
 * The view behind InsetsListener kind 3: it takes the four edges in dip through its state updater,
 * or, when it has none, through updateInsets on its React context's native-modules thread.
 */
interface InsetsStateHost {
    val stateUpdater: StateUpdater?
    val reactContext: ReactApplicationContext

    fun updateInsets(left: Float, top: Float, right: Float, bottom: Float)

    fun interface StateUpdater {
        fun updateState(map: WritableMap)
    }
}
