/*
 * An AppUpdater error made from a number; 5 is the only one: the React context is gone.
 */
package unnamed;

import expo.modules.kotlin.exception.CodedException;

public final class ContextLostException extends CodedException {
    public ContextLostException(int i) {
        super("ERR_REACT_CONTEXT_LOST", "The React context is gone (" + i + ")", null);
    }
}
