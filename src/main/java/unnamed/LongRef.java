/*
 * A long that a job and its helpers share and change in place.
 */
package unnamed;

public final class LongRef {
    public long x;
}
