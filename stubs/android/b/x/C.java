package b.x;

import androidx.work.ListenableWorker;
import androidx.work.WorkRequest;

/** Stand-in for WorkManager's WorkRequest.Builder: c is the request's spec, c.f its input data. */
public abstract class C<W extends WorkRequest> {

    /** WorkSpec: the worker class, its input data and, for periodic work, its interval. */
    public static class WorkSpec {
        public final Class<? extends ListenableWorker> workerClass;
        public i f = i.b_3;
        public long intervalDuration;

        WorkSpec(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }
    }

    public final WorkSpec c;

    protected C(Class<? extends ListenableWorker> workerClass) {
        c = new WorkSpec(workerClass);
    }

    /** getThis */
    public C<W> c() {
        return this;
    }

    /** build */
    public abstract W a();
}
