package unnamed

import android.view.View
import androidx.core.view.WindowInsetsCompat

/**
 * The callback behind InsetsListener kind 2; its result is cast to WindowInsetsCompat by the caller.
 */
fun interface InsetsCallback {
    fun invoke(view: View, windowInsets: WindowInsetsCompat): Any?
}
