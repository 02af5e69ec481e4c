/*
 * Builds one fixed-size pool lazily on the first getInstance; execute and submit both feed its
 * queue.
 */
package unnamed;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * Runs the SDK's background tasks (message, member and sync tasks) on one shared pool of worker
 * threads, so they never run on the main thread. Tasks queue when all workers are busy.
 */
public final class TaskDispatcher {
    private static volatile TaskDispatcher instance;

    private final ExecutorService executor;

    private TaskDispatcher() {
        // The pool size is the processor count, at least 2: 8 cores give 8 threads, and 1 core
        // gives 2.
        int cores = Math.max(2, Runtime.getRuntime().availableProcessors());
        AtomicInteger count = new AtomicInteger();
        ThreadFactory factory = r -> {
            Thread thread = new Thread(r, "TaskDispatcher-" + count.incrementAndGet());
            // Daemon threads never keep the process alive on their own.
            thread.setDaemon(true);
            return thread;
        };
        // The queue is unbounded, so the pool never grows past its core size and execute is not
        // rejected for lack of room.
        ThreadPoolExecutor pool = new ThreadPoolExecutor(cores, cores, 30L, TimeUnit.SECONDS,
                new LinkedBlockingQueue<>(), factory);
        // Idle workers, core ones included, exit after 30 seconds, so an idle pool holds no
        // threads.
        pool.allowCoreThreadTimeOut(true);
        executor = pool;
    }

    public static TaskDispatcher getInstance() {
        if (instance == null) {
            synchronized (TaskDispatcher.class) {
                if (instance == null) {
                    instance = new TaskDispatcher();
                }
            }
        }
        return instance;
    }

    public void execute(Runnable task) {
        executor.execute(task);
    }

    /**
     * Like execute, with a Future to wait on or cancel the task.
     */
    public Future<?> submit(Runnable task) {
        // An exception thrown by the task is kept in the Future instead of reaching the worker
        // thread.
        return executor.submit(task);
    }
}
