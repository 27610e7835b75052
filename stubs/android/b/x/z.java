package b.x;

/** Stand-in for WorkManager's WorkContinuation. */
public abstract class z {

    /** enqueue */
    public abstract void a();
}
