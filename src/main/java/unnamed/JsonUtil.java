/*
 * Holds one Gson instance shared across the process; getGson and gson return the same object, and
 * Gson is safe to share across threads.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * The app's shared Gson for stored and transferred JSON (login info, boot info, API bodies).
 */
public final class JsonUtil {
    private static final Gson GSON = new Gson();

    private JsonUtil() {
    }

    public static Gson getGson() {
        return GSON;
    }

    public static Gson gson() {
        return GSON;
    }
}
