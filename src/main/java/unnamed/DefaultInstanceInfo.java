package unnamed;

/* A GeneratedMessageLite's default instance with its flags. */
public final class DefaultInstanceInfo {
    public final int flags;
    public final GeneratedMessageLite defaultInstance;

    public DefaultInstanceInfo(int i, GeneratedMessageLite generatedMessageLite) {
        this.flags = i;
        this.defaultInstance = generatedMessageLite;
    }
}
