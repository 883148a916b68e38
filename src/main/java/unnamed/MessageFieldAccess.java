/*
 * Static readers that take a field from a ProtoMessage without failing when it is absent. A
 * singular field yields null unless it is set, and a repeated field yields the converted element
 * at an index, or null past the end.
 */
package unnamed;

import java.util.List;

public abstract class MessageFieldAccess {
    /**
     * The getClass calls make a null argument fail at once with NullPointerException.
     */
    public static final Object getFieldIfSet(ProtoMessage protoMessage, FieldRef fieldRef) {
        protoMessage.getClass();
        fieldRef.getClass();
        if (protoMessage.hasField(fieldRef)) {
            return protoMessage.getField(fieldRef);
        }
        return null;
    }

    public static final Object getRepeatedFieldElement(ProtoMessage protoMessage, FieldRef fieldRef, int i) {
        protoMessage.getClass();
        fieldRef.getClass();
        // ensureLoaded runs before storage is read so that the map holds this field; a missing map
        // entry counts as size zero, so any index on an empty field returns null.
        protoMessage.ensureLoaded(fieldRef);
        FieldStorage fieldStorage = protoMessage.storage;
        FieldDescriptor fieldDescriptor = fieldRef.descriptor;
        fieldStorage.getClass();
        FieldMap fieldMap = fieldStorage.values;
        if (fieldDescriptor.repeated) {
            Object obj = fieldMap.get(fieldDescriptor);
            if (i < (obj == null ? 0 : ((List) obj).size())) {
                protoMessage.ensureLoaded(fieldRef);
                if (fieldDescriptor.repeated) {
                    Object list = fieldMap.get(fieldDescriptor);
                    if (list != null) {
                        return fieldRef.convertValue(((List) list).get(i));
                    }
                    FieldErrors.missingValue();
                    return null;
                }
                Checks.fail("getRepeatedField() can only be called on repeated fields.");
            }
            return null;
        }
        Checks.fail("getRepeatedField() can only be called on repeated fields.");
        return null;
    }
}
