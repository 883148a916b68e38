/*
 * Unit tests check several small value types: how CompareUtils orders nulls, UnsignedShort's
 * unsigned order and printing, ItemStateAppearance's field-based equality and hash, a one-element
 * set, the constructor checks of TaskQueues and PromiseException, and UseCaseCameraConfig's
 * equality by adapter identity. Each test builds fresh instances, so the tests share no state and
 * can run in any order.
 */
package unnamed;

import static org.junit.Assert.*;

import java.util.Iterator;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function1;
import org.junit.Test;

public class ValueClassesTest {
    @Test
    public void compareNullable() {
        assertEquals(0, CompareUtils.compareNullable(null, null));
        // Null sorts before any non-null value. The null cases expect exactly -1 and 1, while two
        // non-null strings are only checked for sign.
        assertEquals(-1, CompareUtils.compareNullable(null, "a"));
        assertEquals(1, CompareUtils.compareNullable("a", null));
        assertTrue(CompareUtils.compareNullable("a", "b") < 0);
    }

    @Test
    public void unsignedShortOrdersAndPrintsUnsigned() {
        // (short) -1 has all 16 bits set, so read as unsigned it is 65535, the largest value. It
        // must therefore compare above 1, although the signed short is negative.
        UnsignedShort max = new UnsignedShort((short) -1);
        assertTrue(max.compareTo(new UnsignedShort((short) 1)) > 0);
        assertEquals("65535", max.toString());
    }

    @Test
    public void itemStateAppearanceEqualityAndHash() {
        ItemStateAppearance a = new ItemStateAppearance(5, 7);
        assertEquals(a, new ItemStateAppearance(5, 7));
        assertNotEquals(a, new ItemStateAppearance(5, null));
        assertNotEquals(a, new ItemStateAppearance(null, 7));
        // The pinned hash for fields 5 and 7 matches 31 * 5 + 7 = 162, and both fields null must
        // hash to 0.
        assertEquals(162, a.hashCode());
        assertEquals(0, new ItemStateAppearance(null, null).hashCode());
    }

    @Test
    public void singletonImmutableSet() {
        SingletonImmutableSet set = new SingletonImmutableSet("a");
        assertTrue(set.contains("a"));
        assertFalse(set.contains("b"));
        Iterator it = set.iterator();
        assertEquals("a", it.next());
        assertFalse(it.hasNext());
        Object[] arr = new Object[1];
        // The one element is written to slot 0, and the call is expected to return 1.
        assertEquals(1, set.copyIntoArray(arr));
        assertEquals("a", arr[0]);
    }

    @Test
    public void taskQueues() {
        // A null second argument must be rejected at construction; otherwise limit keeps the first
        // argument and all three collections start empty.
        assertThrows(NullPointerException.class, () -> new TaskQueues(2, null));
        TaskQueues q = new TaskQueues(2, "x");
        assertEquals(2, q.limit);
        assertTrue(q.pending.isEmpty() && q.active.isEmpty() && q.completed.isEmpty());
    }

    @Test
    public void promiseExceptionNeedsReference() {
        assertThrows(NullPointerException.class, () -> new PromiseException(null, "r"));
        // The message is taken from the second argument; the first only has to be non-null.
        assertEquals("r", new PromiseException(new TypeReference() {}, "r").getMessage());
    }

    @Test
    public void useCaseCameraConfigEqualsByAdapterIdentity() {
        GraphStateAdapter g = new GraphStateAdapter() {};
        SessionConfigAdapter s = new SessionConfigAdapter() {};
        Function1 f1 = x -> x, f2 = x -> null;
        UseCaseCameraConfig a = new UseCaseCameraConfig(f1, g, s, LazyKt.lazyOf(1));
        UseCaseCameraConfig b = new UseCaseCameraConfig(f2, g, s, LazyKt.lazyOf(2));
        // a and b differ in both the function and the lazy value, yet they must be equal with
        // equal hashes. So equality looks only at the two adapters, compared by identity; a new
        // adapter with no state of its own breaks equality.
        assertEquals(a, b);
        assertEquals(a.hashCode(), b.hashCode());
        assertNotEquals(a, new UseCaseCameraConfig(f1, g, new SessionConfigAdapter() {}, null));
        assertNotEquals(a, new UseCaseCameraConfig(f1, new GraphStateAdapter() {}, s, null));
    }
}
