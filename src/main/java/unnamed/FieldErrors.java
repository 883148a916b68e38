package unnamed;

/* Errors of reading a field. */
public final class FieldErrors {
    // An element was asked of a repeated field that holds no list.
    public static void missingValue() {
        throw new IndexOutOfBoundsException();
    }
}
