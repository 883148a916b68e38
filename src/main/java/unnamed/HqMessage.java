package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/* A lite message whose repeated field 1 holds OptionsMessage items; it is initialized when every item is. */
public final class HqMessage extends RepeatedMessage {
    public static final MessageParser PARSER = HqMessage::new;
    public static final HqMessage DEFAULT_INSTANCE = new HqMessage();

    private HqMessage() {
    }

    public HqMessage(AbstractBuilder abstractBuilder) {
        super(abstractBuilder);
    }

    public HqMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        super(codedInputStream, extensionRegistryLite, OptionsMessage.PARSER);
    }
}
