package androidx.work;

import java.util.concurrent.TimeUnit;

/** Stand-in for WorkManager's PeriodicWorkRequest: work repeated at an interval. */
public class PeriodicWorkRequest extends WorkRequest {

    PeriodicWorkRequest(WorkSpec spec) {
        super(spec);
    }

    /** Builds a request repeated every interval. */
    public static class Builder extends WorkRequest.Builder<PeriodicWorkRequest> {

        public Builder(Class<? extends ListenableWorker> workerClass, long repeatInterval, TimeUnit unit) {
            super(workerClass);
            workSpec.intervalDuration = unit.toMillis(repeatInterval);
        }

        @Override
        public PeriodicWorkRequest build() {
            return new PeriodicWorkRequest(workSpec);
        }
    }
}
