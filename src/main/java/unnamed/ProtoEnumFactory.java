package unnamed;

import java.util.function.Supplier;

/* Makes a new ProtoEnum for its binding in ClassRegistry; kind 1 is the only kind used. */
public final class ProtoEnumFactory implements Supplier {
    public final int kind;

    public ProtoEnumFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        return new ProtoEnum();
    }
}
