/*
 * Static pass-through logger. Each level forwards the tag and message unchanged to the LogHelper
 * call of the same level, so network-layer output looks like every other LogHelper line.
 */
package unnamed;

/**
 * Log calls of the network layer: the same output as LogHelper, under the caller's tag.
 */
public final class NetLogger {

    private NetLogger() {}

    public static void debug(String tag, Object msg) {
        LogHelper.debug(tag, msg);
    }

    public static void info(String tag, Object msg) {
        LogHelper.info(tag, msg);
    }

    public static void warn(String tag, Object msg) {
        LogHelper.warn(tag, msg);
    }

    public static void error(String tag, Object msg) {
        LogHelper.error(tag, msg);
    }
}
