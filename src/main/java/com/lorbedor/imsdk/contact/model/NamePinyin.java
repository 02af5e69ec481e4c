/*
 * Turns a display name into the lowercase search keys the contact entities store, using pinyin4j
 * with one shared format: lowercase, no tones, ü written as v. full and initials walk the name one
 * char at a time through pinyinOf. word works on the output of full, so full has to be computed
 * first. Nothing here throws: characters that cannot be converted are kept as they are, and
 * conversion errors are swallowed.
 */
package com.lorbedor.imsdk.contact.model;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;
import net.sourceforge.pinyin4j.format.HanyuPinyinCaseType;
import net.sourceforge.pinyin4j.format.HanyuPinyinOutputFormat;
import net.sourceforge.pinyin4j.format.HanyuPinyinToneType;
import net.sourceforge.pinyin4j.format.HanyuPinyinVCharType;

/**
 * Pinyin keys of a display name as the contact tables store them: the full pinyin (search and
 * sort), the initials (jianpin) and the index letter (word) that the side bar shows.
 */
final class NamePinyin {

    /**
     * Configured once by the static block below before any method can use it, and never changed
     * afterwards.
     */
    private static final HanyuPinyinOutputFormat FORMAT = new HanyuPinyinOutputFormat();

    static {
        FORMAT.setCaseType(HanyuPinyinCaseType.LOWERCASE);
        FORMAT.setToneType(HanyuPinyinToneType.WITHOUT_TONE);
        FORMAT.setVCharType(HanyuPinyinVCharType.WITH_V);
    }

    private NamePinyin() {
    }

    /** Full pinyin, lower case, Chinese characters spelled out and other characters kept. */
    static String full(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        // Whitespace is dropped and any non-Han char is lowercased and kept, so "Team 张" becomes
        // teamzhang.
        for (char c : name.toCharArray()) {
            String py = pinyinOf(c);
            if (py != null) {
                sb.append(py);
            } else if (!Character.isWhitespace(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /** Initials: the first letter of each character's pinyin, other characters kept. */
    static String initials(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        StringBuilder sb = new StringBuilder();
        for (char c : name.toCharArray()) {
            String py = pinyinOf(c);
            if (py != null) {
                // Each Han char adds exactly one letter and other chars are lowercased as in full,
                // so "张三 A" gives zsa.
                sb.append(py.charAt(0));
            } else if (!Character.isWhitespace(c)) {
                sb.append(Character.toLowerCase(c));
            }
        }
        return sb.toString();
    }

    /** Index letter: "A".."Z" from the first letter of the full pinyin, "#" for anything else. */
    static String word(String fullPinyin) {
        if (TextUtils.isEmpty(fullPinyin)) {
            return "#";
        }
        char first = Character.toUpperCase(fullPinyin.charAt(0));
        if (first >= 'A' && first <= 'Z') {
            return String.valueOf(first);
        }
        return "#";
    }

    private static String pinyinOf(char c) {
        if (Character.UnicodeScript.of(c) != Character.UnicodeScript.HAN) {
            return null;
        }
        try {
            // A character with several readings yields several strings and only the first is used;
            // a null or empty result, or any exception, becomes null.
            String[] all = PinyinHelper.toHanyuPinyinStringArray(c, FORMAT);
            return all == null || all.length == 0 ? null : all[0];
        } catch (Exception e) {
            return null;
        }
    }
}
