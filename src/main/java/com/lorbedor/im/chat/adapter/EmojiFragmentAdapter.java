/*
 * Holds only the listener contract that emoji pages use to report a tapped sticker; the class
 * itself cannot be instantiated.
 */
package com.lorbedor.im.chat.adapter;

import com.lorbedor.im.chat.bean.StickersBean;

/**
 * The emoji panel's pages share one click listener, handed to each page fragment.
 */
public final class EmojiFragmentAdapter {

    private EmojiFragmentAdapter() {
    }

    /**
     * Told the sticker tapped in an emoji page, to send it in the chat.
     */
    public interface OnEmojiClickListener {
        void onStickerClick(StickersBean item);
    }
}
