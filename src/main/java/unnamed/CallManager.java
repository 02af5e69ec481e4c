/*
 * Looks up the handler from CallAbilityManager on every call instead of caching it, so a handler
 * bound or unbound later is picked up at once. Both public methods depend on that lookup, and a
 * null handler is the "no call layer" case.
 */
package unnamed;

/**
 * Entry for chat screens to the call layer bound in CallAbilityManager: join a group call shown in
 * a chat, or ask whether a call is going on. Without a bound call layer nothing is on call and a
 * join is refused with a toast.
 */
public final class CallManager {

    private static final CallManager INSTANCE = new CallManager();

    private CallManager() {
    }

    public static CallManager getInstance() {
        return INSTANCE;
    }

    public boolean isCalling() {
        CallAbilityHandler handler = CallAbilityManager.getInstance().getCallAbilityHandler();
        // A missing handler counts as not on call, so chat screens get false rather than an
        // exception.
        return handler != null && handler.isOnCall();
    }

    /**
     * @param callInfo the call's hash or call id, as the chat's call notice carries it
     */
    public void joinCall(boolean isVideo, String chatId, String callInfo) {
        CallAbilityHandler handler = CallAbilityManager.getInstance().getCallAbilityHandler();
        if (handler == null) {
            ToastHelper.showText("Calls are not available");
            return;
        }
        // callInfo goes to the handler exactly as given; nothing here tells a hash from a call id.
        handler.joinGroupCall(isVideo, chatId, callInfo);
    }
}
