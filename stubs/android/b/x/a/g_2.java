package b.x.a;

import androidx.work.WorkRequest;

import b.x.B;
import b.x.k;
import b.x.z;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for WorkManager's WorkContinuationImpl: work under a unique name that runs after its
 * parents' work.
 */
public class g_2 extends z {

    public final B b_3;
    public final String c;
    public final k policy;
    public final List<? extends WorkRequest> work;
    public final List<g_2> parents;

    public g_2(B workManager, String name, k policy, List<? extends WorkRequest> work, List<g_2> parents) {
        b_3 = workManager;
        c = name;
        this.policy = policy;
        this.work = work;
        this.parents = parents;
    }

    /** The chain's work in the order it runs: the parents' first. */
    public List<WorkRequest> allWork() {
        List<WorkRequest> all = new ArrayList<>();
        if (parents != null) {
            for (g_2 parent : parents) {
                all.addAll(parent.allWork());
            }
        }
        all.addAll(work);
        return all;
    }

    @Override
    public void a() {
        b_3.enqueue(this);
    }
}
