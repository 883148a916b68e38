package unnamed;

/** A type that wraps no other: it is its own underlying type. */
public abstract class UnderlyingType extends AbstractType {
    @Override // unnamed.AbstractType
    public final UnderlyingType getUnderlying() {
        return this;
    }
}
