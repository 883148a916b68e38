package unnamed;

/** What describes a type; handed through by the queries. */
public interface TypeDescriptor {
}
