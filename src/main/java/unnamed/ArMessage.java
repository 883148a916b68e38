package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/* A lite message whose repeated field 1 holds OptionSettings items; it has no required field. */
public final class ArMessage extends RepeatedMessage {
    public static final MessageParser PARSER = ArMessage::new;
    public static final ArMessage DEFAULT_INSTANCE = new ArMessage();

    private ArMessage() {
    }

    public ArMessage(AbstractBuilder abstractBuilder) {
        super(abstractBuilder);
    }

    public ArMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        super(codedInputStream, extensionRegistryLite, OptionSettings.PARSER);
    }
}
