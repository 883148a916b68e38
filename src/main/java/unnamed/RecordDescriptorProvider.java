/*
 * Reads and sets a record's properties by their index in its RecordDescriptor.
 */
package unnamed;

public interface RecordDescriptorProvider {
    Object getProperty(int i, Object object);

    void setProperty(int i, Object object, Object object2);
}
