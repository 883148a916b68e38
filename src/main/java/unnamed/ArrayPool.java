package unnamed;

import java.util.ArrayDeque;
import java.util.Iterator;

/** Keeps byte arrays given back and hands out the first one that is large enough. */
public final class ArrayPool {
    private final ArrayDeque<byte[]> arrays = new ArrayDeque<>();

    public final synchronized byte[] get(int i) {
        Iterator<byte[]> it = this.arrays.iterator();
        while (it.hasNext()) {
            byte[] bArr = it.next();
            if (bArr.length >= i) {
                it.remove();
                return bArr;
            }
        }
        return new byte[i];
    }

    public final synchronized void put(byte[] bArr) {
        this.arrays.offer(bArr);
    }
}
