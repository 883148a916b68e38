package unnamed;

import java.util.List;

/** A type as the queries see it; LazyDelegate answers each through the type it computes. */
public abstract class AbstractType {
    public abstract TypeDescriptor getTypeDescriptor();

    public abstract Constraints getConstraints();

    public abstract boolean isCaptured();

    public abstract AbstractType withOperation(Operation operation);

    public abstract UnderlyingType getUnderlying();

    public abstract List getChildren();

    public abstract PropertyList getProperties();
}
