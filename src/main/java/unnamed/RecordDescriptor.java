/*
 * Describes a record that the host fills from a JavaScript object: its class, the class's
 * annotations, its fields and its type arguments. newRecord makes a record from an object's
 * values, each field converted to its type and set through the field's provider.
 */
package unnamed;

import java.util.List;
import java.util.Map;

public final class RecordDescriptor {
    public final Class cls;
    public final ClassAnnotation[] annotations;
    public final FieldInfo[] fields;
    public final List typeArguments;

    public RecordDescriptor(Class cls, ClassAnnotation[] annotations, FieldInfo[] fields, List typeArguments) {
        this.cls = cls;
        this.annotations = annotations;
        this.fields = fields;
        this.typeArguments = typeArguments;
    }

    /** Fields that the object does not name keep the record's defaults. */
    public Object newRecord(Map values) throws ReflectiveOperationException {
        Object record = cls.getDeclaredConstructor().newInstance();
        for (FieldInfo field : fields) {
            if (values.containsKey(field.name))
                field.provider.setProperty(field.index, record, field.converter.convert(values.get(field.name)));
        }
        return record;
    }
}
