/*
 * Wraps the pooled buffer's stream so that a read failure is stored on the buffer as well as
 * thrown, and the buffer's owner can inspect it after the read has unwound.
 */
package unnamed;

import java.io.FilterInputStream;
import java.io.IOException;

/** Reads the pooled buffer's stream and records in it the IOException a read throws. */
public final class BufferedStreamAdapter extends FilterInputStream {
    private final PooledBuffer pooledBuffer;

    public BufferedStreamAdapter(PooledBuffer pooledBuffer) {
        super(pooledBuffer.stream);
        this.pooledBuffer = pooledBuffer;
    }

    @Override
    public final int read() throws IOException {
        try {
            return super.read();
        } catch (IOException e) {
            this.pooledBuffer.exception = e;
            throw e;
        }
    }

    @Override
    public final int read(byte[] bArr, int i, int i2) throws IOException {
        try {
            return super.read(bArr, i, i2);
        } catch (IOException e) {
            this.pooledBuffer.exception = e;
            throw e;
        }
    }
}
