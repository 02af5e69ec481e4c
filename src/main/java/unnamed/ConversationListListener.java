package unnamed;

/**
 * Registered through SdkManager.addConversationListListener and held by ImClientManager, which
 * hands it back from getConversationListListener. Nothing in the first commit calls a method on
 * it, so it declares none.
 */
public interface ConversationListListener {
}
