/*
 * Registers a ProtoType message binding with ClassRegistry when the class is first initialized,
 * and exposes one shared Acceptor.
 */
package unnamed;

public final class ClassRegistrationA implements Acceptor {
    public static final ClassRegistrationA INSTANCE = new ClassRegistrationA();

    // Binds the message type three times, ordered 2 and 3, then registers the result.
    static {
        ClassRegistry.register(ClassRegistry.bindMessage(ProtoType.class, ClassRegistry.order(ClassRegistry.bindMessage(ProtoType.class, ClassRegistry.order(ClassRegistry.bindMessage(ProtoType.class, new ProtoTypeFactory(1)), 2)), 3)));
    }

    @Override // unnamed.Acceptor
    public final void accept(Object message, Object builder) {
        // accept never returns normally: a null message throws NullPointerException after casting
        // builder, and any other message throws ClassCastException.
        if (message == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) builder;
            throw null;
        }
        throw new ClassCastException();
    }
}
