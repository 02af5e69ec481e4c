/*
 * A single callback with no arguments that only signals that an update happened.
 */
package unnamed;

/** Told by the SDK when the server's sensitive ("trim") words were updated and stored. */
public interface TrimWordsUpdateListener {
    void onUpdate();
}
