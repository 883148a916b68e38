package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/* A lite message whose repeated field 1 holds OptionsMessage items; it is initialized when every item is. */
public final class KpMessage implements Message {
    public static final MessageParser PARSER = KpMessage::new;
    public static final KpMessage DEFAULT_INSTANCE = new KpMessage();
    public List items;
    public UnknownFields unknownFields;

    private KpMessage() {
        this.items = Collections.EMPTY_LIST;
        this.unknownFields = UnknownFields.EMPTY;
    }

    public KpMessage(AbstractBuilder abstractBuilder) {
        this.unknownFields = abstractBuilder.unknownFields;
    }

    public KpMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this.items = new ArrayList();
        ByteString.Output newOutput = ByteString.newOutput();
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newOutput);
        try {
            boolean z = false;
            while (!z) {
                int readTag = codedInputStream.readTag();
                if (readTag == 0) {
                    z = true;
                } else if (readTag == 10) {
                    this.items.add(MessageParser.readMessage(OptionsMessage.PARSER, codedInputStream, extensionRegistryLite));
                } else if (!codedInputStream.skipField(readTag, newInstance)) {
                    z = true;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e, this);
        } finally {
            this.items = Collections.unmodifiableList(this.items);
            this.unknownFields = UnknownFields.of(newInstance, newOutput);
        }
    }

    public final boolean isInitialized() {
        for (Object obj : this.items) {
            if (!((OptionsMessage) obj).isInitialized()) {
                return false;
            }
        }
        return true;
    }
}
