/*
 * Formats dates with one fixed pattern in the device's time zone.
 */
package unnamed;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/** Local date-times in the form the server's sync times take ("yyyy-MM-dd HH:mm:ss"). */
public final class DateTimeUtil {

    private static final String PATTERN = "yyyy-MM-dd HH:mm:ss";

    private DateTimeUtil() {
    }

    /** Now, e.g. "2025-11-12 09:30:05". */
    public static String nowString() {
        return format(new Date());
    }

    public static String format(Date date) {
        // A new formatter on each call keeps threads from sharing SimpleDateFormat's mutable
        // state. Locale.US keeps the digits ASCII whatever the device locale.
        return new SimpleDateFormat(PATTERN, Locale.US).format(date);
    }
}
