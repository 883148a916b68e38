/*
 * The converters of record fields, by kind: 0 a string, 1 a double (any JavaScript number),
 * 2 a boolean. A nullable converter lets null through; the others refuse it.
 */
package unnamed;

public final class TypeFactory implements TypeConverter {
    public static final TypeFactory STRING = new TypeFactory(0, false);
    public static final TypeFactory NULLABLE_STRING = new TypeFactory(0, true);
    public static final TypeFactory DOUBLE = new TypeFactory(1, false);
    public static final TypeFactory NULLABLE_DOUBLE = new TypeFactory(1, true);
    public static final TypeFactory BOOLEAN = new TypeFactory(2, false);

    private final int kind;
    private final boolean nullable;

    private TypeFactory(int kind, boolean nullable) {
        this.kind = kind;
        this.nullable = nullable;
    }

    @Override
    public Object convert(Object value) {
        if (value == null) {
            if (nullable) return null;
            throw new IllegalArgumentException("A value is required");
        }
        switch (kind) {
            case 0:
                return (String) value;
            case 1:
                return ((Number) value).doubleValue();
            default:
                return (Boolean) value;
        }
    }
}
