package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedOutputStream;
import java.io.IOException;

/* The fields a message read but does not know, kept as their wire bytes; merging appends them. */
public final class UnknownFields {
    public static final UnknownFields EMPTY = new UnknownFields(ByteString.EMPTY);
    public final ByteString bytes;

    public UnknownFields(ByteString byteString) {
        this.bytes = byteString;
    }

    // The fields that skipField copied to codedOutputStream while a message was read.
    public static UnknownFields of(CodedOutputStream codedOutputStream, ByteString.Output output) {
        try {
            codedOutputStream.flush();
        } catch (IOException unused) {
        }
        return new UnknownFields(output.toByteString());
    }

    public final UnknownFields mergeUnknownFields(UnknownFields unknownFields) {
        if (unknownFields.bytes.isEmpty()) {
            return this;
        }
        return new UnknownFields(this.bytes.concat(unknownFields.bytes));
    }
}
