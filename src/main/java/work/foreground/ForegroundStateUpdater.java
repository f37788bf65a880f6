package work.foreground;

import androidx.work.impl.WorkDatabase;

import workspec.WorkSpecEntry;
import workspec.WorkSpecStoreImpl;

/**
 * Runnable that looks up one work spec and, only if it has constraints, registers it with the
 * tracker.
 */
public final class ForegroundStateUpdater implements Runnable {
    public final androidx.work.impl.foreground.a_2 tracker;
    public final WorkDatabase workDatabase;
    public final String workSpecId;

    public ForegroundStateUpdater(androidx.work.impl.foreground.a_2 tracker, WorkDatabase workDatabase, String workSpecId) {
        this.tracker = tracker;
        this.workDatabase = workDatabase;
        this.workSpecId = workSpecId;
    }

    @Override
    public final void run() {
        androidx.work.impl.foreground.a_2 dispatcher = this.tracker;
        WorkSpecEntry workSpec = ((WorkSpecStoreImpl) this.workDatabase.n()).findById(this.workSpecId);
        // A missing spec or one without constraints is skipped, so nothing is registered for it.
        if (workSpec != null && workSpec.hasConstraints()) {
            Object mLock = dispatcher.d;
            // Both collections and the call on current.i change together under dispatcher.d, so
            // code holding that lock sees them in step.
            synchronized (mLock) {
                dispatcher.g.put(this.workSpecId, workSpec);
                dispatcher.h.add(workSpec);
                androidx.work.impl.foreground.a_2 current = this.tracker;
                current.i.b(current.h);
            }
        }
    }
}
