package unnamed;

import java.util.function.Supplier;

/* Makes a new ProtoType for its binding in ClassRegistry; kind 1 is the only kind used. */
public final class ProtoTypeFactory implements Supplier {
    public final int kind;

    public ProtoTypeFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        return new ProtoType();
    }
}
