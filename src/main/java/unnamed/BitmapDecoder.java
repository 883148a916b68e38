package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;

/**
 * Decodes an image with BitmapFactory through an ImageReader: the bounds first, then the bitmap,
 * halved while it stays at least the asked size (a size of 0 or less keeps the image's own size).
 */
public final class BitmapDecoder {
    public final BitmapPool bitmapPool;
    public final ArrayPool arrayPool;

    public BitmapDecoder(BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
    }

    public final ResourceLoadData decode(ImageReader imageReader, int i, int i2, Options options, ReleaseCallback releaseCallback) throws IOException {
        BitmapFactory.Options options2 = new BitmapFactory.Options();
        options2.inJustDecodeBounds = true;
        imageReader.decodeBitmap(options2);
        releaseCallback.onObtainBounds();
        options2.inJustDecodeBounds = false;
        int i3 = 1;
        while (i > 0 && i2 > 0 && options2.outWidth / (i3 * 2) >= i && options2.outHeight / (i3 * 2) >= i2) {
            i3 *= 2;
        }
        options2.inSampleSize = i3;
        Bitmap decodeBitmap = imageReader.decodeBitmap(options2);
        releaseCallback.onDecodeComplete(this.bitmapPool, decodeBitmap);
        if (decodeBitmap != null) {
            return new ResourceLoadData(decodeBitmap);
        }
        return null;
    }
}
