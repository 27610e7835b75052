package androidx.work;

import android.content.Context;

/** Stand-in for WorkManager's Worker: doWork() does the work, synchronously, off the main thread. */
public abstract class Worker extends ListenableWorker {

    public Worker(Context context, WorkerParameters workerParams) {
        super(context, workerParams);
    }

    public abstract ListenableWorker.Result doWork();
}
