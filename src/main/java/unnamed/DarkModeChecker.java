/*
 * Tells whether a context's configuration has the night UI mode set. A null context counts as
 * light mode, so callers need not check for one.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;

/**
 * Whether a context currently shows the night (dark) theme.
 */
public final class DarkModeChecker {

    private DarkModeChecker() {
    }

    public static boolean isDarkMode(Context context) {
        if (context == null) {
            return false;
        }
        int mode = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return mode == Configuration.UI_MODE_NIGHT_YES;
    }
}
