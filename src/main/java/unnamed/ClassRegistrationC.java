/*
 * Registers a ProtoMapType map binding with ClassRegistry on first class initialization, and
 * exposes one shared Acceptor whose accept never returns normally: a null message throws
 * NullPointerException, any other ClassCastException.
 */
package unnamed;

public final class ClassRegistrationC implements Acceptor {
    public static final ClassRegistrationC INSTANCE = new ClassRegistrationC();

    static {
        ClassRegistry.register(ClassRegistry.bindMap(ProtoMapType.class, new ProtoMapFactory(1)));
    }

    @Override // unnamed.Acceptor
    public final void accept(Object message, Object builder) {
        if (message == null) {
            RegistryBuilder registryBuilder = (RegistryBuilder) builder;
            throw null;
        }
        throw new ClassCastException();
    }
}
