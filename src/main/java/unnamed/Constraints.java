package unnamed;

/** The constraints a type carries; handed through by the queries. */
public interface Constraints {
}
