/*
 * The array is handed over as received; its length and order are set by the sender.
 */
package unnamed;

/**
 * Receives the string results ImClientManager.dispatchOnMainThread hands over on the main thread.
 */
public interface ResultListener {
    void onResult(String[] result);
}
