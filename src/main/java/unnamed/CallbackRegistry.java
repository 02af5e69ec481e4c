package unnamed;

import android.app.Activity;

/**
 * Process-wide holder for the UI callbacks; each slot keeps one listener and a new set replaces
 * the old one.
 */
public class CallbackRegistry {

    public interface VoidCallback {
        void onDone();
    }

    public interface StringCallback {
        void onValue(String value);
    }

    /** Told the new token after a request renewed an expired one. */
    public interface TokenCallback {
        void onTokenRefreshed(String token);
    }

    public interface ActivityListener {
        void onResult(Activity activity, String resultJson);

        void onClose(Activity activity);
    }

    /**
     * Volatile makes the double-checked creation in getInstance publish a fully built object to
     * other threads.
     */
    public volatile static CallbackRegistry instance;

    public ActivityListener activityListener;
    public VoidCallback voidCallback;
    public StringCallback stringCallback;
    public TokenCallback tokenCallback;

    /**
     * Lazy creation with a lock only on first use; later calls skip synchronization.
     */
    public static CallbackRegistry getInstance() {
        if (instance == null) {
            synchronized (CallbackRegistry.class) {
                if (instance == null) {
                    instance = new CallbackRegistry();
                }
            }
        }
        return instance;
    }

    public ActivityListener getActivityListener() {
        return activityListener;
    }

    /**
     * The listener that leads back to the login screen when a session cannot go on (a token that
     * cannot be renewed): the login flow's activity listener, whose onClose does that.
     */
    public ActivityListener getLoginCallback() {
        return activityListener;
    }

    public TokenCallback getTokenCallback() {
        return tokenCallback;
    }

    public void setTokenCallback(TokenCallback tokenCallback) {
        this.tokenCallback = tokenCallback;
    }

    public VoidCallback getVoidCallback() {
        return voidCallback;
    }

    public StringCallback getStringCallback() {
        return stringCallback;
    }

    public void setActivityListener(ActivityListener activityListener) {
        this.activityListener = activityListener;
    }

    public void setVoidCallback(VoidCallback voidCallback) {
        this.voidCallback = voidCallback;
    }

    public void setStringCallback(StringCallback stringCallback) {
        this.stringCallback = stringCallback;
    }
    /** Ends the session of a screen whose login can no longer be used. */
    public interface LogoutHandler {
        void logout(Activity activity);
    }

    /**
     * The logout the start uses when the server refuses the stored token: the session ends as
     * the activity listener's onClose ends it (every screen closes and the login screen opens,
     * dropping the stored login).
     */
    public LogoutHandler getLogoutHandler() {
        return activity -> {
            ActivityListener listener = getActivityListener();
            if (listener != null) {
                listener.onClose(activity);
            }
        };
    }
}
