package unnamed;

/**
 * Registered through SdkManager.addUpgradeListener and held by ImClientManager, which hands it
 * back from getUpgradeListener. Nothing in the first commit calls a method on it, so it declares
 * none.
 */
public interface UpgradeListener {
}
