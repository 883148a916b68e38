package unnamed;

import java.util.HashMap;

/* Field values by FieldDescriptor; a repeated field's value is a List. */
public final class FieldMap extends HashMap {
}
