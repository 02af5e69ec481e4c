/*
 * Queues upload calls and starts them on an executor, with at most maxRequests running at once.
 * enqueue puts a call in the ready queue, and promoteAndExecute moves calls to the running queue
 * under the lock, then starts them outside it. Each finished call leaves the running queue and
 * triggers another promotion, and the idle callback runs once nothing is left running. All queue
 * access is guarded by this object's monitor.
 */
package com.lorbedor.base.oss.core;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.SynchronousQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

public class UploadDispatcher {
    private int maxRequests = 64;
    private int maxRequestsPerHost = 5;

    private Runnable idleCallback;

    private ExecutorService executorService;

    private final Deque<RealBaseUploader.AsyncCall> readyAsyncCalls = new ArrayDeque<>();
    private final Deque<RealBaseUploader.AsyncCall> runningAsyncCalls = new ArrayDeque<>();
    private final Deque<RealBaseUploader> runningSyncCalls = new ArrayDeque<>();

    public UploadDispatcher(ExecutorService executorService) {
        this.executorService = executorService;

    }

    /**
     * With 64 calls running and 3 ready, the loop breaks at once and nothing starts; when one
     * finishes, the next ready call moves over. Starting calls outside the lock keeps a slow
     * executor from holding up threads that enqueue or finish.
     */
    private boolean promoteAndExecute() {
        List<RealBaseUploader.AsyncCall> executableCalls = new ArrayList<>();
        boolean isRunning;
        synchronized (this) {
            for (Iterator<RealBaseUploader.AsyncCall> i = readyAsyncCalls.iterator();
                 i.hasNext(); ) {
                RealBaseUploader.AsyncCall asyncCall = i.next();

                if (runningAsyncCalls.size() >= maxRequests) break;
                i.remove();
                executableCalls.add(asyncCall);
                runningAsyncCalls.add(asyncCall);
            }
            // Sync calls are counted too, so the idle callback also waits for them.
            isRunning = runningCallsCount() > 0;
        }

        for (int i = 0, size = executableCalls.size(); i < size; i++) {
            RealBaseUploader.AsyncCall asyncCall = executableCalls.get(i);
            asyncCall.executeOn(executorService());
        }

        return isRunning;
    }

    private ThreadFactory threadFactory(final String name, final boolean daemon) {
        return runnable -> {
            Thread result = new Thread(runnable, name);
            result.setDaemon(daemon);
            return result;
        };
    }

    public synchronized void cancelAll() {
        for (RealBaseUploader.AsyncCall asyncCall : readyAsyncCalls) {
            asyncCall.get().cancel();
        }

        for (RealBaseUploader.AsyncCall asyncCall : runningAsyncCalls) {
            asyncCall.get().cancel();
        }

        for (RealBaseUploader call : runningSyncCalls) {
            call.cancel();
        }
    }

    public void enqueue(RealBaseUploader.AsyncCall call) {
        synchronized (this) {
            readyAsyncCalls.add(call);
        }
        promoteAndExecute();
    }

    public synchronized void executed(RealBaseUploader call) {
        runningSyncCalls.add(call);
    }

    /**
     * Returns the executor service for running calls, creating it on first use.
     */
    public synchronized ExecutorService executorService() {
        if (executorService == null) {
            // Zero core threads, no upper bound, a 60-second keep-alive and a SynchronousQueue:
            // each task goes straight to an idle thread or a new one, and idle threads exit after
            // a minute.
            executorService = new ThreadPoolExecutor(0
                    , Integer.MAX_VALUE
                    , 60
                    , TimeUnit.SECONDS
                    , new SynchronousQueue<>()
                    , threadFactory("Uploader Dispatcher", false));
        }
        return executorService;
    }

    /**
     * Used by {@code AsyncCall#run} to signal completion.
     */
    public void finished(RealBaseUploader.AsyncCall call) {
        finished(runningAsyncCalls, call);
    }

    public synchronized int runningCallsCount() {
        return runningAsyncCalls.size() + runningSyncCalls.size();
    }

    public synchronized void setIdleCallback(Runnable idleCallback) {
        this.idleCallback = idleCallback;
    }

    private void finished(Deque<RealBaseUploader.AsyncCall> calls, RealBaseUploader.AsyncCall call) {
        Runnable idleCallback;
        synchronized (this) {
            // A call that is finished twice, or was never promoted, fails loudly here instead of
            // skewing the running count.
            if (!calls.remove(call)) throw new AssertionError("Call wasn't in-flight!");
            idleCallback = this.idleCallback;
        }

        // The idle callback is read under the lock but run after it, together with promotion, so
        // it never runs while the monitor is held.
        boolean isRunning = promoteAndExecute();

        if (!isRunning && idleCallback != null) {
            idleCallback.run();
        }
    }

    public UploadDispatcher() {
    }
}
