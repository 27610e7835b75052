package androidx.work;

import android.content.Context;

import b.x.i;

/** Stand-in for WorkManager's ListenableWorker: a worker's input data and result. */
public abstract class ListenableWorker {

    /** Result: a_3 failure, c_2 success with its output data. */
    public abstract static class a_2 {

        /** Failure */
        public static class a_3 extends a_2 {
        }

        /** Success */
        public static class c_2 extends a_2 {
            public final i outputData;

            public c_2(i outputData) {
                this.outputData = outputData;
            }
        }
    }

    private final WorkerParameters workerParams;

    public ListenableWorker(Context context, WorkerParameters workerParams) {
        this.workerParams = workerParams;
    }

    /** getInputData */
    public final i d() {
        return workerParams.inputData;
    }
}
