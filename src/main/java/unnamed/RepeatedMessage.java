/*
 * Reads itself from a CodedInputStream: each field-1 record is parsed into items, every other
 * field is copied out as unknown bytes, and both are frozen at the end. The no-argument
 * constructor gives the empty form, and the builder form takes only unknown fields.
 */
package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/*
 * A lite message whose repeated field 1 holds the messages that its item parser reads, with the
 * unknown fields it keeps; it is initialized when every OptionsMessage item is.
 */
public abstract class RepeatedMessage implements Message {
    public List items;
    public UnknownFields unknownFields;

    RepeatedMessage() {
        this.items = Collections.EMPTY_LIST;
        this.unknownFields = UnknownFields.EMPTY;
    }

    /**
     * Only the unknown fields come from the builder; items stays null until it is assigned
     * elsewhere, and isInitialized iterates it.
     */
    RepeatedMessage(AbstractBuilder abstractBuilder) {
        this.unknownFields = abstractBuilder.unknownFields;
    }

    RepeatedMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite, MessageParser itemParser) throws InvalidProtocolBufferException {
        this.items = new ArrayList();
        ByteString.Output newOutput = ByteString.newOutput();
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newOutput);
        try {
            boolean z = false;
            while (!z) {
                int readTag = codedInputStream.readTag();
                // Tag 0 is what readTag gives at the end of the input.
                if (readTag == 0) {
                    z = true;
                } else if (readTag == 10) {
                    this.items.add(MessageParser.readMessage(itemParser, codedInputStream, extensionRegistryLite));
                } else if (!codedInputStream.skipField(readTag, newInstance)) {
                    z = true;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e, this);
        } finally {
            // Runs whether or not reading failed, so the message handed to the exception also ends
            // up with a read-only list and the unknown bytes read so far.
            this.items = Collections.unmodifiableList(this.items);
            this.unknownFields = UnknownFields.of(newInstance, newOutput);
        }
    }

    public final boolean isInitialized() {
        for (Object obj : this.items) {
            // Only OptionsMessage items are checked; other items, and an empty list, count as
            // initialized.
            if ((obj instanceof OptionsMessage) && !((OptionsMessage) obj).isInitialized()) {
                return false;
            }
        }
        return true;
    }
}
