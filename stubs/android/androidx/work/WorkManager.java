package androidx.work;

import android.content.Context;
import android.util.Log;

import androidx.work.impl.WorkContinuationImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

/**
 * Stand-in for WorkManager. It runs each worker, built with the application's context and its
 * request's input data, on a background thread. A chain runs in order and stops at a failure.
 * Unique work follows its policy while a chain of the name is pending: KEEP drops the new work,
 * APPEND runs it after. Periodic work first runs one interval after it is enqueued, or when a
 * test's driver says the period is met (setPeriodDelayMet).
 */
public class WorkManager {

    private static WorkManager instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, CompletableFuture<Void>> pending = new HashMap<>();
    private final Map<String, List<WorkRequest>> uniqueWork = new HashMap<>();

    private WorkManager(Context context) {
        this.context = context;
    }

    /** The instance of the context's application. A new application ends the old one's work. */
    public static synchronized WorkManager getInstance(Context context) {
        Context application = context.getApplicationContext();
        if (instance == null || instance.context != application) {
            if (instance != null) {
                instance.executor.shutdownNow();
            }
            instance = new WorkManager(application);
        }
        return instance;
    }

    public static synchronized WorkManager getInstance() {
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized");
        }
        return instance;
    }

    public void enqueueUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        beginUniqueWork(uniqueWorkName, policy, work).enqueue();
    }

    public WorkContinuation beginUniqueWork(String uniqueWorkName, ExistingWorkPolicy policy, OneTimeWorkRequest work) {
        return new WorkContinuationImpl(this, uniqueWorkName, policy, Collections.singletonList(work), null);
    }

    /** Enqueues a continuation's chain under its unique name, following its policy. */
    public synchronized void enqueue(WorkContinuationImpl continuation) {
        CompletableFuture<Void> before = pending.get(continuation.getName());
        boolean isPending = before != null && !before.isDone();
        if (isPending && continuation.policy == ExistingWorkPolicy.KEEP) {
            return;
        }
        if (!isPending) {
            before = CompletableFuture.completedFuture(null);
            uniqueWork.put(continuation.getName(), new ArrayList<>());
        }
        List<WorkRequest> chain = continuation.allWork();
        uniqueWork.get(continuation.getName()).addAll(chain);
        pending.put(continuation.getName(), before.thenRunAsync(() -> {
            boolean failed = false;
            for (WorkRequest request : chain) {
                if (failed) {
                    request.state = WorkRequest.State.FAILED;
                } else {
                    failed = !run(request);
                }
            }
        }, executor));
    }

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, ExistingPeriodicWorkPolicy policy,
            PeriodicWorkRequest work) {
        if (uniqueWork.containsKey(uniqueWorkName) && policy == ExistingPeriodicWorkPolicy.KEEP) {
            return;
        }
        uniqueWork.put(uniqueWorkName, new ArrayList<>(Collections.singletonList(work)));
        long interval = work.spec.intervalDuration;
        executor.scheduleAtFixedRate(() -> runPeriodic(work), interval, interval, TimeUnit.MILLISECONDS);
    }

    /** The driver of a test: the periodic work of the name runs now. */
    public synchronized void setPeriodDelayMet(String uniqueWorkName) {
        PeriodicWorkRequest work = (PeriodicWorkRequest) uniqueWork.get(uniqueWorkName).get(0);
        executor.execute(() -> runPeriodic(work));
    }

    /** getWorkInfosForUniqueWork: the requests of the name, each with the state of its latest run. */
    public synchronized List<WorkRequest> getWorkInfosForUniqueWork(String uniqueWorkName) {
        List<WorkRequest> work = uniqueWork.get(uniqueWorkName);
        return work == null ? Collections.emptyList() : new ArrayList<>(work);
    }

    private void runPeriodic(PeriodicWorkRequest work) {
        synchronized (work) {
            run(work);
        }
    }

    private boolean run(WorkRequest request) {
        request.state = WorkRequest.State.RUNNING;
        try {
            ListenableWorker worker = request.spec.workerClass
                    .getConstructor(Context.class, WorkerParameters.class)
                    .newInstance(context, new WorkerParameters(request.spec.input));
            ListenableWorker.Result result = ((Worker) worker).doWork();
            request.state = result instanceof ListenableWorker.Result.Success
                    ? WorkRequest.State.SUCCEEDED : WorkRequest.State.FAILED;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("WorkManager", "Work " + request.spec.workerClass.getName() + " failed", e);
            request.state = WorkRequest.State.FAILED;
        }
        return request.state == WorkRequest.State.SUCCEEDED;
    }
}
