/*
 * Two entry points: getSlug takes separate country and language codes, and getSlugByTag splits a
 * tag into those parts and calls getSlug. Only zh-Hant and zh-Hans tags skip getSlug and map
 * directly.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

/**
 * Maps the device locale to the language key ("slug") under which a notice's translations are
 * stored: mostly the ISO language code, with Chinese split into "zh-CN" (simplified) and
 * "zh-TW" (traditional), and Android's legacy codes replaced by the current ones.
 */
public final class LanguageSlugUtil {

    private LanguageSlugUtil() {
    }

    public static String getSlug(String countryCode, String languageCode) {
        if (TextUtils.isEmpty(languageCode)) {
            return "";
        }
        String lang = languageCode.toLowerCase(Locale.ROOT);
        // Case is normalized first, so ("hk", "ZH") gives "zh-TW" and ("", "zh") gives "zh-CN".
        String country = countryCode == null ? "" : countryCode.toUpperCase(Locale.ROOT);
        switch (lang) {
            case "zh":
                return "TW".equals(country) || "HK".equals(country) || "MO".equals(country) ? "zh-TW" : "zh-CN";
            case "in":
                return "id";
            case "iw":
                return "he";
            case "ji":
                return "yi";
            case "nb":
            case "nn":
                return "no";
            case "fil":
                return "tl";
            default:
                return lang;
        }
    }

    /**
     * The slug for a BCP-47 tag such as "zh-Hans" or "zh-Hant"; other tags fall back to their
     * language and region.
     */
    public static String getSlugByTag(String tag) {
        if (TextUtils.isEmpty(tag)) {
            return "";
        }
        // Underscores are accepted as separators, so "zh_Hant_TW" is read as "zh-Hant-TW" and
        // gives "zh-TW".
        String t = tag.replace('_', '-');
        if (t.startsWith("zh-Hant")) {
            return "zh-TW";
        }
        if (t.startsWith("zh-Hans")) {
            return "zh-CN";
        }
        String[] parts = t.split("-");
        // The second part is taken as the country: "zh-HK" gives "zh-TW", "pt-BR" gives "pt", and
        // a lone "en" gives "en".
        return getSlug(parts.length > 1 ? parts[1] : "", parts[0]);
    }
}
