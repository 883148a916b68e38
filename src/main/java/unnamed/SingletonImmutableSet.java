/*
 * Immutable set holding exactly one element: the size is always 1, and membership, hashing and
 * printing all defer to that element.
 */
package unnamed;

import java.util.Iterator;

public final class SingletonImmutableSet extends AbstractImmutableSet {
    public final transient Object element;

    public SingletonImmutableSet(Object obj) {
        super(0);
        this.element = obj;
    }

    @Override
    public final boolean contains(Object obj) {
        // Calls equals on the stored element, so a null element throws NullPointerException here.
        return this.element.equals(obj);
    }

    @Override
    public final int copyIntoArray(Object[] objArr) {
        // Writes only slot 0 of the array and returns 1.
        objArr[0] = this.element;
        return 1;
    }

    @Override
    public final int hashCode() {
        // The hash equals the element's own hash, as for any set containing just that element.
        return this.element.hashCode();
    }

    @Override
    public final Iterator iterator() {
        return new SingletonIterator(this.element);
    }

    @Override
    public final int size() {
        return 1;
    }

    @Override
    public final String toString() {
        return "[" + this.element.toString() + "]";
    }
}
