/*
 * Lazily created process-wide singleton that holds one replaceable CallStarter. startChat reads
 * the starter once and forwards the call to it. setCallStarter must run before any call can
 * succeed, and passing null to it turns calls off again.
 */
package unnamed;

/**
 * Starts a one-to-one voice or video call from a screen outside the chat (the contact profile).
 * The call engine in use registers itself as the starter when it is set up; until then a request
 * is refused with false.
 */
public final class ChatLauncher {

    /**
     * What actually places a one-to-one call: the call engine's entry point.
     */
    public interface CallStarter {
        void startSingleCall(String chatId, String name, String avatar, boolean isVideo);
    }

    /**
     * volatile together with the double-checked lock in getInstance, so only one instance is ever
     * created and published.
     */
    private static volatile ChatLauncher instance;
    /**
     * volatile so that a starter set on one thread is seen by callers on other threads.
     */
    private volatile CallStarter callStarter;

    private ChatLauncher() {
    }

    public static ChatLauncher getInstance() {
        if (instance == null) {
            synchronized (ChatLauncher.class) {
                if (instance == null) {
                    instance = new ChatLauncher();
                }
            }
        }
        return instance;
    }

    public void setCallStarter(CallStarter starter) {
        this.callStarter = starter;
    }

    /**
     * Calls userUid, shown with name and avatar on the call screen.
     *
     * @return false when no call engine is set up
     */
    public boolean startChat(String userUid, String name, String avatar, boolean isVideo) {
        // Read once into a local, so a concurrent setCallStarter(null) between the check and the
        // call cannot cause a null dereference.
        CallStarter starter = callStarter;
        if (starter == null || userUid == null) {
            return false;
        }
        starter.startSingleCall(userUid, name, avatar, isVideo);
        return true;
    }
}
