/*
 * Contract that RaceExecutor drives for every competitor.
 */
package com.dradario.network.race.base;

import java.util.List;

/**
 * One competitor of a race: execute() runs it on a worker thread and returns its result or throws,
 * cancel() stops it from another thread once the race is decided.
 */
public interface RaceTask<T> {

    /**
     * A null return counts as a failure in RaceExecutor, the same as throwing.
     */
    T execute() throws Exception;

    void cancel();

    /** Where this task's failures are recorded. */
    List<RaceFailure> getFailureList();

    /** Lower numbers win ties between results that arrive together. */
    int getPriority();

    String getTag();
}
