/*
 * Checks that DurationFormatter.format renders milliseconds as zero-padded clock text, adds a day
 * count when one is due and clamps negative input to zero.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

/**
 * The mute countdown text shown in the chat input bar.
 */
public class DurationFormatterTest {

    @Test
    public void formatsHoursMinutesSecondsAndDays() {
        // 59,999 ms comes out as 59 seconds, so a partial second is dropped, not rounded up.
        assertEquals("00:00:59", DurationFormatter.format(59_999L));
        assertEquals("01:01:01", DurationFormatter.format(3_661_000L));
        assertEquals("2d 03:00:00", DurationFormatter.format((2L * 86_400L + 3L * 3_600L) * 1000L));
        assertEquals("00:00:00", DurationFormatter.format(-5_000L));
    }
}
