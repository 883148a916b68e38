/*
 * Base of the immutable sets: a read-only java.util.Set whose elements can also be copied into an
 * array. Adding throws, and its iterators do not remove, so removing throws as well.
 */
package unnamed;

import java.util.AbstractSet;

public abstract class AbstractImmutableSet extends AbstractSet {
    public AbstractImmutableSet(int i) {
    }

    public abstract int copyIntoArray(Object[] objArr);
}
