/*
 * Registers a ProtoEnum enum binding with ClassRegistry on first class initialization, and exposes
 * one shared Acceptor whose accept never returns normally: a null message throws
 * NullPointerException, any other ClassCastException.
 */
package unnamed;

public final class ClassRegistrationB implements Acceptor {
    public static final ClassRegistrationB INSTANCE = new ClassRegistrationB();

    static {
        ClassRegistry.register(ClassRegistry.bindEnum(ProtoEnum.class, new ProtoEnumFactory(1)));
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
