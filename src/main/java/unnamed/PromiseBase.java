/*
 * An abstract checked exception whose only state is the message it passes up.
 */
package unnamed;

public abstract class PromiseBase extends Exception {
    public PromiseBase(String str) {
        super(str);
    }
}
