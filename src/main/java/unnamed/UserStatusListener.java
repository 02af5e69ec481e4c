package unnamed;

/**
 * Registered through SdkManager.addUserStatusListener and held by ImClientManager, which hands it
 * back from getUserStatusListener. Nothing in the first commit calls a method on it, so it
 * declares none.
 */
public interface UserStatusListener {
}
