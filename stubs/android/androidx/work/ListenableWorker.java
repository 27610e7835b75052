package androidx.work;

import android.content.Context;

/** Stand-in for WorkManager's ListenableWorker: a worker's input data and result. */
public abstract class ListenableWorker {

    public abstract static class Result {

        public static class Failure extends Result {
        }

        public static class Success extends Result {
            public final Data outputData;

            public Success(Data outputData) {
                this.outputData = outputData;
            }
        }
    }

    private final WorkerParameters workerParams;

    /**
     * The context is dropped here, unlike WorkManager, which keeps it for getApplicationContext.
     */
    public ListenableWorker(Context context, WorkerParameters workerParams) {
        this.workerParams = workerParams;
    }

    public final Data getInputData() {
        return workerParams.inputData;
    }
}
