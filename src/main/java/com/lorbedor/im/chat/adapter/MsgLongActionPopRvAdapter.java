/*
 * Uses a fixed row layout. Each ActionItem supplies text and an optional colour resource; convert
 * sets the text, showing null as empty, and sets the colour only when a resource is given.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.ColorRes;
import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;

import java.util.List;

/**
 * Rows of the long-press action popup: the action's text, drawn in its own colour when it has
 * one (e.g. red for a destructive action).
 */
public class MsgLongActionPopRvAdapter extends BaseQuickAdapter<MsgLongActionPopRvAdapter.ActionItem, BaseViewHolder> {

    public MsgLongActionPopRvAdapter(List<ActionItem> data) {
        super(R.layout.item_msg_long_action, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ActionItem item) {
        helper.setText(R.id.tv_text, item.getText() == null ? "" : item.getText());
        // 0 is the no-colour marker; any other value is resolved through ContextCompat against the
        // adapter's context.
        if (item.getColorRes() != 0) {
            helper.setTextColor(R.id.tv_text, ContextCompat.getColor(getContext(), item.getColorRes()));
        }
    }

    /**
     * An action's text and, optionally, its text colour resource (0 keeps the default colour).
     */
    public static class ActionItem {
        private final String text;
        @ColorRes
        private final int colorRes;

        public ActionItem(String text) {
            // An uncoloured action stores 0, which convert treats as keeping the layout's colour.
            this(text, 0);
        }

        /**
         * colorRes must be a colour resource id, not a colour value, because convert resolves it
         * with ContextCompat.getColor.
         */
        public ActionItem(String text, @ColorRes int colorRes) {
            this.text = text;
            this.colorRes = colorRes;
        }

        public String getText() {
            return text;
        }

        public int getColorRes() {
            return colorRes;
        }
    }
}
