package unnamed;

/* A ProtoMessage's field values, by descriptor. */
public final class FieldStorage {
    public final FieldMap values = new FieldMap();
}
