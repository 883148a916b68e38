package unnamed;

import java.io.BufferedInputStream;
import java.io.InputStream;

/** A buffered, markable stream whose buffer comes from an ArrayPool and goes back on release(). */
public final class MarkableInputStream extends BufferedInputStream {
    private final ArrayPool arrayPool;

    public MarkableInputStream(InputStream inputStream, ArrayPool arrayPool) {
        super(inputStream, 1);
        this.arrayPool = arrayPool;
        this.buf = arrayPool.get(65536);
    }

    /** Stops the buffer from growing past its size for the current mark. */
    public final synchronized void fixMarkLimit() {
        this.marklimit = this.buf.length;
    }

    public final synchronized void release() {
        if (this.buf != null) {
            this.arrayPool.put(this.buf);
            this.buf = null;
        }
    }
}
