/*
 * Lazily builds one shared default MMKV instance; getMmkv, getInstance and getPrefs all return
 * that same object.
 */
package unnamed;

import android.content.Context;

import com.blankj.utilcode.util.Utils;
import com.tencent.mmkv.MMKV;

/**
 * The app's default MMKV store (translation configs, read tags). MMKV is initialised with the
 * application context on first use if the app has not done so.
 */
public final class SharedPrefsManager {
    private static volatile MMKV mmkv;

    private SharedPrefsManager() {
    }

    public static MMKV getMmkv() {
        // Double-checked locking on a volatile field: only the first caller initialises, and later
        // ones return without locking.
        if (mmkv == null) {
            synchronized (SharedPrefsManager.class) {
                if (mmkv == null) {
                    // A null root directory means MMKV was never initialised. ConfigManager's
                    // context is used first, and the app from Utils when none is set.
                    if (MMKV.getRootDir() == null) {
                        Context context = ConfigManager.getInstance().getContext();
                        MMKV.initialize(context != null ? context : Utils.getApp());
                    }
                    mmkv = MMKV.defaultMMKV();
                }
            }
        }
        return mmkv;
    }

    public static MMKV getInstance() {
        return getMmkv();
    }

    public static MMKV getPrefs() {
        return getMmkv();
    }
}
