package unnamed;

/* The map type that ClassRegistry binds. */
public final class ProtoMapType {
}
