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
        int i = this.mode;
        final WorkletsModule workletsModule = this.module;
        switch (i) {
            case 0:
                WorkletsModule.b(workletsModule);
                return;
            default:
                WorkletsModule.a(workletsModule);
                return;
        }
    }
}
