package androidx.work;

/** Stand-in for WorkManager's ExistingPeriodicWorkPolicy. */
public enum ExistingPeriodicWorkPolicy {
    /** Periodic work already under the name is left alone and the new work dropped. */
    KEEP
}
