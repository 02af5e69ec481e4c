/*
 * Thin layer over ChatLauncher.startChat that adds a log line when no call is started. It keeps no
 * state, so callers must handle the false result themselves.
 */
package unnamed;

/**
 * Places the voice or video call a chat screen asks for (the call button of a private chat),
 * through the call engine registered with ChatLauncher.
 */
public final class ChatActionManager {

    private static final ChatActionManager INSTANCE = new ChatActionManager();

    private ChatActionManager() {
    }

    public static ChatActionManager getInstance() {
        return INSTANCE;
    }

    /**
     * Calls the chat's peer, shown with name and avatar on the call screen.
     *
     * @return false when no call engine is set up (nothing is started)
     */
    public boolean start(String chatId, String name, String avatar, boolean isVideo) {
        // A false result also covers a null chatId, because ChatLauncher refuses that as well.
        boolean started = ChatLauncher.getInstance().startChat(chatId, name, avatar, isVideo);
        if (!started) {
            LogHelper.write("call to " + chatId + " not started: no call engine is set up");
        }
        return started;
    }
}
