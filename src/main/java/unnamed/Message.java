package unnamed;

/**
 * An incoming message event as a ConnectionListener receives it. Listeners only take it in; it
 * declares no members of its own.
 */
public interface Message {
}
