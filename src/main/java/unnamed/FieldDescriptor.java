package unnamed;

/* One field of a message type, and whether it is repeated. */
public final class FieldDescriptor {
    public final boolean repeated;

    public FieldDescriptor(boolean z) {
        this.repeated = z;
    }
}
