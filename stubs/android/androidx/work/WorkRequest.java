package androidx.work;

/** Stand-in for WorkManager's WorkRequest: what to run, and the state of its latest run. */
public abstract class WorkRequest {

    /** WorkInfo.State */
    public enum State { ENQUEUED, RUNNING, SUCCEEDED, FAILED }

    /** WorkSpec: the worker class, its input data and, for periodic work, its interval. */
    public static class WorkSpec {
        public final Class<? extends ListenableWorker> workerClass;
        public Data input = Data.EMPTY;
        public long intervalDuration;

        WorkSpec(Class<? extends ListenableWorker> workerClass) {
            this.workerClass = workerClass;
        }
    }

    /** Builds a request for a worker class. */
    public abstract static class Builder<W extends WorkRequest> {

        protected final WorkSpec workSpec;

        protected Builder(Class<? extends ListenableWorker> workerClass) {
            workSpec = new WorkSpec(workerClass);
        }

        public final Builder<W> setInputData(Data inputData) {
            workSpec.input = inputData;
            return this;
        }

        public abstract W build();
    }

    public final WorkSpec spec;
    public volatile State state = State.ENQUEUED;

    protected WorkRequest(WorkSpec spec) {
        this.spec = spec;
    }
}
