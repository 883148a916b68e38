package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.EOFException;
import java.io.IOException;

/* Reads one message of a type from a CodedInputStream: each message's PARSER. */
public interface MessageParser {
    Object parsePartialFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException;

    // Reads a length-delimited message field with parser.
    static Object readMessage(MessageParser messageParser, CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws IOException {
        int pushLimit = codedInputStream.pushLimit(codedInputStream.readRawVarint32());
        Object parsePartialFrom = messageParser.parsePartialFrom(codedInputStream, extensionRegistryLite);
        codedInputStream.checkLastTagWas(0);
        // A stream that ends before the declared length has cut the message short.
        if (codedInputStream.getBytesUntilLimit() > 0) {
            throw new InvalidProtocolBufferException(new EOFException("Truncated message"), null);
        }
        codedInputStream.popLimit(pushLimit);
        return parsePartialFrom;
    }
}
