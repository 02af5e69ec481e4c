/*
 * One call with no arguments; the listener decides what to reload.
 */
package unnamed;

/**
 * Told to reload after the SDK stored a group it was told about (e.g. a group created with this
 * user in it).
 */
public interface MessageListener {
    void refresh();
}
