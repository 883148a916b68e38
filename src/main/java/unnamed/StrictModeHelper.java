/*
 * Abstract base whose subclasses apply a StrictMode thread policy and supply a description that
 * toString returns; onTrimMemory does nothing unless a subclass overrides it.
 */
package unnamed;

import android.os.StrictMode;

public abstract class StrictModeHelper {
    public abstract int applyPolicy(String str, int i, StrictMode.ThreadPolicy threadPolicy);

    public abstract String describe();

    public void onTrimMemory(int i) {
    }

    @Override // java.lang.Object
    public String toString() {
        return describe();
    }
}
