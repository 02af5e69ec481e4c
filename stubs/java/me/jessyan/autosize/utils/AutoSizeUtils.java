// Stand-in for the screen-adaptation library's unit helpers (me.jessyan.autosize.utils.AutoSizeUtils),
// which are not served by Maven Central: unit conversions against the context's display metrics.
package me.jessyan.autosize.utils;

import android.content.Context;
import android.util.TypedValue;

/**
 * Has only the dp and sp conversions; the library's class also converts pt, in and mm.
 */
public final class AutoSizeUtils {
    private AutoSizeUtils() {
    }

    /** Scaled pixels to pixels, rounded to the nearest pixel. */
    public static int sp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }

    /** Density-independent pixels to pixels, rounded to the nearest pixel. */
    public static int dp2px(Context context, float value) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
