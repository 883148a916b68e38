package unnamed;

/* Takes a message into a builder. */
public interface Acceptor {
    void accept(Object message, Object builder);
}
