package unnamed;

import android.content.Context;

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
}
