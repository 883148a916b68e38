/*
 * Returned bitmaps sit in one list; get takes out the first exact match on width, height and
 * config, or allocates a new one.
 */
package unnamed;

import android.graphics.Bitmap;

import java.util.ArrayList;

/** Keeps mutable bitmaps given back and hands one out again for the same size and config. */
public final class BitmapPool {
    private final ArrayList<Bitmap> bitmaps = new ArrayList<>();

    public final synchronized Bitmap get(int i, int i2, Bitmap.Config config) {
        for (int i3 = 0; i3 < this.bitmaps.size(); i3++) {
            Bitmap bitmap = this.bitmaps.get(i3);
            if (bitmap.getWidth() == i && bitmap.getHeight() == i2 && bitmap.getConfig() == config) {
                this.bitmaps.remove(i3);
                // A reused bitmap is erased to transparent, so its old pixels never show through.
                bitmap.eraseColor(0);
                return bitmap;
            }
        }
        return Bitmap.createBitmap(i, i2, config);
    }

    public final synchronized void put(Bitmap bitmap) {
        if (bitmap.isMutable() && !bitmap.isRecycled()) {
            this.bitmaps.add(bitmap);
        }
    }
}
