/*
 * Input filter run on every edit: it builds the text the field would have after the edit and
 * refuses the change when that text breaks the decimal format.
 */
package com.lorbedor.redpack.view;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps an amount field to digits with at most one decimal point and two decimals: typing into
 * "12.34" is refused, and a leading "." becomes "0.". The caller's watcher limits the integer part.
 */
public class DecimalInputFilter implements InputFilter {

    private static final int DECIMAL_DIGITS = 2;

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        String input = source.subSequence(start, end).toString();
        if (input.isEmpty()) {
            // Deletions are always allowed.
            return null;
        }
        // Example: dest "12.3" and "4" typed at the end gives "12.34", which is accepted; a
        // further "5" would give "12.345", which is refused.
        String result = dest.subSequence(0, dstart) + input + dest.subSequence(dend, dest.length());
        // Only digits and at most one dot, with digits after it, are allowed, so "1.2.3" or a
        // letter is refused by returning "".
        if (!result.matches("^\\d*(\\.\\d*)?$")) {
            return "";
        }
        int dot = result.indexOf('.');
        if (dot >= 0 && result.length() - dot - 1 > DECIMAL_DIGITS) {
            return "";
        }
        // Typing "." into an empty field inserts "0." instead; ".5" pasted at the start becomes
        // "0.5".
        if (dot == 0 && dstart == 0) {
            return "0" + input;
        }
        // Null keeps the typed text unchanged.
        return null;
    }
}
