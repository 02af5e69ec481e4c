/*
 * Wraps a CancelGroup and exposes only its cancellation query. Every call is passed to the group,
 * so a cancellation requested later is seen on the next call.
 */
package unnamed;

import java.util.Locale;

/**
 * The read side of a CancelGroup handed to running work: it can only ask whether cancellation
 * was requested.
 */
public class CancelToken {

    public final CancelGroup group;

    public CancelToken(CancelGroup group) {
        this.group = group;
    }

    public boolean isCancellationRequested() {
        return group.isCancellationRequested();
    }

    @Override
    public String toString() {
        // Reads the live flag, so the printed state is the one at the moment of printing.
        return String.format(Locale.US, "%s@%s[cancellationRequested=%s]", getClass().getName(),
                Integer.toHexString(hashCode()), Boolean.toString(isCancellationRequested()));
    }
}
