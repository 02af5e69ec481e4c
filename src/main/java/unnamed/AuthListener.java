/*
 * Receives link-wide IM connection events as a numeric type and a message text.
 */
package unnamed;

/**
 * Link-wide events of the IM connection (ImClientManager.getEventCallback): type 3 is a refused
 * authentication, message the text to show (may be empty).
 */
public interface AuthListener {
    void onEvent(int type, String message);
}
