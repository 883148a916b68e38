/*
 * Protobuf-lite message with a flags integer and two strings that start empty; one default
 * instance is created and registered when the class loads. dynamicMethod answers the runtime by
 * request code: after subtracting one, 0 gives the initialized byte 1, 2 a RawMessageInfo over the
 * default instance, 3 a new empty message, 4 a DefaultInstanceInfo, 5 the default instance, and
 * any other code null.
 */
package unnamed;

public final class ProtoLiteMessage extends GeneratedMessageLite implements MessageLiteOrBuilder {
    private static final ProtoLiteMessage DEFAULT_INSTANCE;
    private int flags_;
    private String name_ = "";
    private String description_ = "";

    static {
        ProtoLiteMessage protoLiteMessage = new ProtoLiteMessage();
        DEFAULT_INSTANCE = protoLiteMessage;
        GeneratedMessageLite.registerDefaultInstance(ProtoLiteMessage.class, protoLiteMessage);
    }

    @Override
    public final Object dynamicMethod(int i, GeneratedMessageLite generatedMessageLite) {
        int i2 = i - 1;
        if (i2 == 0) {
            return (byte) 1;
        }
        if (i2 == 2) {
            Object[] objArr = new Object[3];
            objArr[0] = "";
            objArr[1] = "";
            objArr[2] = "";
            return new RawMessageInfo(DEFAULT_INSTANCE, "", objArr);
        }
        if (i2 == 3) {
            return new ProtoLiteMessage();
        }
        if (i2 == 4) {
            return new DefaultInstanceInfo(16, DEFAULT_INSTANCE);
        }
        if (i2 != 5) {
            return null;
        }
        return DEFAULT_INSTANCE;
    }
}
