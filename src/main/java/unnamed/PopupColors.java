/*
 * Chooses the popup background by reading the night bits of the current configuration's uiMode:
 * dark grey in night mode, white otherwise.
 */
package unnamed;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;

/** Colours of popups in the current day or night mode. */
public final class PopupColors {
    private PopupColors() {
    }

    public static int getBackgroundColor(Context context) {
        int night = context.getResources().getConfiguration().uiMode & Configuration.UI_MODE_NIGHT_MASK;
        return night == Configuration.UI_MODE_NIGHT_YES ? Color.parseColor("#1E1E1E") : Color.WHITE;
    }
}
