package unnamed;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayDeque;

/**
 * Holds the stream a decode reads and the IOException a read threw (BitmapFactory swallows it);
 * taken from and given back to the shared POOL.
 */
public final class PooledBuffer {
    public static final ArrayDeque<PooledBuffer> POOL = new ArrayDeque<>();
    public InputStream stream;
    public IOException exception;
}
