/*
 * One static helper that closes any number of streams in a single call.
 */
package unnamed;

import java.io.Closeable;
import java.io.IOException;

/**
 * Stream helpers.
 */
public final class IoUtils {
    private IoUtils() {
    }

    /** Closes each non-null stream, ignoring failures, so every one gets closed. */
    public static void closeQuietly(Closeable... closeables) {
        if (closeables == null) {
            return;
        }
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    // Each close has its own try, so an IOException from one stream does not skip
                    // the rest; other exception types still propagate.
                    closeable.close();
                } catch (IOException ignored) {
                }
            }
        }
    }
}
