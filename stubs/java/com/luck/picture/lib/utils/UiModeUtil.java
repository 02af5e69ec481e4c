// Stand-in for the media picker's night-mode helper (com.luck.picture.lib.utils.UiModeUtil), which
// the served picture selector does not have.
package com.luck.picture.lib.utils;

import android.content.Context;
import android.content.res.Configuration;

public final class UiModeUtil {
    private UiModeUtil() {
    }

    /** True when the context's configuration is in night (dark) mode; false for a null context. */
    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
