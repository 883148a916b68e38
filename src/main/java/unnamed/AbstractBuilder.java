package unnamed;

import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;

/* Base of the lite builders: the unknown fields they carry, and build, clone, parseFrom and mergeFrom. */
public abstract class AbstractBuilder {
    public UnknownFields unknownFields = UnknownFields.EMPTY;

    public abstract Message build();

    @Override
    public abstract Object clone();

    public abstract AbstractBuilder parseFrom(CodedInputStream codedInputStream, ExtensionRegistryLite extensionRegistryLite) throws InvalidProtocolBufferException;

    public abstract AbstractBuilder mergeFrom(MessageLite messageLite);
}
