/*
 * Strips styling from subtitle cue builders. removeSpansExceptLinks clears the window color,
 * removes every span that is not a LanguageFeatureSpan, and then calls removeSizeSpans.
 * removeSizeSpans resets the text size and removes absolute and relative size spans. scaleSize
 * turns a cue text size into pixels using the viewport.
 */
package unnamed;

import com.google.android.exoplayer2.text.Cue;
import com.google.android.exoplayer2.text.span.LanguageFeatureSpan;
import com.google.android.exoplayer2.util.Assertions;
import com.google.common.base.Predicate;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.RelativeSizeSpan;

public final class SpanUtil {

    /**
     * True for any span that is not a LanguageFeatureSpan; those spans are the ones removed.
     */
    public static boolean isNotLinkSpan(Object span) {
        return !(span instanceof LanguageFeatureSpan);
    }

    public static boolean isSizeSpan(Object span) {
        return span instanceof AbsoluteSizeSpan || span instanceof RelativeSizeSpan;
    }

    public static void removeSpansExceptLinks(Cue.Builder textBuilder) {
        textBuilder.clearWindowColor();

        if (textBuilder.getText() instanceof Spanned) {
            // A Spanned that is not Spannable is read-only, so it is copied into a SpannableString
            // before spans can be removed.
            if (!(textBuilder.getText() instanceof Spannable)) {
                textBuilder.setText(SpannableString.valueOf(textBuilder.getText()));
            }
            Spannable cleanedText = (Spannable) Assertions.checkNotNull(textBuilder.getText());
            removeSpansMatching(cleanedText, span -> isNotLinkSpan(span));
        }

        removeSizeSpans(textBuilder);
    }


    public static void removeSizeSpans(Cue.Builder textBuilder) {
        // -Float.MAX_VALUE and Integer.MIN_VALUE are the values ExoPlayer's Cue uses for an unset
        // size and an unset size type.
        textBuilder.setTextSize(-3.4028235E38F, Integer.MIN_VALUE);
        if (textBuilder.getText() instanceof Spanned) {
            if (!(textBuilder.getText() instanceof Spannable)) {
                textBuilder.setText(SpannableString.valueOf(textBuilder.getText()));
            }
            Spannable cleanedText = (Spannable) Assertions.checkNotNull(textBuilder.getText());
            removeSpansMatching(cleanedText, span -> isSizeSpan(span));
        }

    }

    public static void removeSpansMatching(Spannable spannable, Predicate<Object> matcher) {
        int length = spannable.length();
        // getSpans returns an array snapshot, so removing spans inside the loop does not disturb
        // the iteration.
        Object[] spans = spannable.getSpans(0, length, Object.class);
        for (Object span : spans) {
            if (matcher.apply(span)) {
                spannable.removeSpan(span);
            }
        }
    }

    /**
     * Type 2 returns the size unchanged, type 1 scales by width, and type 0 by height. For
     * example, type 0, size 0.05 and height 720 give 36. An unset size or an unknown type returns
     * the unset value.
     */
    public static float scaleSize(int type, float size, int viewportWidth, int viewportHeight) {
        if (size == -3.4028235E38F) {
            return -3.4028235E38F;
        }
        switch (type) {
            case 2:
                return size;
            case 1:
                return size * viewportWidth;
            case 0:
                return size * viewportHeight;
            default:
                return -3.4028235E38F;
        }
    }
}
