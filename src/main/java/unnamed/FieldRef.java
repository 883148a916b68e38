package unnamed;

import java.util.function.IntFunction;

/*
 * Names a field of one message type: its descriptor, and for an enum field the map from a stored
 * number to its value (null for other fields).
 */
public final class FieldRef {
    public final Class containingType;
    public final FieldDescriptor descriptor;
    public final IntFunction enumMap;

    public FieldRef(Class cls, FieldDescriptor fieldDescriptor, IntFunction intFunction) {
        this.containingType = cls;
        this.descriptor = fieldDescriptor;
        this.enumMap = intFunction;
    }

    public final Object convertValue(Object obj) {
        IntFunction intFunction = this.enumMap;
        return intFunction == null ? obj : intFunction.apply(((Integer) obj).intValue());
    }
}
