package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/*
 * The settings of an OptionsMessage (field 2). No field of it is read by name here, so it keeps
 * every field it reads as unknown fields, and merging settings appends them.
 */
public final class OptionSettings implements MessageLite {
    public static final MessageParser PARSER = OptionSettings::new;
    public static final OptionSettings DEFAULT_INSTANCE = new OptionSettings(UnknownFields.EMPTY);
    public UnknownFields unknownFields;

    public OptionSettings(UnknownFields unknownFields) {
        this.unknownFields = unknownFields;
    }

    public OptionSettings(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        ByteString.Output newOutput = ByteString.newOutput();
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newOutput);
        try {
            boolean z = false;
            while (!z) {
                int readTag = codedInputStream.readTag();
                if (readTag == 0 || !codedInputStream.skipField(readTag, newInstance)) {
                    z = true;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e, this);
        } finally {
            this.unknownFields = UnknownFields.of(newInstance, newOutput);
        }
    }

    public static OptionsMessageBuilder toBuilder(OptionSettings optionSettings) {
        OptionsMessageBuilder optionsMessageBuilder = new OptionsMessageBuilder();
        optionsMessageBuilder.mergeFrom(optionSettings);
        return optionsMessageBuilder;
    }
}
