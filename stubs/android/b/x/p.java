package b.x;

import androidx.work.WorkRequest;

/** Stand-in for WorkManager's OneTimeWorkRequest. */
public class p extends WorkRequest {

    p(C.WorkSpec spec) {
        super(spec);
    }
}
