/*
 * A static facade over android.util.Log. Every method, whatever its name, ends in print with one
 * of four priorities, and the one-argument forms use DEFAULT_TAG. The many names are aliases: no
 * method formats, filters or stores anything beyond logcat.
 */
package unnamed;

import android.util.Log;

/**
 * App log calls (boot, racing, upload, screens), written to logcat. Each level takes a tag, or uses LogHelper's own tag.
 */
public final class LogHelper {
    /**
     * Public, so callers can log under the same tag as the one-argument forms.
     */
    public static final String DEFAULT_TAG = "LogHelper";

    private LogHelper() {
    }

    /**
     * d and debug are the same DEBUG call under two names.
     */
    public static void d(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void d(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    public static void debug(Object msg) {
        print(Log.DEBUG, DEFAULT_TAG, msg);
    }

    public static void debug(String tag, Object msg) {
        print(Log.DEBUG, tag, msg);
    }

    /**
     * i, info, log, write and infoWithTag all log at INFO with no other difference.
     */
    public static void i(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void i(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void info(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void info(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void log(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void log(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    public static void write(Object msg) {
        print(Log.INFO, DEFAULT_TAG, msg);
    }

    public static void write(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    /**
     * w and warn both log at WARN.
     */
    public static void w(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void w(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    public static void warn(Object msg) {
        print(Log.WARN, DEFAULT_TAG, msg);
    }

    public static void warn(String tag, Object msg) {
        print(Log.WARN, tag, msg);
    }

    /**
     * e, error and f all log at ERROR.
     */
    public static void e(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void e(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    public static void error(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    public static void error(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    /** Failures of file uploads. */
    public static void f(Object msg) {
        print(Log.ERROR, DEFAULT_TAG, msg);
    }

    /** Failures of file uploads. */
    public static void f(String tag, Object msg) {
        print(Log.ERROR, tag, msg);
    }

    /** The tag is given first, as in infoWithTag("IDNodeCache", msg). */
    public static void infoWithTag(String tag, Object msg) {
        print(Log.INFO, tag, msg);
    }

    private static void print(int priority, String tag, Object msg) {
        // Log.println lets the priority be passed as a value. A null tag falls back to
        // DEFAULT_TAG, and String.valueOf turns a null msg into the text "null" instead of
        // failing.
        Log.println(priority, tag == null ? DEFAULT_TAG : tag, String.valueOf(msg));
    }
}
