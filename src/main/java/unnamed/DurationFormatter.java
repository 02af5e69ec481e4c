/*
 * Formats a countdown string from a millisecond count by splitting whole seconds into days, hours,
 * minutes and seconds.
 */
package unnamed;

import java.util.Locale;

/**
 * Formats a remaining time in milliseconds as a countdown: "HH:mm:ss", with a leading "Nd " when
 * a day or more is left. Negative values count as zero.
 */
public final class DurationFormatter {

    private DurationFormatter() {
    }

    public static String format(long durationMs) {
        // Leftover milliseconds are dropped: 1999 ms shows as 00:00:01.
        long totalSeconds = Math.max(0L, durationMs) / 1000L;
        long days = totalSeconds / 86400L;
        // For example, 90061000 ms is 90061 s, which gives 1 day, 1 hour, 1 minute and 1 second,
        // formatted as "1d 01:01:01".
        long hours = (totalSeconds % 86400L) / 3600L;
        long minutes = (totalSeconds % 3600L) / 60L;
        long seconds = totalSeconds % 60L;
        // Locale.US keeps the digits ASCII whatever the device language is.
        String clock = String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
        return days > 0 ? days + "d " + clock : clock;
    }
}
