/*
 * Runnable that calls one of two static WorkletsModule methods on the stored module, picked by the
 * mode given at construction: 0 calls b and any other value calls a.
 */
package unnamed;

import com.swmansion.worklets.WorkletsModule;

public final class WorkletsRunnable implements Runnable {
    public final int mode;
    public final WorkletsModule module;

    public WorkletsRunnable(WorkletsModule workletsModule, int i) {
        this.mode = i;
        this.module = workletsModule;
    }

    @Override // java.lang.Runnable
    public final void run() {
        switch (this.mode) {
            case 0:
                WorkletsModule.b(this.module);
                return;
            default:
                WorkletsModule.a(this.module);
                return;
        }
    }
}
