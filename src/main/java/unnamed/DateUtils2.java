/*
 * Reads year, month and day of a millisecond time through a fresh Calendar in the default zone. It
 * measures time left against TimeUtil.now(), clamped so that a past time gives 0.
 */
package unnamed;

import java.util.Calendar;

/**
 * Calendar fields of a millisecond time in the device's time zone, and the time left until one.
 */
public final class DateUtils2 {
    private static final long HOUR = 60L * 60L * 1000L;
    private static final long DAY = 24L * HOUR;

    private DateUtils2() {
    }

    public static int getYear(long millis) {
        return calendar(millis).get(Calendar.YEAR);
    }

    /** Month of the year, 1 for January. */
    public static int getMonth(long millis) {
        return calendar(millis).get(Calendar.MONTH) + 1;
    }

    /** Day of the month, from 1. */
    public static int getDay(long millis) {
        return calendar(millis).get(Calendar.DAY_OF_MONTH);
    }

    /** Whole hours from now (server-corrected) until millis; 0 once it has passed. */
    public static int getHours(long millis) {
        // Integer division floors: a time 90 minutes ahead gives 5,400,000 / 3,600,000 = 1 hour.
        return (int) (remaining(millis) / HOUR);
    }

    /** Whole days from now (server-corrected) until millis; 0 once it has passed. */
    public static int getDays(long millis) {
        // Likewise, 47 hours ahead is 0 days and 48 hours is 2.
        return (int) (remaining(millis) / DAY);
    }

    private static long remaining(long millis) {
        // Negative gaps become 0, so expired times never produce negative counts.
        return Math.max(0L, millis - TimeUtil.now());
    }

    private static Calendar calendar(long millis) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(millis);
        return calendar;
    }
}
