package b.x;

import androidx.work.ListenableWorker;

/** Stand-in for WorkManager's OneTimeWorkRequest.Builder. */
public class o extends C<p> {

    public o(Class<? extends ListenableWorker> workerClass) {
        super(workerClass);
    }

    @Override
    public p a() {
        return new p(c);
    }
}
