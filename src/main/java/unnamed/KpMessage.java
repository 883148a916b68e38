package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/* A lite message whose repeated field 1 holds OptionsMessage items; it is initialized when every item is. */
public final class KpMessage extends RepeatedMessage {
    public static final MessageParser PARSER = KpMessage::new;
    public static final KpMessage DEFAULT_INSTANCE = new KpMessage();

    private KpMessage() {
    }

    public KpMessage(AbstractBuilder abstractBuilder) {
        super(abstractBuilder);
    }

    public KpMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        super(codedInputStream, extensionRegistryLite, OptionsMessage.PARSER);
    }
}
