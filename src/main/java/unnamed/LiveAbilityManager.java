/*
 * Single process-wide holder for one LiveAbilityListener: binding replaces the current listener
 * (null unbinds it), and the getter returns whatever is bound at that moment.
 */
package unnamed;

/**
 * The SDK side of the live video ability: the app binds its live listener here once the main
 * screen is up, and unbinds it (null) when leaving.
 */
public final class LiveAbilityManager {

    /**
     * The app's live video layer as the SDK sees it.
     */
    public interface LiveAbilityListener {
    }

    private static final LiveAbilityManager INSTANCE = new LiveAbilityManager();
    /**
     * volatile, so a listener bound on one thread is seen at once by readers on other threads.
     */
    private volatile LiveAbilityListener listener;

    private LiveAbilityManager() {
    }

    public static LiveAbilityManager getInstance() {
        return INSTANCE;
    }

    public void bindOnLiveAbilityListener(LiveAbilityListener listener) {
        this.listener = listener;
    }

    /** The bound listener, or null. */
    public LiveAbilityListener getLiveAbilityListener() {
        return listener;
    }
}
