package unnamed;

import android.content.res.Resources;

public abstract class PixelUtils {
    /** Pixels to density-independent pixels at the display's density. */
    public static float toDip(float f) {
        return f / Resources.getSystem().getDisplayMetrics().density;
    }
}
