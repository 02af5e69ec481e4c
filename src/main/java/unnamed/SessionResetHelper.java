/*
 * Holds a single static splitter used before translating text: the words go to translation and the
 * trailing symbols are kept aside unchanged.
 */
package unnamed;

import android.util.Pair;

import java.util.ArrayList;
import java.util.List;

/**
 * Text helpers for message translation.
 */
public final class SessionResetHelper {

    private SessionResetHelper() {
    }

    /**
     * Splits off the trailing run of characters that are neither letters nor digits (emoji,
     * symbols, punctuation, spaces), which a translation would drop or change, so they can be
     * put back after the translated text. "Good night 😴🌙" gives ("Good night", [" 😴🌙"]).
     * Text without such a tail, or made only of such characters, comes back whole with no tail.
     */
    public static Pair<String, List<String>> splitTrailingTexts(String text) {
        List<String> trailing = new ArrayList<>();
        if (text == null || text.isEmpty()) {
            return new Pair<>(text, trailing);
        }
        int end = text.length();
        while (end > 0) {
            // Stepping by code points keeps emoji such as 😴, two chars in UTF-16, whole: charCount
            // returns 2 for them, so end never lands between the pair.
            int codePoint = text.codePointBefore(end);
            if (Character.isLetterOrDigit(codePoint)) {
                break;
            }
            end -= Character.charCount(codePoint);
        }
        // An end of 0 means every character was a symbol; an end at the length means the last one
        // is a letter or digit.
        if (end == 0 || end == text.length()) {
            return new Pair<>(text, trailing);
        }
        trailing.add(text.substring(end));
        return new Pair<>(text.substring(0, end), trailing);
    }
}
