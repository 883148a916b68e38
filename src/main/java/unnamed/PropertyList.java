package unnamed;

/** The properties a type carries; handed through by the queries. */
public interface PropertyList {
}
