/*
 * Records each warning text in a static set shared by all instances, returning early on a repeat.
 * debug and error only read LogFlags.enabled and write nothing.
 */
package unnamed;

import java.util.HashSet;
import java.util.Set;

public class MemoryLogger implements Logger3 {

    public static final Set<String> loggedMessages = new HashSet<>();

    @Override
    public void warn(String s) {
        warn(s, null);
    }

    @Override
    public void warn(String s, Throwable throwable) {
        if (loggedMessages.contains(s)) {
            // Log each message only once.
            return;
        }
        loggedMessages.add(s);
    }

    public void logInternal(String s, Throwable throwable) {
        boolean enabled = LogFlags.enabled;
    }

    @Override
    public void debug(String s) {
        logInternal(s, null);
    }

    @Override
    public void error(String s, Throwable throwable) {
        boolean enabled = LogFlags.enabled;
    }
}
