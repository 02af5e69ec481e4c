// Stand-in for XPopup (com.lxj.xpopup), which no reachable registry serves: only what this project uses.
package com.lxj.xpopup.util;

import android.content.Context;
import android.util.TypedValue;

/** Screen sizes and unit conversion. */
public final class XPopupUtils {
    private XPopupUtils() {
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static int dp2px(Context context, float dp) {
        return (int) (TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, context.getResources().getDisplayMetrics()) + 0.5f);
    }
}
