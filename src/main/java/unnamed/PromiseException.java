/*
 * Exception carrying a reason message plus the non-null TypeReference it belongs to, read back
 * through getPromise.
 */
package unnamed;

public final class PromiseException extends PromiseBase {
    public final TypeReference promise;

    public PromiseException(TypeReference promise, String reason) {
        super(reason);
        promise.getClass();
        this.promise = promise;
    }

    public final TypeReference getPromise() {
        return promise;
    }
}
