package unnamed;

import java.util.concurrent.ConcurrentHashMap;

/*
 * Base of the lite messages that answer through dynamicMethod(kind, ...). Each registers its
 * default instance by class when its class loads.
 */
public abstract class GeneratedMessageLite implements MessageLite {
    public static final ConcurrentHashMap defaultInstanceMap = new ConcurrentHashMap();

    public static void registerDefaultInstance(Class cls, GeneratedMessageLite generatedMessageLite) {
        defaultInstanceMap.put(cls, generatedMessageLite);
    }

    public abstract Object dynamicMethod(int i, GeneratedMessageLite generatedMessageLite);
}
