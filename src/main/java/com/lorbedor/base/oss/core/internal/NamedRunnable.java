/*
 * Base class for tasks run on worker threads. run renames the current thread for the length of
 * execute, then restores the old name.
 */
package com.lorbedor.base.oss.core.internal;

import java.io.IOException;
import java.util.Locale;

/**
 * A Runnable whose worker thread carries a readable name while it runs, built from a format and
 * its arguments (e.g. "Uploader %s " and the upload tag).
 */
public abstract class NamedRunnable implements Runnable {
    protected final String name;

    public NamedRunnable(String format, Object... args) {
        // Locale.US keeps formatted numbers the same whatever the device language is.
        this.name = String.format(Locale.US, format, args);
    }

    @Override
    public void run() {
        String oldName = Thread.currentThread().getName();
        Thread.currentThread().setName(name);
        try {
            // An IOException can't leave run, so it is rethrown wrapped in a RuntimeException; the
            // finally block still restores the name.
            execute();
        } catch (IOException e) {
            throw new RuntimeException(e);
        } finally {
            Thread.currentThread().setName(oldName);
        }
    }

    protected abstract void execute() throws IOException;
}
