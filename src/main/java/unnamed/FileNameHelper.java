/*
 * Cleans a file name in three steps: replacing forbidden characters, rejecting names that are
 * effectively empty, and trimming overlong names while keeping a short extension.
 */
package unnamed;

import android.text.TextUtils;

/**
 * Makes a file name safe to send as a message's display name: path separators and characters
 * that file systems reject become "_", surrounding blanks go, and an empty result becomes "file".
 */
public final class FileNameHelper {
    /** Longest name kept, extension included. */
    public static final int MAX_LENGTH = 128;

    private FileNameHelper() {
    }

    public static String normalize(String name) {
        if (name == null) {
            return "file";
        }
        // Backslash, slash, colon, asterisk, question mark, double quote, angle brackets, pipe and
        // control characters all become "_", and the ends are trimmed.
        String cleaned = name.replaceAll("[\\\\/:*?\"<>|\\p{Cntrl}]", "_").trim();
        // Names made only of dots and underscores, such as ".." or "_", would be useless as
        // display names, so they also become "file".
        if (TextUtils.isEmpty(cleaned) || cleaned.matches("[._]+")) {
            return "file";
        }
        if (cleaned.length() > MAX_LENGTH) {
            int dot = cleaned.lastIndexOf('.');
            // An extension is kept only when it is at most 10 characters long counting the dot,
            // and the dot is not the first character.
            String ext = dot > 0 && cleaned.length() - dot <= 10 ? cleaned.substring(dot) : "";
            // The stem is cut so the total is exactly 128: a 200-character name ending in ".pdf"
            // keeps 124 characters and then ".pdf".
            cleaned = cleaned.substring(0, MAX_LENGTH - ext.length()) + ext;
        }
        return cleaned;
    }
}
