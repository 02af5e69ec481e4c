/*
 * Gives every race task a tag, a priority and a ConnectErrorEntity. It turns a failure into a
 * ConnectException that carries that entity, so whoever catches it can read the error code the
 * task set.
 */
package com.dradario.network.race.base;

import com.dradario.network.entity.ConnectErrorEntity;
import com.dradario.network.exception.ConnectException;

import java.util.List;

/**
 * Common part of race tasks: the priority and the error entity of the attempt, and
 * updateConnectError, which classifies a failure and returns the exception to throw.
 */
public abstract class BaseRaceTask<T> implements RaceTask<T> {

    /**
     * Built from the runtime class, so each subclass gets its own tag; an anonymous subclass has
     * an empty simple name and gets just the prefix.
     */
    public final String TAG = "NetWork->" + getClass().getSimpleName();

    public final int priority;
    public final ConnectErrorEntity connectError;

    public BaseRaceTask(int priority, ConnectErrorEntity connectError) {
        this.priority = priority;
        // Never null afterwards, so updateConnectError can always reach the error code builder.
        this.connectError = connectError != null ? connectError : new ConnectErrorEntity();
    }

    /**
     * Records the failure in this task's failure list and sets the error type, then returns the
     * exception for the caller to throw.
     */
    public ConnectException updateConnectError(String errorType, String message) {
        return updateConnectError(errorType, message, true);
    }

    /**
     * @param record false for a cancellation: no failure is recorded and the error type is left
     *               as it is, so a task stopped by the winner does not count as a node fault.
     */
    public ConnectException updateConnectError(String errorType, String message, boolean record) {
        ConnectException exception = new ConnectException(message, connectError);
        if (record) {
            List<RaceFailure> failures = getFailureList();
            if (failures != null) {
                // Locks the list itself, the same monitor RaceExecutor uses when it adds timeouts,
                // so both writers are serialised when they share one list.
                synchronized (failures) {
                    failures.add(new RaceFailure(getTag(), exception));
                }
            }
            connectError.getErrorCodeBuilder().withInitializationErrorType(errorType);
        }
        return exception;
    }

    @Override
    public void cancel() {
    }

    @Override
    public int getPriority() {
        return priority;
    }

    @Override
    public String getTag() {
        return TAG;
    }
}
