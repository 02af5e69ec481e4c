package unnamed;

/** Choices on the app update popup. */
public interface UpdateListener {
    /** Download and install now, with the progress shown on the popup. */
    void onUpdate();

    /** Download in the background, with the progress in a notification. */
    void onBackgroundUpdate();
}
