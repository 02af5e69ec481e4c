package unnamed;

/**
 * Registered through SdkManager.addSequenceListener and kept in ImClientManager's list of them. Nothing in
 * the first commit calls a method on it, so it declares none.
 */
public interface SequenceListener {
}
