package b.x;

import android.content.Context;
import android.util.Log;

import androidx.work.ListenableWorker;
import androidx.work.PeriodicWorkRequest;
import androidx.work.Worker;
import androidx.work.WorkerParameters;
import androidx.work.WorkRequest;

import b.x.a.g_2;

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
public class B {

    private static B instance;

    private final Context context;
    private final ScheduledExecutorService executor = Executors.newScheduledThreadPool(2, runnable -> {
        Thread thread = new Thread(runnable, "WorkManager");
        thread.setDaemon(true);
        return thread;
    });
    private final Map<String, CompletableFuture<Void>> pending = new HashMap<>();
    private final Map<String, List<WorkRequest>> uniqueWork = new HashMap<>();

    private B(Context context) {
        this.context = context;
    }

    /** initialize: the application hands over its context. A new one ends the old one's work. */
    public static synchronized void initialize(Context context) {
        if (instance != null) {
            instance.executor.shutdownNow();
        }
        instance = new B(context.getApplicationContext());
    }

    /** getInstance */
    public static synchronized B b() {
        if (instance == null) {
            throw new IllegalStateException("WorkManager is not initialized");
        }
        return instance;
    }

    /** enqueueUniqueWork */
    public void b(String uniqueWorkName, k policy, p work) {
        a(uniqueWorkName, policy, work).a();
    }

    /** beginUniqueWork */
    public z a(String uniqueWorkName, k policy, p work) {
        return new g_2(this, uniqueWorkName, policy, Collections.singletonList(work), null);
    }

    /** Enqueues a continuation's chain under its unique name, following its policy. */
    public synchronized void enqueue(g_2 continuation) {
        CompletableFuture<Void> before = pending.get(continuation.c);
        boolean isPending = before != null && !before.isDone();
        if (isPending && continuation.policy == k.KEEP) {
            return;
        }
        if (!isPending) {
            before = CompletableFuture.completedFuture(null);
            uniqueWork.put(continuation.c, new ArrayList<>());
        }
        List<WorkRequest> chain = continuation.allWork();
        uniqueWork.get(continuation.c).addAll(chain);
        pending.put(continuation.c, before.thenRunAsync(() -> {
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

    public synchronized void enqueueUniquePeriodicWork(String uniqueWorkName, k policy, PeriodicWorkRequest work) {
        if (uniqueWork.containsKey(uniqueWorkName) && policy == k.KEEP) {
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
                    .newInstance(context, new WorkerParameters(request.spec.f));
            ListenableWorker.a_2 result = ((Worker) worker).k();
            request.state = result instanceof ListenableWorker.a_2.c_2
                    ? WorkRequest.State.SUCCEEDED : WorkRequest.State.FAILED;
        } catch (ReflectiveOperationException | RuntimeException e) {
            Log.e("WorkManager", "Work " + request.spec.workerClass.getName() + " failed", e);
            request.state = WorkRequest.State.FAILED;
        }
        return request.state == WorkRequest.State.SUCCEEDED;
    }
}
