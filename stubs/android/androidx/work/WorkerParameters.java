package androidx.work;

import b.x.i;

/** Stand-in for WorkManager's WorkerParameters: the input data of the request being run. */
public class WorkerParameters {

    public final i inputData;

    public WorkerParameters(i inputData) {
        this.inputData = inputData;
    }
}
