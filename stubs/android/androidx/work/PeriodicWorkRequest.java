package androidx.work;

import b.x.C;

import java.util.concurrent.TimeUnit;

/** Stand-in for WorkManager's PeriodicWorkRequest: work repeated at an interval. */
public class PeriodicWorkRequest extends WorkRequest {

    PeriodicWorkRequest(C.WorkSpec spec) {
        super(spec);
    }

    /** Builds a request repeated every interval. */
    public static class Builder extends C<PeriodicWorkRequest> {

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit unit) {
            super(workerClass);
            c.intervalDuration = unit.toMillis(repeatInterval);
        }

        @Override
        public PeriodicWorkRequest a() {
            return new PeriodicWorkRequest(c);
        }
    }
}
