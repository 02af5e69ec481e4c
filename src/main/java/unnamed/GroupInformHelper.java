/*
 * Eager singleton whose Sender passes its four arguments unchanged to the chat-setting handler's
 * updateSetting.
 */
package unnamed;

/**
 * Group side of the red-packet menu: hands the pay-password answer on to the same flow as single
 * chats, with the group's member count for the envelope form.
 */
public final class GroupInformHelper {

    private static final GroupInformHelper INSTANCE = new GroupInformHelper();

    /**
     * One Sender is created with the singleton and reused by every caller.
     */
    private final Sender sender = new Sender();

    private GroupInformHelper() {
    }

    public static GroupInformHelper getInstance() {
        return INSTANCE;
    }

    public Sender getSender() {
        return sender;
    }

    public static final class Sender {

        public void send(int type, boolean hasPassword, String groupId, String memberCount) {
            // The handler is looked up on every send, so a handler replaced later is the one that
            // gets called.
            ChatSettingManager.getInstance().getSettingHandler().updateSetting(type, hasPassword, groupId, memberCount);
        }
    }
}
