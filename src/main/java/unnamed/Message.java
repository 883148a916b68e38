package unnamed;

/* A protobuf message that a builder builds. */
public interface Message extends MessageLite, MessageOrBuilder {
}
