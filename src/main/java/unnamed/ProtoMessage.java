package unnamed;

import java.util.ArrayList;
import java.util.List;

/* A message that keeps its fields by descriptor in its FieldStorage, a list for a repeated field. */
public class ProtoMessage {
    public final FieldStorage storage = new FieldStorage();

    // A field is read only from a message of the type it belongs to.
    public final void ensureLoaded(FieldRef fieldRef) {
        if (fieldRef.containingType != getClass()) {
            Checks.fail("This field is for a different message type.");
        }
    }

    public final boolean hasField(FieldRef fieldRef) {
        ensureLoaded(fieldRef);
        return this.storage.values.get(fieldRef.descriptor) != null;
    }

    public final Object getField(FieldRef fieldRef) {
        ensureLoaded(fieldRef);
        Object obj = this.storage.values.get(fieldRef.descriptor);
        if (obj == null || !fieldRef.descriptor.repeated) {
            return obj == null ? null : fieldRef.convertValue(obj);
        }
        ArrayList arrayList = new ArrayList();
        for (Object obj2 : (List) obj) {
            arrayList.add(fieldRef.convertValue(obj2));
        }
        return arrayList;
    }
}
