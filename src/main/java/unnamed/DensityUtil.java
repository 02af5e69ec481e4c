/*
 * Static helpers for screen code: dp-to-pixel conversion, right-to-left and tablet checks read
 * from the context's configuration, a rounded background drawable, and popup sizing that waits
 * until the popup content has been measured. dip2px and isLayoutRtl are plain aliases of dp2px and
 * isRtl.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;

/**
 * Sizes, layout direction and device class for screens and popups.
 */
public final class DensityUtil {
    private DensityUtil() {
    }

    public static int dp2px(Context context, float dp) {
        // Adding 0.5 before the int cast rounds to the nearest pixel: 10 dp at density 2.75 is
        // 27.5 + 0.5, which gives 28 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(Context context, float dp) {
        return dp2px(context, dp);
    }

    /** Whether the context's layout runs right to left (Arabic, Hebrew, ...). */
    public static boolean isRtl(Context context) {
        return context.getResources().getConfiguration().getLayoutDirection() == View.LAYOUT_DIRECTION_RTL;
    }

    public static boolean isLayoutRtl(Context context) {
        return isRtl(context);
    }

    /** Tablets: screen size class large or bigger. */
    public static boolean isPad(Context context) {
        // The masked size classes are ordered small, normal, large, xlarge, so both large and
        // xlarge count.
        return (context.getResources().getConfiguration().screenLayout
                & Configuration.SCREENLAYOUT_SIZE_MASK) >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    /** A filled rectangle of the colour with rounded corners of the radius in px. */
    public static GradientDrawable createBackgroundDrawable(int color, float radius) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        drawable.setColor(color);
        drawable.setCornerRadius(radius);
        return drawable;
    }

    /**
     * Sizes a popup's content once it is measured: a width or height of the popup's own (when
     * above 0) is used, and either is capped by the maximum (when above 0). The content's first
     * child gets the same size limits. afterApplySize, when given, runs after the new size is
     * laid out.
     */
    public static void applyPopupSize(final ViewGroup content, final int maxWidth, final int maxHeight,
                                      final int popupWidth, final int popupHeight,
                                      final Runnable afterApplySize) {
        // Posting runs the work in a later message on the view's thread, by which time the content
        // normally has measured sizes to read.
        content.post(() -> {
            ViewGroup.LayoutParams params = content.getLayoutParams();
            View child = content.getChildCount() > 0 ? content.getChildAt(0) : null;
            ViewGroup.LayoutParams childParams = child != null ? child.getLayoutParams() : null;
            if (params != null) {
                // For example, popupWidth 0, maxWidth 300 and a measured 500 px give width 300.
                // When both are 0, nothing changes and the width stays as laid out.
                int width = popupWidth > 0 ? popupWidth : content.getMeasuredWidth();
                if (maxWidth > 0) {
                    width = Math.min(width, maxWidth);
                }
                if (popupWidth > 0 || maxWidth > 0) {
                    params.width = width;
                    // The child always follows a fixed popup width, but with only a maximum it is
                    // narrowed just when it is wider. A 400 px child becomes 300, while
                    // MATCH_PARENT (-1) and WRAP_CONTENT (-2) are never greater and stay as they
                    // are.
                    if (childParams != null && (popupWidth > 0 || childParams.width > width)) {
                        childParams.width = width;
                    }
                }
                int height = popupHeight > 0 ? popupHeight : content.getMeasuredHeight();
                if (maxHeight > 0) {
                    height = Math.min(height, maxHeight);
                }
                if (popupHeight > 0 || maxHeight > 0) {
                    params.height = height;
                    if (childParams != null && (popupHeight > 0 || childParams.height > height)) {
                        childParams.height = height;
                    }
                }
                if (child != null && childParams != null) {
                    child.setLayoutParams(childParams);
                }
                // Setting the params again makes the view request a new layout with the changed
                // size.
                content.setLayoutParams(params);
            }
            if (afterApplySize != null) {
                // Posted rather than run here, so it runs in a later message than the size change.
                content.post(afterApplySize);
            }
        });
    }

    /**
     * True when the night (dark) theme is on, so screens use their colour variants for it.
     */
    public static boolean isUseColor(Context context) {
        // Same night-mode test as DarkModeChecker.isDarkMode but without its null check, so the
        // context must not be null.
        int mode = context.getResources().getConfiguration().uiMode
                & android.content.res.Configuration.UI_MODE_NIGHT_MASK;
        return mode == android.content.res.Configuration.UI_MODE_NIGHT_YES;
    }
}
