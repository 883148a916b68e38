package unnamed;

import android.graphics.Bitmap;

import java.io.IOException;

/** Kind 18: the decode callbacks of a MultiModelLoader stream decode. */
public final class ReleaseCallback {
    public final int kind;
    public final Object stream;
    public final Object buffer;

    public ReleaseCallback(int i, Object obj, Object obj2) {
        this.kind = i;
        this.stream = obj;
        this.buffer = obj2;
    }

    /** The bounds are read: the full decode that follows need not keep more than the buffer. */
    public final void onObtainBounds() {
        ((MarkableInputStream) this.stream).fixMarkLimit();
    }

    /** A read that failed during the decode fails the decode; its bitmap goes back to the pool. */
    public final void onDecodeComplete(BitmapPool bitmapPool, Bitmap bitmap) throws IOException {
        IOException iOException = ((PooledBuffer) this.buffer).exception;
        if (iOException != null) {
            if (bitmap != null) {
                bitmapPool.put(bitmap);
            }
            throw iOException;
        }
    }
}
