/*
 * Copies text to the system clipboard and reports whether it was placed; copyText is the same call
 * under another name.
 */
package unnamed;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/** Puts plain text (an account name, a link) on the system clipboard. */
public final class ClipboardHelper {

    private ClipboardHelper() {
    }

    /** False when there is nothing to copy or no clipboard. */
    public static boolean copy(Context context, String text) {
        // Only a null context or null text is rejected; an empty string is still copied.
        if (context == null || text == null) {
            return false;
        }
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboard == null) {
            return false;
        }
        // The text serves as both the clip's label and its content.
        clipboard.setPrimaryClip(ClipData.newPlainText(text, text));
        return true;
    }

    public static boolean copyText(Context context, String text) {
        return copy(context, text);
    }
}
