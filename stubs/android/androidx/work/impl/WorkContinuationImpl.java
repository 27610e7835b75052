/*
 * Holds a chain of work and its parents; enqueue here returns nothing and passes the chain to the
 * manager, while WorkManager's returns an Operation.
 */
package androidx.work.impl;

import androidx.work.ExistingWorkPolicy;
import androidx.work.WorkContinuation;
import androidx.work.WorkManager;
import androidx.work.WorkRequest;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager's WorkContinuationImpl: work under a unique name that runs after its
 * parents' work.
 */
public class WorkContinuationImpl extends WorkContinuation {

    private final WorkManager workManager;
    private final String name;
    public final ExistingWorkPolicy policy;
    public final List<? extends WorkRequest> work;
    public final List<WorkContinuationImpl> parents;

    public WorkContinuationImpl(WorkManager workManager, String name, ExistingWorkPolicy policy,
            List<? extends WorkRequest> work, List<WorkContinuationImpl> parents) {
        this.workManager = workManager;
        this.name = name;
        this.policy = policy;
        this.work = work;
        this.parents = parents;
    }

    public WorkManager getWorkManagerImpl() {
        return workManager;
    }

    public String getName() {
        return name;
    }

    /** The chain's work in the order it runs: the parents' first. */
    public List<WorkRequest> allWork() {
        List<WorkRequest> all = new ArrayList<>();
        if (parents != null) {
            for (WorkContinuationImpl parent : parents) {
                all.addAll(parent.allWork());
            }
        }
        all.addAll(work);
        return all;
    }

    @Override
    public void enqueue() {
        workManager.enqueue(this);
    }
}
