package androidx.work;

/** Stand-in for WorkManager's OneTimeWorkRequest. */
public class OneTimeWorkRequest extends WorkRequest {

    OneTimeWorkRequest(WorkSpec spec) {
        super(spec);
    }

    public static class Builder extends WorkRequest.Builder<OneTimeWorkRequest> {

        public Builder(Class<? extends ListenableWorker> workerClass) {
            super(workerClass);
        }

        @Override
        public OneTimeWorkRequest build() {
            // Each build shares one spec, whereas WorkManager copies it per build.
            return new OneTimeWorkRequest(workSpec);
        }
    }
}
