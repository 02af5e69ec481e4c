/*
 * Drives tick, a self-reposting Runnable on a main-looper Handler, guarded by running, so a stray
 * post after stop does nothing. Listener lists are copied before each loop, so a block may
 * subscribe or stop the timer from inside a callback.
 */
package com.lorbedor.call.util.interval

import android.os.Handler
import android.os.Looper
import java.util.concurrent.TimeUnit

/**
 * A repeating timer on the main thread. After start() it waits initialDelay, then hands each
 * subscriber the tick count (0, 1, 2, ...) every period. stop() ends it and hands the finish
 * blocks the last count; start() after stop() counts from 0 again.
 */
class Interval(
    private val period: Long,
    private val unit: TimeUnit,
    private val initialDelay: Long = 0
) {
    private val handler = Handler(Looper.getMainLooper())
    private val subscribers = ArrayList<(Long) -> Unit>()
    private val finishers = ArrayList<(Long) -> Unit>()
    private var count = 0L
    private var running = false

    private val tick = object : Runnable {
        override fun run() {
            if (!running) return
            // Post-increment: subscribers see 0 first, and count is always one more than the last
            // value handed out.
            val current = count++
            for (s in ArrayList(subscribers)) {
                s(current)
            }
            if (running) {
                handler.postDelayed(this, unit.toMillis(period))
            }
        }
    }

    fun subscribe(block: (Long) -> Unit): Interval {
        subscribers.add(block)
        return this
    }

    fun finish(block: (Long) -> Unit): Interval {
        finishers.add(block)
        return this
    }

    fun start(): Interval {
        // Drops any pending tick so a restart never leaves two chains posting.
        handler.removeCallbacks(tick)
        count = 0
        running = true
        handler.postDelayed(tick, unit.toMillis(initialDelay))
        return this
    }

    fun stop() {
        if (!running) return
        running = false
        handler.removeCallbacks(tick)
        // e.g. after ticks 0, 1, 2 count is 3 and finishers get 2; stopped before any tick, they
        // get 0.
        val last = if (count > 0) count - 1 else 0
        for (f in ArrayList(finishers)) {
            f(last)
        }
    }
}
