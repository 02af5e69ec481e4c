/*
 * Pairs a task's tag with the error it failed with; RaceExecutor and BaseRaceTask create these and
 * collect them in a shared list.
 */
package com.dradario.network.race.base;

/**
 * One failed attempt during racing: which task or step failed (tag), why, and when.
 */
public class RaceFailure {

    private final String tag;
    private final Throwable error;
    private final long time;

    public RaceFailure(String tag, Throwable error) {
        this.tag = tag;
        this.error = error;
        // Stamped in epoch ms when the record is made, not when the error was thrown.
        this.time = System.currentTimeMillis();
    }

    public String getTag() {
        return tag;
    }

    public Throwable getError() {
        return error;
    }

    public long getTime() {
        return time;
    }

    @Override
    public String toString() {
        return "RaceFailure{tag=" + tag + ", error=" + (error == null ? null : error.getMessage()) + "}";
    }
}
