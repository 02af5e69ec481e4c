/*
 * Filters and sorts the chosen messages, turns each into one preview line, and posts the lines
 * with split to the callback on the main handler. summary is public and static, so other code can
 * use the same per-type labels.
 */
package unnamed;

import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Builds the preview lines of a merged forward: one "sender: text" line per chosen message, in
 * send order, with a label in brackets for messages that are not text. split goes back to the
 * callback as given (whether the messages are forwarded one by one instead of merged).
 */
public class MergeForwardBuildTask implements Runnable {
    public List<MsgBean> messages;
    public boolean split;
    public MergeForwardCallback callback;

    public MergeForwardBuildTask(List<MsgBean> messages, boolean split, MergeForwardCallback callback) {
        this.messages = messages;
        this.split = split;
        this.callback = callback;
    }

    @Override
    public void run() {
        List<MsgBean> ordered = new ArrayList<>();
        if (messages != null) {
            for (MsgBean msg : messages) {
                // Null entries and messages without a local send time are dropped and get no line.
                if (msg != null && msg.getLocalSendTime() != null) {
                    ordered.add(msg);
                }
            }
        }
        // Sorting a new list leaves the caller's list in its own order.
        Collections.sort(ordered, SdkManager::compareBySendTime);
        List<String> lines = new ArrayList<>();
        for (MsgBean msg : ordered) {
            // A null nickname gives an empty sender, so a text reads ": hello"; with a nickname,
            // an image reads "Sam: [Image]".
            String sender = msg.getFromNickName() == null ? "" : msg.getFromNickName();
            lines.add(sender + ": " + summary(msg));
        }
        // Null or empty input still posts a callback, with an empty list.
        SdkManager.getInstance().getMainHandler().post(() -> {
            if (callback != null) {
                callback.onMessageList(lines, split);
            }
        });
    }

    /** The text of a text message, otherwise a label for the message type. */
    public static String summary(MsgBean msg) {
        // Types 0 text, 1 image, 2 video, 4 voice, 5 file and 18 chat history each have a label;
        // any other type gets [Message]. A text message with no content gives empty text.
        switch (msg.getMessageType()) {
            case 0:
                String text = msg.getTextMsgContent() == null ? null : msg.getTextMsgContent().getContent();
                return text == null ? "" : text;
            case 1:
                return "[Image]";
            case 2:
                return "[Video]";
            case 4:
                return "[Voice]";
            case 5:
                return "[File]";
            case 18:
                return "[Chat history]";
            default:
                return "[Message]";
        }
    }
}
