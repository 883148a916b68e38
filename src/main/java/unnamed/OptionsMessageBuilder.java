package unnamed;

/* Builds OptionSettings by merging settings into it. */
public final class OptionsMessageBuilder {
    public UnknownFields unknownFields = UnknownFields.EMPTY;

    public final void mergeFrom(OptionSettings optionSettings) {
        if (optionSettings == OptionSettings.DEFAULT_INSTANCE) {
            return;
        }
        this.unknownFields = this.unknownFields.mergeUnknownFields(optionSettings.unknownFields);
    }

    public final OptionSettings build() {
        return new OptionSettings(this.unknownFields);
    }
}
