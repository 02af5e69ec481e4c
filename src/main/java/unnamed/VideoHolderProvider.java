/*
 * Builds a video message row for the chat type fixed at construction, and picks the send or the
 * receive layout by whether the message is the user's own.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.viewholder.BaseMessageHolder;
import com.lorbedor.im.chat.viewholder.MessageVideoHolder;

/**
 * Makes video message rows for one chat type.
 */
public class VideoHolderProvider implements HolderRegistry.Provider {

    private final int chatType;

    public VideoHolderProvider(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public BaseMessageHolder create(ViewGroup parent, boolean isSelf) {
        // attachToRoot is false so the list attaches the row itself, and inflating with the
        // parent's context keeps its theme.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isSelf ? R.layout.item_message_video_send : R.layout.item_message_video_receive, parent, false);
        // The holder gets the same chat type and side that chose the layout.
        return new MessageVideoHolder(view, isSelf, chatType);
    }
}
