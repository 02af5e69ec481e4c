/*
 * Matches names against search queries. matchPinyin normalizes the query, tries plain text
 * containment, then builds full-pinyin and initials strings character by character using pinyinOf.
 * pinyinOf returns the first lower-case, toneless pinyin4j reading of a Han character, or null for
 * anything else. The same lookup drives toPinyin, while toKey, extractUrls and isValidUrl are
 * separate text helpers that share no state.
 */
package unnamed;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

import java.util.Locale;

/**
 * Search by pinyin: a Chinese name matches a query typed as its full pinyin ("zhongguo"), its
 * initials ("zg") or its characters; other names match by case-insensitive text.
 */
public final class PinyinUtils {

    /**
     * Shared by every lookup. It is configured in the static block before any method can use it:
     * lower case, no tone marks, and ü written as v.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private PinyinUtils() {
    }

    /** True when the query is part of the text, its full pinyin or its pinyin initials. */
    public static boolean matchPinyin(String text, String query) {
        if (text == null || query == null) {
            return false;
        }
        // Trims, lowercases and drops inner spaces, so "Zhong Guo" becomes "zhongguo". A query
        // that is all spaces ends up empty and matches nothing.
        String q = query.trim().toLowerCase(Locale.ROOT).replace(" ", "");
        if (q.isEmpty()) {
            return false;
        }
        if (matchText(text, q)) {
            return true;
        }
        StringBuilder full = new StringBuilder();
        StringBuilder initials = new StringBuilder();
        // For "中国 A", full becomes "zhongguoa" and initials becomes "zga". Whitespace is dropped
        // from both, and non-Han characters go into both lowercased. Any substring counts, so
        // "zga" and "guoa" both match.
        for (char c : text.toCharArray()) {
            String py = pinyinOf(c);
            if (py != null) {
                full.append(py);
                // A character with several readings contributes only its first reading and that
                // reading's first letter.
                initials.append(py.charAt(0));
            } else if (!Character.isWhitespace(c)) {
                String s = String.valueOf(c).toLowerCase(Locale.ROOT);
                full.append(s);
                initials.append(s);
            }
        }
        return full.indexOf(q) >= 0 || initials.indexOf(q) >= 0;
    }

    /** Case-insensitive containment. */
    public static boolean matchText(String text, String query) {
        if (text == null || query == null) {
            return false;
        }
        // Both sides are lowercased with Locale.ROOT, so the result does not depend on the device
        // language.
        return text.toLowerCase(Locale.ROOT).contains(query.trim().toLowerCase(Locale.ROOT));
    }

    private static String pinyinOf(char c) {
        // Works per char, so a Han character outside the Basic Multilingual Plane is seen as two
        // surrogates, gets no pinyin and is treated like any other character.
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return null;
        }
        try {
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            // No reading, an empty result or a library exception all give null, and the caller
            // then keeps the character as it is.
            return all == null || all.length == 0 ? null : all[0];
        } catch (Exception e) {
            return null;
        }
    }

    /** The web addresses in text, in order of appearance (empty for null or none). */
    public static java.util.List<String> extractUrls(String text) {
        java.util.List<String> urls = new java.util.ArrayList<>();
        if (text == null || text.isEmpty()) {
            return urls;
        }
        java.util.regex.Matcher matcher = android.util.Patterns.WEB_URL.matcher(text);
        while (matcher.find()) {
            // Collects every non-overlapping WEB_URL match in order.
            urls.add(matcher.group());
        }
        return urls;
    }

    /**
     * A stable key for a text (e.g. a sticker's file path or tag): the MD5 hex of its lower-case
     * form, "" for null.
     */
    public static String toKey(String text) {
        if (text == null) {
            return "";
        }
        // Lowercasing first makes "A.PNG" and "a.png" the same key. The hex digest is then forced
        // to lower case.
        return com.blankj.utilcode.util.EncryptUtils.encryptMD5ToString(text.toLowerCase(Locale.ROOT)).toLowerCase(Locale.ROOT);
    }
    /**
     * The text with every Chinese character replaced by its pinyin (lower case, no tone) and every
     * other character kept, e.g. "1700000000000照片.jpg" gives "1700000000000zhaopian.jpg"; used for
     * object keys that must hold no Chinese characters.
     */
    public static String toPinyin(String text) {
        if (text == null) {
            return null;
        }
        // Non-Han characters keep their case, and the result is usually longer than the input
        // because each Han character becomes several letters.
        StringBuilder sb = new StringBuilder(text.length());
        for (char c : text.toCharArray()) {
            String py = pinyinOf(c);
            sb.append(py != null ? py : String.valueOf(c));
        }
        return sb.toString();
    }

    /** Same as toPinyin. */
    public static String convert(String text) {
        return toPinyin(text);
    }

    /** Whether the whole text is one web address (with or without a scheme). */
    public static boolean isValidUrl(String text) {
        return text != null && android.util.Patterns.WEB_URL.matcher(text.trim()).matches();
    }
}
