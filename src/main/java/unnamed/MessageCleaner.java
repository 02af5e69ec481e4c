/*
 * Holds only the Callback type for clearing history; the private constructor keeps the class from
 * being instantiated.
 */
package unnamed;

/**
 * Clearing a chat's message history: the caller hears through Callback whether it worked.
 */
public final class MessageCleaner {

    private MessageCleaner() {
    }

    /**
     * Told once the history is cleared: success is false when nothing could be removed.
     */
    public interface Callback {
        void onSucceed(boolean success);
    }
}
