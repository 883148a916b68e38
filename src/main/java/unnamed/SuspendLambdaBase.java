/*
 * The base of a suspend lambda written as a class, as Kotlin's SuspendLambda is: a continuation
 * of Kotlin's own (ContinuationImpl, which runs invokeSuspend when resumed and hands the result to
 * its completion) that is also a suspend function taking `arity` arguments.
 */
package unnamed;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.jvm.internal.SuspendFunction;

public abstract class SuspendLambdaBase extends ContinuationImpl implements SuspendFunction {
    private final int arity;

    protected SuspendLambdaBase(int arity, Continuation completion) {
        super(completion);
        this.arity = arity;
    }

    public int getArity() {
        return arity;
    }
}
