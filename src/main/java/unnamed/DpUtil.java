/*
 * Converts dp lengths to whole pixels using the system display density; dpToPx is another name for
 * dp2px.
 */
package unnamed;

import android.content.res.Resources;

/**
 * dp to px by the display density of the system resources (e.g. 230 dp is 690 px at 3x).
 */
public final class DpUtil {
    private DpUtil() {
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds to the nearest pixel: 1.5 dp at 3x is 4.5, plus 0.5
        // gives 5.
        return (int) (dp * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }
}
