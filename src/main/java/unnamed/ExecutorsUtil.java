/*
 * Holds one lazily created, process-wide single-thread scheduled executor for delayed tasks.
 */
package unnamed;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

/**
 * Shared executors: one single-thread scheduler for delayed work (e.g. a CancelGroup's timed
 * cancellation), created on first use.
 */
public final class ExecutorsUtil {

    private static volatile ScheduledExecutorService scheduled;

    private ExecutorsUtil() {
    }

    public static ScheduledExecutorService scheduledExecutor() {
        // Double-checked locking on the volatile field ensures that only one executor is ever
        // created, even under concurrent first calls.
        if (scheduled == null) {
            synchronized (ExecutorsUtil.class) {
                if (scheduled == null) {
                    // Being single-threaded, scheduled tasks run one at a time, in order of their
                    // due time.
                    scheduled = Executors.newSingleThreadScheduledExecutor(r -> {
                        Thread thread = new Thread(r, "scheduled-executor");
                        // A daemon thread does not keep the JVM from exiting while delayed tasks
                        // are pending.
                        thread.setDaemon(true);
                        return thread;
                    });
                }
            }
        }
        return scheduled;
    }
}
