package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/* A lite message whose repeated field 1 holds strings, kept in a LazyStringList; it has no required field. */
public final class IqMessage implements Message {
    public static final MessageParser PARSER = (codedInputStream, extensionRegistryLite) -> new IqMessage(codedInputStream);
    public static final IqMessage DEFAULT_INSTANCE = new IqMessage();
    public LazyStringList items;
    public UnknownFields unknownFields;

    private IqMessage() {
        this.items = LazyStringArrayList.EMPTY;
        this.unknownFields = UnknownFields.EMPTY;
    }

    public IqMessage(AbstractBuilder abstractBuilder) {
        this.unknownFields = abstractBuilder.unknownFields;
    }

    public IqMessage(CodedInputStream codedInputStream) throws InvalidProtocolBufferException {
        LazyStringArrayList lazyStringArrayList = new LazyStringArrayList();
        this.items = lazyStringArrayList;
        ByteString.Output newOutput = ByteString.newOutput();
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newOutput);
        try {
            boolean z = false;
            while (!z) {
                int readTag = codedInputStream.readTag();
                if (readTag == 0) {
                    z = true;
                } else if (readTag == 10) {
                    lazyStringArrayList.add(codedInputStream.readBytes());
                } else if (!codedInputStream.skipField(readTag, newInstance)) {
                    z = true;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e, this);
        } finally {
            this.items = this.items.makeImmutable();
            this.unknownFields = UnknownFields.of(newInstance, newOutput);
        }
    }

    public final boolean isInitialized() {
        return true;
    }
}
