/*
 * Single callback carrying the id of the chat that was left or deleted.
 */
package unnamed;

/** Told when the user leaves or deletes a chat. */
public interface ChatExitListener {

    void onChatExit(String chatId);
}
