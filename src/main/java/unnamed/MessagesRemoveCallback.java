/*
 * A single callback method reports a batch delete's outcome, by message fp, to its caller.
 */
package unnamed;

import java.util.List;

/**
 * Result of deleting several messages: the fps of those the server deleted, and whether any
 * was deleted.
 */
public interface MessagesRemoveCallback {
    void onResult(List<String> fps, boolean success);
}
