/*
 * Stands in for a type whose real value is produced on demand. The Function0 given at construction
 * is wrapped in a LazyValue. Every query, such as descriptor, constraints, capture state, children
 * or properties, forces that value and forwards to it. Deriving a type with an operation does not
 * force anything; it returns another LazyDelegate whose computation holds the operation and this
 * instance. getUnderlying follows chains of nested LazyDelegates down to the first type that is
 * not lazy.
 */
package unnamed;

import java.util.List;

import kotlin.jvm.functions.Function0;

public final class LazyDelegate extends AbstractType {
    public final LazyValue lazyDelegate;
    public final Function0 computation;
    public final SourceType sourceType;

    public LazyDelegate(SourceType sourceType, Function0 context) {
        this.sourceType = sourceType;
        this.computation = context;
        this.lazyDelegate = new LazyValue(sourceType, context);
    }

    @Override // unnamed.AbstractType
    public final TypeDescriptor getTypeDescriptor() {
        return getDelegate().getTypeDescriptor();
    }

    @Override // unnamed.AbstractType
    public final Constraints getConstraints() {
        return getDelegate().getConstraints();
    }

    @Override // unnamed.AbstractType
    public final boolean isCaptured() {
        return getDelegate().isCaptured();
    }

    @Override // unnamed.AbstractType
    public final AbstractType withOperation(Operation operation) {
        // The operation and this instance go into a new computation, so neither this delegate nor
        // the new one is computed until the derived type is first queried.
        ArgumentsFunction argumentsFunction = new ArgumentsFunction(operation, this, 17, false);
        return new LazyDelegate(this.sourceType, argumentsFunction);
    }

    @Override // unnamed.AbstractType
    public final UnderlyingType getUnderlying() {
        AbstractType delegate = getDelegate();
        // Each nested LazyDelegate is forced in turn; the loop stops at the first type that is not
        // a LazyDelegate, and the cast below fails unless that type is an UnderlyingType.
        while (delegate instanceof LazyDelegate) {
            delegate = ((LazyDelegate) delegate).getDelegate();
        }
        // Throws NullPointerException if the chain ends in null.
        delegate.getClass();
        return (UnderlyingType) delegate;
    }

    public final AbstractType getDelegate() {
        return (AbstractType) this.lazyDelegate.invoke();
    }

    @Override
    public final String toString() {
        LazyValueBase lazyValueBase = this.lazyDelegate;
        // Only a finished value is printed; in the not-computed and computing states a placeholder
        // is returned, because calling getDelegate would start the computation or re-enter it.
        if (lazyValueBase.state != LazyState.NOT_COMPUTED && lazyValueBase.state != LazyState.COMPUTING) {
            return getDelegate().toString();
        }
        return "<Not computed yet>";
    }

    @Override // unnamed.AbstractType
    public final List getChildren() {
        return getDelegate().getChildren();
    }

    @Override // unnamed.AbstractType
    public final PropertyList getProperties() {
        return getDelegate().getProperties();
    }
}
