package unnamed;

/**
 * Registered through SdkManager.addMessageEventListener and kept in ImClientManager's list of them. Nothing in
 * the first commit calls a method on it, so it declares none.
 */
public interface MessageEventListener {
}
