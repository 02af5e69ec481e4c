/*
 * Edits typed input one code point at a time. It returns null when everything is allowed;
 * otherwise it returns a string made only of the allowed code points. Any spans in the source are
 * not carried into that result.
 */
package unnamed;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji and other symbols outside letters, digits and ordinary punctuation from what is
 * typed into names and secrets; other characters pass unchanged.
 */
public class NoSpecialCharFilter implements InputFilter {

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = null;
        // Stepping by code point keeps surrogate pairs, such as an emoji, together, so one is
        // never split into a kept half and a dropped half.
        for (int i = start; i < end; ) {
            int cp = Character.codePointAt(source, i);
            int len = Character.charCount(cp);
            boolean allowed = isAllowed(cp);
            // At the first disallowed code point, the allowed prefix is copied. Example: "a😀b"
            // copies "a", skips the two-char emoji, appends "b" and returns "ab".
            if (!allowed && kept == null) {
                kept = new StringBuilder(source.subSequence(start, i));
            } else if (allowed && kept != null) {
                kept.appendCodePoint(cp);
            }
            // If every code point is disallowed, kept stays empty and "" is returned, which
            // removes the whole insertion.
            i += len;
        }
        // null keeps the source as it is.
        return kept == null ? null : kept.toString();
    }

    public static boolean isAllowed(int cp) {
        if (Character.isLetterOrDigit(cp)) {
            return true;
        }
        // Everything in the printable ASCII range passes, including space and symbols such as $, +
        // and <. Tab and newline fall below 0x20.
        if (cp < 0x80) {
            // Printable ASCII punctuation; control characters are dropped.
            return cp >= 0x20 && cp < 0x7f;
        }
        // Beyond ASCII, only these punctuation categories pass. For example, "。" is kept, while
        // "€", curly quotes and non-ASCII spaces are dropped.
        int type = Character.getType(cp);
        return type == Character.CONNECTOR_PUNCTUATION || type == Character.DASH_PUNCTUATION
                || type == Character.OTHER_PUNCTUATION || type == Character.START_PUNCTUATION
                || type == Character.END_PUNCTUATION;
    }
}
