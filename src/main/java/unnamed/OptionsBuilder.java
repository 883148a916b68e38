/*
 * Builder for OptionsMessage with three optional fields, each tracked by a presence bit in
 * bitField0_: 1 for kind, 2 for nested settings, 4 for bits. create fills in non-null defaults,
 * and buildPartial copies the values and presence bits into a new message. mergeFrom copies only
 * the fields whose bit is set in the source and merges nested settings into existing ones.
 * parseFrom reads a whole message and merges it, merging a partly read message before rethrowing
 * on error.
 */
package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

public final class OptionsBuilder extends AbstractBuilder implements MessageOrBuilder {
    public int bitField0_;
    public int bits_;
    public OptionKind kind_;
    public OptionSettings options_;

    public final OptionsMessage buildPartial() {
        OptionsMessage optionsMessage = new OptionsMessage(this);
        int i = this.bitField0_;
        // Values are copied whatever their bits say; only the presence bits decide which fields
        // count as set. Example: bitField0_ of 5 marks kind and bits present and options absent,
        // so i2 ends as 5.
        int i2 = (i & 1) != 1 ? 0 : 1;
        optionsMessage.kind_ = this.kind_;
        if ((i & 2) == 2) {
            i2 |= 2;
        }
        optionsMessage.options_ = this.options_;
        if ((i & 4) == 4) {
            i2 |= 4;
        }
        optionsMessage.bits_ = this.bits_;
        optionsMessage.bitField0_ = i2;
        return optionsMessage;
    }

    public static OptionsBuilder create() {
        OptionsBuilder optionsBuilder = new OptionsBuilder();
        // Fields start at OptionKind.INV and the shared default settings; the implicit constructor
        // leaves both null.
        optionsBuilder.kind_ = OptionKind.INV;
        optionsBuilder.options_ = OptionSettings.DEFAULT_INSTANCE;
        return optionsBuilder;
    }

    @Override
    public final Message build() {
        OptionsMessage buildPartial = buildPartial();
        // Throws UninitializedMessageException when the partial message is not initialized.
        if (buildPartial.isInitialized()) {
            return buildPartial;
        }
        throw new UninitializedMessageException();
    }

    @Override
    public final Object clone() {
        OptionsBuilder create = create();
        // The copy starts from create's defaults and then takes every field whose bit is set in
        // this builder.
        create.mergeFrom(buildPartial());
        return create;
    }

    public final void mergeFrom(OptionsMessage optionsMessage) {
        if (optionsMessage == OptionsMessage.DEFAULT_INSTANCE) {
            return;
        }
        if ((optionsMessage.bitField0_ & 1) == 1) {
            OptionKind optionKind = optionsMessage.kind_;
            // A null kind throws NullPointerException before any state changes.
            optionKind.getClass();
            this.bitField0_ |= 1;
            this.kind_ = optionKind;
        }
        if ((optionsMessage.bitField0_ & 2) == 2) {
            OptionSettings options = optionsMessage.options_;
            OptionSettings options2;
            // Settings already present and not the default are merged field by field with the
            // incoming ones through a builder; otherwise the incoming settings replace the field.
            if ((this.bitField0_ & 2) == 2 && (options2 = this.options_) != OptionSettings.DEFAULT_INSTANCE) {
                OptionsMessageBuilder builder = OptionSettings.toBuilder(options2);
                builder.mergeFrom(options);
                this.options_ = builder.build();
            } else {
                this.options_ = options;
            }
            this.bitField0_ |= 2;
        }
        if ((optionsMessage.bitField0_ & 4) == 4) {
            int i = optionsMessage.bits_;
            this.bitField0_ |= 4;
            this.bits_ = i;
        }
        // Unknown fields are merged even when the source sets none of the three bits.
        this.unknownFields = this.unknownFields.mergeUnknownFields(optionsMessage.unknownFields);
    }

    @Override
    public final AbstractBuilder parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException {
        OptionsMessage optionsMessage = null;
        OptionsMessage optionsMessage2;
        try {
            try {
                OptionsMessage.PARSER.getClass();
                optionsMessage2 = new OptionsMessage(codedInputStream, extensionRegistryLite);
            } catch (InvalidProtocolBufferException e) {
                // A partly read message is taken from the exception so its fields are still merged
                // below.
                optionsMessage = (OptionsMessage) e.unfinishedMessage;
                throw e;
            }
        } catch (Throwable th) {
            if (optionsMessage != null) {
                mergeFrom(optionsMessage);
            }
            throw th;
        }
        mergeFrom(optionsMessage2);
        return this;
    }

    @Override
    public final AbstractBuilder mergeFrom(MessageLite messageLite) {
        mergeFrom((OptionsMessage) messageLite);
        return this;
    }
}
