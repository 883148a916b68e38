package unnamed;

/* The enum type that ClassRegistry binds. */
public final class ProtoEnum {
}
