package unnamed;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;

public abstract class DrawableToBitmapConverter {
    /** A bitmap of the asked size, from the pool, with the drawable drawn over all of it. */
    public static ResourceLoadData convert(BitmapPool bitmapPool, Drawable drawable, int i, int i2) {
        Bitmap bitmap = bitmapPool.get(i, i2, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, i, i2);
        drawable.draw(canvas);
        canvas.setBitmap(null);
        return new ResourceLoadData(bitmap);
    }
}
