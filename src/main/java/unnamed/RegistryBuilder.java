package unnamed;

/* The builder that an Acceptor is handed. */
public interface RegistryBuilder {
}
