package androidx.work;

/** Stand-in for WorkManager's WorkerParameters: the input data of the request being run. */
public class WorkerParameters {

    public final Data inputData;

    public WorkerParameters(Data inputData) {
        this.inputData = inputData;
    }
}
