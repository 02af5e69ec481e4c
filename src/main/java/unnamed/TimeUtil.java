/*
 * Holds one offset, server time minus device time, in a volatile field. The field is loaded lazily
 * from the "server_time" preferences on the first now(). Every syncServerTime call overwrites it
 * and persists the new value. All the current-time getters add that offset to
 * System.currentTimeMillis(), and the save* methods are aliases of syncServerTime. parseMillis and
 * formatDuration are standalone helpers that do not use the offset.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Current time corrected by the server clock. Each HTTP or TCP reply's Date header updates the
 * offset between the server and this device, which is kept in preferences, so now() follows the
 * server even when the device clock is wrong. The now/currentTimeMillis/getCurrentTime/... names
 * are the callers' names for the same corrected millisecond time.
 */
public final class TimeUtil {
    private static final String PREFS = "server_time";
    private static final String KEY_OFFSET = "offset";
    /**
     * The form of HTTP Date headers, parsed with Locale.US so that day and month names match
     * whatever the device language is.
     */
    private static final String HTTP_DATE = "EEE, dd MMM yyyy HH:mm:ss zzz";
    /**
     * Parsed in the device's default time zone, since parseMillis sets none.
     */
    private static final String PLAIN_DATE = "yyyy-MM-dd HH:mm:ss";

    /** Server time minus device time, in ms; null until read from preferences or a reply. */
    private static volatile Long offset;

    private TimeUtil() {
    }

    public static long now() {
        return System.currentTimeMillis() + offset();
    }

    public static long currentTimeMillis() {
        return now();
    }

    public static long currentMillis() {
        return now();
    }

    public static long getCurrentTime() {
        return now();
    }

    public static long getCurrentTimeMillis() {
        return now();
    }

    public static long getTimeMillis() {
        return now();
    }

    /**
     * Records the server time of an HTTP Date header (e.g. "Tue, 15 Nov 1994 08:12:31 GMT").
     * An empty or unreadable header leaves the offset as it was.
     */
    public static void syncServerTime(Context context, String httpDate) {
        if (TextUtils.isEmpty(httpDate)) {
            return;
        }
        SimpleDateFormat format = new SimpleDateFormat(HTTP_DATE, Locale.US);
        // HTTP dates are given in GMT, so the header parses to the same instant whatever the
        // device's zone.
        format.setTimeZone(TimeZone.getTimeZone("GMT"));
        long server;
        try {
            server = format.parse(httpDate.trim()).getTime();
        } catch (ParseException e) {
            return;
        }
        // For example, a server time of 1,000,500 ms and a device time of 1,000,000 ms give an
        // offset of 500, so now() runs half a second ahead of the device clock.
        long value = server - System.currentTimeMillis();
        // Set in memory first, so now() uses it even when context is null and nothing is
        // persisted.
        offset = value;
        if (context != null) {
            prefs(context).edit().putLong(KEY_OFFSET, value).apply();
        }
    }

    public static void saveServerTime(Context context, String httpDate) {
        syncServerTime(context, httpDate);
    }

    public static void saveServerDate(Context context, String httpDate) {
        syncServerTime(context, httpDate);
    }

    /**
     * Milliseconds of a local "yyyy-MM-dd HH:mm:ss" time.
     *
     * @throws IllegalArgumentException when text is null or not in that form
     */
    public static long parseMillis(String text) {
        if (text == null) {
            throw new IllegalArgumentException("time is null");
        }
        try {
            // A new SimpleDateFormat is made on each call because the class is not thread-safe.
            return new SimpleDateFormat(PLAIN_DATE, Locale.US).parse(text.trim()).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("Unparseable time: " + text, e);
        }
    }

    /**
     * A call duration as "mm:ss", or "h:mm:ss" from one hour on.
     */
    public static String formatDuration(int seconds) {
        if (seconds < 0) {
            // Negative durations print as "00:00".
            seconds = 0;
        }
        int h = seconds / 3600;
        // For example, 3725 seconds gives h 1, m 2, s 5, printed "1:02:05"; 125 seconds gives
        // "02:05".
        int m = seconds % 3600 / 60;
        int s = seconds % 60;
        if (h > 0) {
            return String.format(Locale.US, "%d:%02d:%02d", h, m, s);
        }
        return String.format(Locale.US, "%02d:%02d", m, s);
    }

    private static long offset() {
        Long value = offset;
        // First read since start: take the persisted offset, or 0 when there is no context or
        // nothing was stored. It is then cached, so preferences are read only on that first call.
        if (value == null) {
            Context context = ConfigManager.getInstance().getContext();
            value = context != null ? prefs(context).getLong(KEY_OFFSET, 0L) : 0L;
            offset = value;
        }
        return value;
    }

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
    }
}
