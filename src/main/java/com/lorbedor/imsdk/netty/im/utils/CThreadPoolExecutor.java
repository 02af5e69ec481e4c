/*
 * Static thread helpers: a cached pool of daemon threads for background work, a main-looper
 * Handler that is created lazily for posting to the main thread, and dedicated daemon threads for
 * long-running loops.
 */
package com.lorbedor.imsdk.netty.im.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

/**
 * IM SDK 的线程调度：后台任务线程池、主线程投递、长驻消费线程
 */
public final class CThreadPoolExecutor {

    /**
     * Shared by the pool and startConsumer, so the numeric suffix never repeats across pool
     * threads and consumer threads.
     */
    private static final AtomicInteger THREAD_NO = new AtomicInteger();

    private static final ExecutorService BACKGROUND = Executors.newCachedThreadPool(named("im-background"));

    private static volatile Handler mainHandler;

    private CThreadPoolExecutor() {
    }

    private static ThreadFactory named(final String prefix) {
        return new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, prefix + "-" + THREAD_NO.incrementAndGet());
                // Daemon threads do not keep the process alive on their own.
                t.setDaemon(true);
                return t;
            }
        };
    }

    /**
     * 在后台线程池执行
     */
    public static void runInBackground(Runnable task) {
        BACKGROUND.execute(task);
    }

    /**
     * 在主线程执行；已在主线程时直接执行
     */
    public static void runOnMainThread(Runnable task) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            task.run();
            return;
        }
        // Double-checked creation: only one Handler is built, and volatile makes the finished
        // Handler visible to other threads.
        if (mainHandler == null) {
            synchronized (CThreadPoolExecutor.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        mainHandler.post(task);
    }

    /**
     * 为循环消费的任务单独起一条守护线程（以 name 命名），不占用后台线程池
     */
    public static Thread startConsumer(Runnable loop, String name) {
        // Numbered from the same counter as the pool threads; the thread is already started when
        // it is returned.
        Thread t = new Thread(loop, name + "-" + THREAD_NO.incrementAndGet());
        t.setDaemon(true);
        t.start();
        return t;
    }
}
