package unnamed;

import com.google.protobuf.ByteString;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.RandomAccess;

/* A LazyStringList over an ArrayList: strings read from the wire stay UTF-8 bytes until first read. */
public final class LazyStringArrayList extends AbstractList implements LazyStringList, RandomAccess {
    public static final LazyStringArrayList EMPTY;
    public final ArrayList list;
    public boolean isMutable = true;

    static {
        LazyStringArrayList lazyStringArrayList = new LazyStringArrayList();
        EMPTY = lazyStringArrayList;
        lazyStringArrayList.makeImmutable();
    }

    public LazyStringArrayList() {
        this.list = new ArrayList();
    }

    public LazyStringArrayList(LazyStringList lazyStringList) {
        this.list = new ArrayList(lazyStringList);
    }

    @Override
    public final Object get(int i) {
        Object obj = this.list.get(i);
        if (obj instanceof ByteString) {
            obj = ((ByteString) obj).toStringUtf8();
            this.list.set(i, obj);
        }
        return obj;
    }

    @Override
    public final int size() {
        return this.list.size();
    }

    @Override
    public final void add(int i, Object obj) {
        ensureIsMutable();
        this.list.add(i, (String) obj);
        this.modCount++;
    }

    public final void add(ByteString byteString) {
        ensureIsMutable();
        this.list.add(byteString);
        this.modCount++;
    }

    @Override
    public final LazyStringList makeImmutable() {
        this.isMutable = false;
        return this;
    }

    public final void ensureIsMutable() {
        if (!this.isMutable) {
            throw new UnsupportedOperationException();
        }
    }
}
