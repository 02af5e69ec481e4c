/*
 * Runs race tasks all at once on a pool sized to the task count and records each task's outcome
 * exactly once under one lock. Workers report to the optional callback while the calling thread
 * waits. The calling thread then sweeps every task that has not reported, cancels it and reports
 * it as timed out or as stopped because the race was decided. A Cancellable handed out through a
 * one-element array lets another thread stop the race early.
 */
package com.dradario.network.race.base;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.atomic.AtomicInteger;

import unnamed.LogHelper;

/**
 * Runs race tasks in parallel, each on its own thread, within one time limit. Tasks still running
 * at the limit are cancelled and reported as failed with a TimeoutException.
 */
public class RaceExecutor<T> {

    /**
     * Per-task reports of a race. Calls are serialised, so a callback does not need its own lock.
     */
    public interface TaskCallback<T> {
        void onTaskComplete(RaceTask<T> task, T result, long elapsedMs);

        void onTaskFailed(RaceTask<T> task, Exception error, long elapsedMs);

        void onAllComplete(EnhancedRaceResult<T> result);
    }

    /** Handle to stop a running race from another thread. */
    public interface Cancellable {
        void cancel();
    }

    private final String tag;
    private final List<RaceTask<T>> tasks;
    private final long timeoutMs;
    /**
     * Kept as given, not copied, so the caller keeps seeing the failures added here; it is written
     * under its own monitor.
     */
    private final List<RaceFailure> failureList;

    public RaceExecutor(String tag, List<? extends RaceTask<T>> tasks, long timeout, TimeUnit unit,
                        List<RaceFailure> failureList) {
        this.tag = tag;
        this.tasks = tasks == null ? new ArrayList<RaceTask<T>>() : new ArrayList<RaceTask<T>>(tasks);
        this.timeoutMs = unit.toMillis(timeout);
        this.failureList = failureList != null ? failureList : new ArrayList<RaceFailure>();
    }

    public long getTimeoutMs() {
        return timeoutMs;
    }

    /**
     * True when the task failed because the race's time limit ran out.
     */
    public boolean isTimeout(Exception error, long elapsedMs) {
        // Either test is enough: with a 3000 ms limit, an IOException raised at 3005 ms also
        // counts as a timeout.
        return error instanceof TimeoutException || elapsedMs >= timeoutMs;
    }

    /**
     * Runs every task and waits until each has reported (or the limit has passed). The fastest
     * success is the race's result; the other tasks still run to their end.
     *
     * @param cancellableSlot if given, slot 0 receives a handle that cancels this race
     */
    public EnhancedRaceResult<T> executeAllWithCallback(TaskCallback<T> callback, Cancellable[] cancellableSlot) {
        return run(callback, cancellableSlot, false);
    }

    /**
     * Runs the tasks until the first success, then cancels the others.
     */
    public EnhancedRaceResult<T> executeFirst(Cancellable[] cancellableSlot) {
        return run(null, cancellableSlot, true);
    }

    private EnhancedRaceResult<T> run(TaskCallback<T> callback, Cancellable[] cancellableSlot, boolean stopAtFirst) {
        final Object lock = new Object();
        final int count = tasks.size();
        final CountDownLatch allDone = new CountDownLatch(count);
        final CountDownLatch firstSuccess = new CountDownLatch(1);
        // One flag per task, set once under the lock by whichever side reports it first, the
        // worker or the final sweep. The other side then skips it, so each task reaches the
        // callback and allDone exactly once.
        final AtomicBoolean[] reported = new AtomicBoolean[count];
        final AtomicBoolean cancelled = new AtomicBoolean(false);
        final AtomicInteger successCount = new AtomicInteger();
        // Slot 0 holds the winning result and slot 1 its task, kept as Object because a generic
        // array cannot be created.
        final Object[] fastest = new Object[2];
        final long[] fastestElapsed = {-1};
        final long start = System.currentTimeMillis();
        if (count == 0) {
            EnhancedRaceResult<T> empty = new EnhancedRaceResult<>(null, null, -1, 0, failureList, false);
            if (callback != null) {
                callback.onAllComplete(empty);
            }
            return empty;
        }
        ExecutorService pool = Executors.newFixedThreadPool(count);
        final List<Future<?>> futures = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            reported[i] = new AtomicBoolean(false);
        }
        // Marks the race cancelled so later reports count as failures, then asks each task and its
        // future to stop. Exceptions from a task's cancel are ignored so the rest are still
        // stopped.
        final Cancellable cancellable = () -> {
            cancelled.set(true);
            for (RaceTask<T> task : tasks) {
                try {
                    task.cancel();
                } catch (Exception ignored) {
                }
            }
            for (Future<?> future : futures) {
                future.cancel(true);
            }
        };
        if (cancellableSlot != null && cancellableSlot.length > 0) {
            cancellableSlot[0] = cancellable;
        }
        for (int i = 0; i < count; i++) {
            final int index = i;
            final RaceTask<T> task = tasks.get(i);
            futures.add(pool.submit(() -> {
                T result = null;
                Exception error = null;
                try {
                    result = task.execute();
                    // A null result is treated as a failure, so only a non-null value can win.
                    if (result == null) {
                        error = new IllegalStateException("empty result, task=" + task.getTag());
                    }
                } catch (Exception e) {
                    error = e;
                }
                // Measured from the race start before taking the lock, so waiting for the lock
                // does not add to it.
                long elapsed = System.currentTimeMillis() - start;
                synchronized (lock) {
                    if (!reported[index].compareAndSet(false, true)) {
                        return;
                    }
                    // A result that arrives after the race was cancelled counts as a failure even
                    // though the task itself succeeded.
                    if (error == null && !cancelled.get()) {
                        successCount.incrementAndGet();
                        // Results that arrive together go to the task with the lower priority number.
                        boolean better = fastest[0] == null
                                || (elapsed == fastestElapsed[0] && task.getPriority() < ((RaceTask<?>) fastest[1]).getPriority());
                        // The first success to take the lock wins. A later one replaces it only
                        // with the same elapsed ms and a lower priority number; for example,
                        // priority 1 at 120 ms replaces priority 2 at 120 ms.
                        if (better) {
                            fastest[0] = result;
                            fastest[1] = task;
                            fastestElapsed[0] = elapsed;
                        }
                        LogHelper.debug(tag, "race task success, task=" + task.getTag() + ", elapsedMs=" + elapsed);
                        if (callback != null) {
                            callback.onTaskComplete(task, result, elapsed);
                        }
                        firstSuccess.countDown();
                    } else {
                        Exception failure = error != null ? error : new IllegalStateException("race cancelled");
                        LogHelper.debug(tag, "race task failed, task=" + task.getTag() + ", elapsedMs=" + elapsed + ", e=" + failure);
                        if (callback != null) {
                            callback.onTaskFailed(task, failure, elapsed);
                        }
                    }
                }
                // Only reached by a worker that reported; the early return above leaves the count
                // to the sweep, which already counted it down.
                allDone.countDown();
            }));
        }
        boolean timedOut = false;
        try {
            if (stopAtFirst) {
                // Wait for the first success, or for every task to have failed.
                long deadline = start + timeoutMs;
                // Both latches are checked because firstSuccess never opens when every task fails,
                // and waiting at most 20 ms per turn lets the loop notice allDone reaching zero.
                // With a 3000 ms limit and 10 ms left, the last wait is 10 ms.
                while (firstSuccess.getCount() > 0 && allDone.getCount() > 0) {
                    long left = deadline - System.currentTimeMillis();
                    if (left <= 0) {
                        timedOut = true;
                        break;
                    }
                    firstSuccess.await(Math.min(left, 20), TimeUnit.MILLISECONDS);
                }
            } else {
                // Waits for every report; a false return means the limit passed first.
                timedOut = !allDone.await(timeoutMs, TimeUnit.MILLISECONDS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
            // The interrupt flag is restored for the caller and the race is treated as cancelled,
            // so any later worker report is a failure.
            cancelled.set(true);
        }
        // Whatever has not reported by now is stopped; a timeout is reported as such.
        synchronized (lock) {
            long elapsed = System.currentTimeMillis() - start;
            for (int i = 0; i < count; i++) {
                // Claims each unreported task, so a worker finishing now finds its flag set and
                // returns without a second report.
                if (reported[i].compareAndSet(false, true)) {
                    RaceTask<T> task = tasks.get(i);
                    try {
                        task.cancel();
                    } catch (Exception ignored) {
                    }
                    futures.get(i).cancel(true);
                    Exception failure = (timedOut || elapsed >= timeoutMs)
                            ? new TimeoutException("race timeout after " + timeoutMs + "ms, task=" + task.getTag())
                            : new IllegalStateException("race decided, task cancelled, task=" + task.getTag());
                    // Only timed-out tasks are added to failureList here; a task stopped because
                    // the race was decided is not recorded. Worker failures reach the list only if
                    // the task records them itself, as BaseRaceTask.updateConnectError does.
                    if (timedOut || elapsed >= timeoutMs) {
                        synchronized (failureList) {
                            failureList.add(new RaceFailure(task.getTag(), failure));
                        }
                    }
                    if (callback != null) {
                        callback.onTaskFailed(task, failure, elapsed);
                    }
                    allDone.countDown();
                }
            }
        }
        pool.shutdownNow();
        @SuppressWarnings("unchecked")
        EnhancedRaceResult<T> result = new EnhancedRaceResult<>((T) fastest[0], (RaceTask<T>) fastest[1],
                fastestElapsed[0], successCount.get(), failureList, timedOut && fastest[0] == null);
        LogHelper.debug(tag, "race finished, " + result);
        if (callback != null) {
            callback.onAllComplete(result);
        }
        return result;
    }
}
