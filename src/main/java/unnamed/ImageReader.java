package unnamed;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.IOException;
import java.io.InputStream;

/** Reads an image from a markable stream, from its start each time, with BitmapFactory. */
public final class ImageReader {
    private static final int MARK_LIMIT = 5242880;
    private final InputStream stream;
    private final BitmapPool bitmapPool;
    private final ArrayPool arrayPool;

    public ImageReader(InputStream inputStream, BitmapPool bitmapPool, ArrayPool arrayPool) {
        this.stream = inputStream;
        this.bitmapPool = bitmapPool;
        this.arrayPool = arrayPool;
        inputStream.mark(MARK_LIMIT);
    }

    /** Decodes with the options; a full decode at sample size 1 reuses a pooled bitmap. */
    public final Bitmap decodeBitmap(BitmapFactory.Options options) throws IOException {
        this.stream.reset();
        if (!options.inJustDecodeBounds && options.inSampleSize == 1 && options.outWidth > 0 && options.outHeight > 0) {
            options.inMutable = true;
            options.inBitmap = this.bitmapPool.get(options.outWidth, options.outHeight, Bitmap.Config.ARGB_8888);
        }
        byte[] bArr = this.arrayPool.get(16384);
        options.inTempStorage = bArr;
        try {
            return BitmapFactory.decodeStream(this.stream, null, options);
        } finally {
            options.inTempStorage = null;
            this.arrayPool.put(bArr);
        }
    }
}
