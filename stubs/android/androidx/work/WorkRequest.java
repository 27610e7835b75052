package androidx.work;

import b.x.C;

/** Stand-in for WorkManager's WorkRequest: what to run, and the state of its latest run. */
public abstract class WorkRequest {

    /** WorkInfo.State */
    public enum State { ENQUEUED, RUNNING, SUCCEEDED, FAILED }

    public final C.WorkSpec spec;
    public volatile State state = State.ENQUEUED;

    protected WorkRequest(C.WorkSpec spec) {
        this.spec = spec;
    }
}
