/*
 * Built once by RaceExecutor when a race ends and handed to onAllComplete and to the caller. It
 * keeps the winning result and task, the winner's elapsed ms (-1 when there is none), the number
 * of successes and a copy of the failures.
 */
package com.dradario.network.race.base;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Outcome of a whole race: the first successful result (null when every task failed or the race
 * timed out), which task gave it, after how long, and the failures.
 */
public class EnhancedRaceResult<T> {

    private final T fastestResult;
    private final RaceTask<T> fastestTask;
    private final long fastestElapsedMs;
    private final int successCount;
    private final List<RaceFailure> failures;
    private final boolean timeout;

    public EnhancedRaceResult(T fastestResult, RaceTask<T> fastestTask, long fastestElapsedMs,
                              int successCount, List<RaceFailure> failures, boolean timeout) {
        this.fastestResult = fastestResult;
        this.fastestTask = fastestTask;
        this.fastestElapsedMs = fastestElapsedMs;
        this.successCount = successCount;
        // Copies the list, so failures added to the executor's list afterwards do not appear here;
        // a null list gives a shared, unmodifiable empty list.
        this.failures = failures == null ? Collections.<RaceFailure>emptyList() : new ArrayList<>(failures);
        this.timeout = timeout;
    }

    public T getFastestResult() {
        return fastestResult;
    }

    public RaceTask<T> getFastestTask() {
        return fastestTask;
    }

    public long getFastestElapsedMs() {
        return fastestElapsedMs;
    }

    public int getSuccessCount() {
        return successCount;
    }

    public List<RaceFailure> getFailures() {
        return failures;
    }

    /**
     * True only when the race ran out of time with no success; a race that timed out after a
     * success reports false.
     */
    public boolean isTimeout() {
        return timeout;
    }

    public boolean isSuccess() {
        return fastestResult != null;
    }

    @Override
    public String toString() {
        return "EnhancedRaceResult{success=" + isSuccess() + ", fastest=" + (fastestTask == null ? null : fastestTask.getTag())
                + ", elapsedMs=" + fastestElapsedMs + ", successCount=" + successCount + ", failures=" + failures.size()
                + ", timeout=" + timeout + "}";
    }
}
