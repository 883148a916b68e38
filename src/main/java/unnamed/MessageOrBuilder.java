package unnamed;

/* What messages and their builders have in common. */
public interface MessageOrBuilder extends MessageLiteOrBuilder {
}
