package unnamed;

import android.content.Context;

import androidx.core.os.ConfigurationCompat;

import java.util.Locale;

/**
 * Holds the context that the app's configuration is read through. BaseApplication hands it the
 * base context in attachBaseContext and the application context once that exists.
 */
public class ConfigManager {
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
        Locale locale = context != null ? ConfigurationCompat.getLocales(context.getResources().getConfiguration()).get(0) : Locale.getDefault();
        if (!"zh".equals(locale.getLanguage())) {
            return 0;
        }
        String country = locale.getCountry();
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
}
