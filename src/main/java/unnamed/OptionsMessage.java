package unnamed;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.CodedOutputStream;
import com.google.protobuf.ExtensionRegistryLite;
import java.io.IOException;

/*
 * A lite message of three fields, each with its presence bit in bitField0_: kind_ (1, an enum,
 * required), options_ (2, OptionSettings; a second one read merges into the first) and bits_ (3).
 */
public final class OptionsMessage implements Message {
    public static final MessageParser PARSER = OptionsMessage::new;
    public static final OptionsMessage DEFAULT_INSTANCE = new OptionsMessage();
    public int bitField0_;
    public int bits_;
    public OptionKind kind_;
    public OptionSettings options_;
    public UnknownFields unknownFields;

    private OptionsMessage() {
        this.kind_ = OptionKind.INV;
        this.options_ = OptionSettings.DEFAULT_INSTANCE;
        this.unknownFields = UnknownFields.EMPTY;
    }

    public OptionsMessage(AbstractBuilder abstractBuilder) {
        this.unknownFields = abstractBuilder.unknownFields;
    }

    public OptionsMessage(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        this.kind_ = OptionKind.INV;
        this.options_ = OptionSettings.DEFAULT_INSTANCE;
        ByteString.Output newOutput = ByteString.newOutput();
        CodedOutputStream newInstance = CodedOutputStream.newInstance(newOutput);
        try {
            boolean z = false;
            while (!z) {
                int readTag = codedInputStream.readTag();
                switch (readTag) {
                    case 0:
                        z = true;
                        break;
                    case 8:
                        this.kind_ = OptionKind.forNumber(codedInputStream.readEnum());
                        this.bitField0_ |= 1;
                        break;
                    case 18:
                        OptionSettings optionSettings = (OptionSettings) MessageParser.readMessage(OptionSettings.PARSER, codedInputStream, extensionRegistryLite);
                        if ((this.bitField0_ & 2) == 2) {
                            OptionsMessageBuilder builder = OptionSettings.toBuilder(this.options_);
                            builder.mergeFrom(optionSettings);
                            optionSettings = builder.build();
                        }
                        this.options_ = optionSettings;
                        this.bitField0_ |= 2;
                        break;
                    case 24:
                        this.bits_ = codedInputStream.readInt32();
                        this.bitField0_ |= 4;
                        break;
                    default:
                        if (!codedInputStream.skipField(readTag, newInstance)) {
                            z = true;
                        }
                        break;
                }
            }
        } catch (IOException e) {
            throw new InvalidProtocolBufferException(e, this);
        } finally {
            this.unknownFields = UnknownFields.of(newInstance, newOutput);
        }
    }

    public final boolean isInitialized() {
        return (this.bitField0_ & 1) == 1;
    }
}
