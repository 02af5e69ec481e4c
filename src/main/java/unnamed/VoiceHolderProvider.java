/*
 * Builds a voice message row for the chat type fixed at construction; isSelf chooses between the
 * send and the receive layout, and the holder gets the same flag.
 */
package unnamed;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.viewholder.BaseMessageHolder;
import com.lorbedor.im.chat.viewholder.MessageVoiceHolder;

/**
 * Makes voice message rows for one chat type.
 */
public class VoiceHolderProvider implements HolderRegistry.Provider {

    private final int chatType;

    public VoiceHolderProvider(int chatType) {
        this.chatType = chatType;
    }

    @Override
    public int getChatType() {
        return chatType;
    }

    @Override
    public BaseMessageHolder create(ViewGroup parent, boolean isSelf) {
        // Inflated with the parent's context and not attached, because the list adds the returned
        // row to the parent itself.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(isSelf ? R.layout.item_message_voice_send : R.layout.item_message_voice_receive, parent, false);
        // The chat type this provider reports is the one the holder is built with.
        return new MessageVoiceHolder(view, isSelf, chatType);
    }
}
