/*
 * A singleton that holds the context used to read the app locale, with the language choice stored
 * in the default SharedPreferences under "languageType". getLanguageType reads and range-checks
 * the stored index, and getLanguage, getLocale and applyLanguage all derive from it through
 * LANGUAGE_CODES. Only index 0 falls back to the locale of the held context or of the system.
 */
package unnamed;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import com.blankj.utilcode.util.SPUtils;

import java.util.Locale;

/**
 * Holds the context that the app's configuration is read through. BaseApplication hands it the
 * base context in attachBaseContext and the application context once that exists.
 */
public class ConfigManager {
    /**
     * volatile so that the double-checked getInstance publishes a fully built instance to other
     * threads.
     */
    private static volatile ConfigManager instance;

    private Context context;

    private ConfigManager() {
    }

    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (ConfigManager.class) {
                if (instance == null) {
                    instance = new ConfigManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * Unlike init, this ignores a null context, so a later call cannot clear a context already
     * set.
     */
    public void setContext(Context context) {
        if (context != null) {
            this.context = context;
        }
    }

    public Context getContext() {
        return context;
    }

    /**
     * The region type of the app's language, for region names: 1 simplified Chinese, 2 traditional
     * Chinese (Taiwan, Hong Kong, Macao or the Hant script), 0 any other language.
     */
    public int getRegionType() {
        // Without a held context, the JVM default locale is read instead of the configuration's
        // first locale.
        Locale locale = context != null ? ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0) : Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return 0;
        }
        String country = locale.getCountry();
        // Example: zh-Hant-CN gives 2 by script alone, zh-HK gives 2 by country, and zh-CN gives
        // 1.
        if ("Hant".equals(locale.getScript()) || "TW".equals(country) || "HK".equals(country) || "MO".equals(country)) {
            return 2;
        }
        return 1;
    }

    /**
     * How role (job title) names are shown next to people in lists: 0 follows the app language
     * (roleName for Chinese, roleNameEn otherwise), 1 and 2 always roleName, anything else always
     * roleNameEn. No server setting chooses another mode, so lists follow the language.
     */
    public int getRoleDisplayMode() {
        return 0;
    }

    /**
     * Language codes by the app's language type, as the language screen numbers them: 0 follows
     * the system, 1 simplified Chinese, 2 traditional Chinese, 3 English ... 21 Swedish.
     */
    private static final String[] LANGUAGE_CODES = {
            "", "zh-CN", "zh-TW", "en", "ru", "ar", "fr", "ky", "uz", "fa", "hi", "es", "tr", "bn",
            "id", "pt", "vi", "ko", "cs", "de", "hr", "sv"};

    /** The same instance, under the name the update request reads its language through. */
    public static ConfigManager getSettings() {
        return getInstance();
    }

    /** The language type chosen in the app, 0 (follow the system) until one is chosen. */
    public int getLanguageType() {
        // A stored value outside 0..21 reads as 0, so the array lookups below never go out of
        // bounds.
        int type = SPUtils.getInstance().getInt("languageType", 0);
        return type < 0 || type >= LANGUAGE_CODES.length ? 0 : type;
    }

    public void setLanguageType(int languageType) {
        // The third argument makes SPUtils commit synchronously, so the choice is on disk before
        // this returns.
        SPUtils.getInstance().put("languageType", languageType, true);
    }

    /**
     * The language code the server is told (translation, update notes): the chosen language's, or
     * for "follow system" the system language's (Chinese split into simplified and traditional as
     * getRegionType tells them).
     */
    public String getLanguage() {
        int type = getLanguageType();
        // A chosen language returns its code directly, e.g. type 3 gives "en".
        if (type != 0) {
            return LANGUAGE_CODES[type];
        }
        Locale locale = context != null ? ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0) : Locale.getDefault();
        if ("zh".equals(locale.getLanguage())) {
            // Under "follow system", Chinese maps only to zh-TW or zh-CN; other languages return
            // the bare language code, such as "fr".
            return getRegionType() == 2 ? "zh-TW" : "zh-CN";
        }
        return locale.getLanguage();
    }

    /** The locale of the chosen language, or the system's for "follow system". */
    public Locale getLocale() {
        int type = getLanguageType();
        if (type == 0) {
            // Reads the device locale from the system resources rather than the held context,
            // whose configuration applyLanguage may have overridden.
            return android.content.res.Resources.getSystem().getConfiguration().getLocales().get(0);
        }
        // Example: type 2 gives forLanguageTag("zh-TW"), which is Chinese with country TW.
        return Locale.forLanguageTag(LANGUAGE_CODES[type]);
    }

    /** Puts the chosen language into effect for the app's resources (screens opened afterwards). */
    @SuppressWarnings("deprecation")
    public void applyLanguage(Context context) {
        Locale locale = getLocale();
        // The JVM default is set as well, so code that reads Locale.getDefault follows the chosen
        // language.
        Locale.setDefault(locale);
        android.content.res.Resources resources = context.getResources();
        // A copy of the current configuration is changed so that only the locale differs;
        // updateConfiguration then applies it to this context's resources.
        android.content.res.Configuration configuration = new android.content.res.Configuration(resources.getConfiguration());
        configuration.setLocale(locale);
        resources.updateConfiguration(configuration, resources.getDisplayMetrics());
    }
}
