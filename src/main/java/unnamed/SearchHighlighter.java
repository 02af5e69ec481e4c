/*
 * highlight lower-cases text and keyword with the root locale, finds matches with indexOf from
 * left to right, and colours each one on a SpannableString of the original text. Matches do not
 * overlap, because after a hit the search resumes past it: "aa" in "aaa" colours only the first
 * two letters.
 */
package unnamed;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;

import androidx.core.content.ContextCompat;

import com.lorbedor.base.R;

import java.util.Locale;

/**
 * Search results with every occurrence of the keyword coloured, ignoring case.
 */
public final class SearchHighlighter {
    private SearchHighlighter() {
    }

    public static CharSequence highlight(Context context, String text, String keyword) {
        if (TextUtils.isEmpty(text)) {
            // Null text becomes an empty string; empty text is returned as is, without a span
            // wrapper.
            return text == null ? "" : text;
        }
        SpannableString spannable = new SpannableString(text);
        if (TextUtils.isEmpty(keyword)) {
            // The empty keyword must be caught before the loop: indexOf with an empty needle
            // returns from itself, so from would never advance and the loop would not end.
            return spannable;
        }
        int color = ContextCompat.getColor(context, R.color.base_search_highlight);
        String haystack = text.toLowerCase(Locale.ROOT);
        String needle = keyword.toLowerCase(Locale.ROOT);
        int from = 0;
        int index;
        // Lower-casing can change the length of a few letters; then the indexes would not fit.
        if (haystack.length() != text.length()) {
            return spannable;
        }
        while ((index = haystack.indexOf(needle, from)) >= 0) {
            spannable.setSpan(new ForegroundColorSpan(color), index, index + needle.length(),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            from = index + needle.length();
        }
        return spannable;
    }

    /** The same for a contact's display name. */
    public static CharSequence highlightName(Context context, String name, String keyword) {
        return highlight(context, name, keyword);
    }
}
