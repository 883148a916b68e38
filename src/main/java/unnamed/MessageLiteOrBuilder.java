package unnamed;

/* What lite messages and their builders have in common. */
public interface MessageLiteOrBuilder {
}
