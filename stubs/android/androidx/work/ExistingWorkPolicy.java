package androidx.work;

/** Stand-in for WorkManager's ExistingWorkPolicy. */
public enum ExistingWorkPolicy {
    /** A pending chain of the name is left alone and the new work dropped. */
    KEEP,
    /** The new work runs after the pending chain of the name. */
    APPEND
}
