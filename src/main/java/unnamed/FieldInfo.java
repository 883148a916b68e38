/*
 * One field of a RecordDescriptor: its name in the JavaScript object, visibility, annotations,
 * the converter of its value, its index and the provider that reads and sets it.
 */
package unnamed;

public final class FieldInfo {
    public final String name;
    public final Visibility visibility;
    public final ClassAnnotation[] annotations;
    public final TypeConverter converter;
    public final int index;
    public final RecordDescriptorProvider provider;

    public FieldInfo(String name, Visibility visibility, ClassAnnotation[] annotations, TypeConverter converter, int index, RecordDescriptorProvider provider) {
        this.name = name;
        this.visibility = visibility;
        this.annotations = annotations;
        this.converter = converter;
        this.index = index;
        this.provider = provider;
    }
}
