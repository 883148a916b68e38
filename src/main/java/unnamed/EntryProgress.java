/*
 * The number of entries that a job has finished, shared with its progress helper.
 */
package unnamed;

public final class EntryProgress {
    public int x;
}
