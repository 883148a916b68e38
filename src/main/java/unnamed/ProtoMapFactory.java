package unnamed;

import java.util.function.Supplier;

/* Makes a new ProtoMapType for its binding in ClassRegistry; kind 1 is the only kind used. */
public final class ProtoMapFactory implements Supplier {
    public final int kind;

    public ProtoMapFactory(int i) {
        this.kind = i;
    }

    @Override
    public final Object get() {
        return new ProtoMapType();
    }
}
