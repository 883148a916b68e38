package unnamed;

/* The message type that ClassRegistry binds. */
public final class ProtoType {
}
