package unnamed;

/** What a loader built: get() gives the loaded value. */
public interface LoadData {
    Object get();
}
