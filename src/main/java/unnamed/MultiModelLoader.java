/*
 * ModelLoader that takes one of three paths, picked by the type field. Type 0 forwards to another
 * loader and wraps any non-null result together with Resources. Type 1 accepts only
 * android.resource URIs and turns the drawable loaded by a UriLoader into a bitmap resource using
 * a BitmapPool. Any other type decodes an InputStream with a BitmapDecoder, using a buffer taken
 * from a shared static pool. delegate and resourceOrPool hold different objects for each type, so
 * the casts in each branch are correct only for the matching constructor and type value.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;
import android.net.Uri;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

public final class MultiModelLoader implements ModelLoader {
    /**
     * Chooses the branch in handles and buildData: 0, 1, or any other value.
     */
    public final int type;
    public final Object delegate;
    /**
     * Holds Resources for type 0, a BitmapPool for type 1 and an ArrayPool for the stream type.
     */
    public final Object resourceOrPool;
    public MultiModelLoader(Resources resources, ModelLoader modelLoader) {
        this.type = 0;
        // Resources must be non-null; the wrapped loader is not checked.
        Preconditions.checkNotNull(resources, "Argument must not be null");
        this.resourceOrPool = resources;
        this.delegate = modelLoader;
    }

    @Override // unnamed.ModelLoader
    public final boolean handles(Object model, Options options) {
        switch (this.type) {
            case 0:
                return ((ModelLoader) this.delegate).handles(model, options);
            case 1:
                // An exact scheme match is required; a null scheme gives false rather than an
                // exception.
                return "android.resource".equals(((Uri) model).getScheme());
            default:
                InputStream inputStream = (InputStream) model;
                // Every stream model is accepted.
                return true;
        }
    }

    @Override // unnamed.ModelLoader
    public final LoadData buildData(Object model, int i, int i2, Options options) throws IOException {
        ResourceLoadData wrap;
        ResourceLoadData decode;
        switch (this.type) {
            case 0:
                LoadData buildData = ((ModelLoader) this.delegate).buildData(model, i, i2, options);
                Resources resources = (Resources) this.resourceOrPool;
                // A null result from the wrapped loader is returned as null instead of being
                // wrapped.
                return buildData != null ? new ResourceLoadData(resources, buildData) : null;
            case 1:
                Uri uri = (Uri) model;
                LoadData buildLoadData = ((UriLoader) this.delegate).buildLoadData(uri, options);
                if (buildLoadData != null) {
                    Drawable drawable = (Drawable) ((DeferredResource) buildLoadData).get();
                    // The drawable is turned into a bitmap at the requested width i and height i2.
                    wrap = DrawableToBitmapConverter.convert((BitmapPool) this.resourceOrPool, drawable, i, i2);
                } else {
                    wrap = null;
                }
                return wrap;
            default:
                InputStream inputStream = (InputStream) model;
                // a stream wrapped here is owned by this call and released when decoding ends
                boolean ownsStream = !(inputStream instanceof MarkableInputStream);
                // A stream that is already markable is used as it is and not released here; any
                // other stream is wrapped using the array pool.
                MarkableInputStream markableInputStream = inputStream instanceof MarkableInputStream ? (MarkableInputStream) inputStream : new MarkableInputStream(inputStream, (ArrayPool) this.resourceOrPool);
                ArrayDeque arrayDeque = PooledBuffer.POOL;
                PooledBuffer pooledBuffer;
                // The buffer pool is a static deque shared by all callers, so every poll and offer
                // locks on it.
                synchronized (arrayDeque) {
                    pooledBuffer = (PooledBuffer) arrayDeque.poll();
                }
                if (pooledBuffer == null) {
                    pooledBuffer = new PooledBuffer();
                }
                pooledBuffer.stream = markableInputStream;
                BufferedStreamAdapter bufferedStreamAdapter = new BufferedStreamAdapter(pooledBuffer);
                // The callback receives both the markable stream and the pooled buffer for use
                // while decoding.
                ReleaseCallback releaseCallback = new ReleaseCallback(18, markableInputStream, pooledBuffer);
                try {
                    BitmapDecoder bitmapDecoder = (BitmapDecoder) this.delegate;
                    ImageReader imageReader = new ImageReader(bufferedStreamAdapter, bitmapDecoder.bitmapPool, bitmapDecoder.arrayPool);
                    decode = bitmapDecoder.decode(imageReader, i, i2, options, releaseCallback);
                } catch (Throwable th) {
                    // On failure the buffer's references are cleared and it goes back to the pool,
                    // and a wrapper created here is released, before the error is rethrown.
                    pooledBuffer.exception = null;
                    pooledBuffer.stream = null;
                    synchronized (arrayDeque) {
                        arrayDeque.offer(pooledBuffer);
                    }
                    if (ownsStream) {
                        markableInputStream.release();
                    }
                    throw th;
                }
                // Success takes the same cleanup path: the pooled buffer keeps no stream or
                // exception, goes back to the pool, and only a wrapper created by this call is
                // released.
                pooledBuffer.exception = null;
                pooledBuffer.stream = null;
                synchronized (arrayDeque) {
                    arrayDeque.offer(pooledBuffer);
                }
                if (ownsStream) {
                    markableInputStream.release();
                }
                return decode;
        }
    }

    /**
     * Constructor for types 1 and above; unlike the Resources constructor it checks nothing for
     * null.
     */
    public MultiModelLoader(int i, Object obj, Object obj2) {
        this.type = i;
        this.delegate = obj;
        this.resourceOrPool = obj2;
    }
}
