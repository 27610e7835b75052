package androidx.work;

/** Stand-in for WorkManager's WorkContinuation. */
public abstract class WorkContinuation {

    public abstract void enqueue();
}
