/*
 * Holds one Gson instance that every caller shares, and logs a warning when a value is skipped.
 */
package unnamed;

import com.google.gson.Gson;

/**
 * Shared Gson of the IM SDK side (messages, read tags, cached maps), and the report hook of the
 * lenient type adapters when they skip a JSON value of an unexpected type.
 */
public final class GsonUtils2 {
    private static final Gson GSON = new Gson();

    private GsonUtils2() {
    }

    public static Gson getGson() {
        return GSON;
    }

    /**
     * Returns the same instance as getGson, so either accessor can be used.
     */
    public static Gson gson() {
        return GSON;
    }

    /**
     * Called when a JSON value of an unexpected type was skipped instead of failing the parse.
     */
    public static void logUnexpected() {
        // Index 0 is logUnexpected itself, so index 1 is its caller. If adapter X.read calls it,
        // the message ends with " in " followed by X.read's frame. A stack with one frame or fewer
        // gets no location.
        StackTraceElement[] stack = new Throwable().getStackTrace();
        String where = stack.length > 1 ? " in " + stack[1] : "";
        LogHelper.w("GsonUtils2", "Skipped a JSON value of an unexpected type" + where);
    }
}
