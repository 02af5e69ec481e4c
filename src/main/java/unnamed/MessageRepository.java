/*
 * A singleton over ChatMessageManager.updateStored changes the translation fields of one stored
 * message, found by chat id and fp. Each method passes the change as a mutator lambda.
 */
package unnamed;

/**
 * Translation state of stored chat messages, kept in the signed-in user's message store
 * (ChatMessageManager). A message that is not stored is left alone.
 */
public class MessageRepository {

    private static final MessageRepository INSTANCE = new MessageRepository();

    public static MessageRepository getInstance() {
        return INSTANCE;
    }

    /** translateStatus: 1 translating, 2 translated, 3 failed. */
    public void updateTranslateStatus(String chatId, String fp, int translateStatus) {
        // Only the status changes and the stored content stays as it is, so a failed (3)
        // translation keeps the original text.
        ChatMessageManager.getInstance().updateStored(chatId, fp, msg -> msg.setTranslateStatus(translateStatus));
    }

    /** The message's content JSON now holding its translation, and its translate status. */
    public void updateTranslateContent(String chatId, String fp, String content, int translateStatus) {
        // Content and status are set in the same mutator, so the stored message takes both in one
        // update.
        ChatMessageManager.getInstance().updateStored(chatId, fp, msg -> {
            msg.setContent(content);
            msg.setTranslateStatus(translateStatus);
        });
    }
}
