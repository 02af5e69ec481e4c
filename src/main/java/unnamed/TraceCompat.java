/*
 * Wraps android.os.Trace so that section begin and end calls run only when Util.SDK_INT is 18 or
 * higher, and do nothing otherwise. Each begin must be matched by an end on the same thread.
 */
package unnamed;

import com.google.android.exoplayer2.util.Util;
import android.os.Trace;

import androidx.annotation.RequiresApi;

/**
 * Trace 跟踪工具类
 *
 */
public final class TraceCompat {

    /**
     * 开始跟踪一个 Section
     *
     * @param sectionName 跟踪名称
     */
    public static void beginTraceSafely(String sectionName) {
        // This check keeps the API 18 Trace class from being reached on older devices.
        if (Util.SDK_INT >= 18) {
            beginTraceSection(sectionName);
        }
    }

    /**
     * 开始跟踪一个 Section
     *
     * @param sectionName 跟踪名称
     */
    @RequiresApi(18)
    public static void beginTraceSection(String sectionName) {
        Trace.beginSection(sectionName);
    }

    /**
     * 结束当前的 Section
     */
    public static void endTraceSafely() {
        if (Util.SDK_INT >= 18) {
            endTraceSection();
        }
    }

    /**
     * 结束当前的 Section
     */
    @RequiresApi(18)
    public static void endTraceSection() {
        Trace.endSection();
    }
}
