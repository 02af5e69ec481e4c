/*
 * Draws each Item from its own selected flag. convert picks the checked or unchecked box image
 * and, in single-choice mode, hides the box on unselected rows. The adapter keeps no selection of
 * its own, so whoever flips the flags clears the others in single-choice mode and calls a notify
 * method so the rows redraw.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;

/**
 * Choice rows of the notice translation popup: translation channels (one at a time) or target
 * languages (several). A selected row shows a check mark; the popup flips the flags.
 */
public class TranslateModifyRvNoticeAdapter extends BaseQuickAdapter<TranslateModifyRvNoticeAdapter.Item, BaseViewHolder> {
    /**
     * Fixed per adapter: true for the channel list, false for the language list.
     */
    private final boolean singleChoice;

    public TranslateModifyRvNoticeAdapter(boolean singleChoice) {
        super(R.layout.item_translate_notice_rv);
        this.singleChoice = singleChoice;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, Item item) {
        helper.setText(R.id.tv_name, item.getName() == null ? "" : item.getName());
        // The image is set even on rows whose box is hidden, so a row that becomes selected
        // already shows the checked box.
        helper.setImageResource(R.id.iv_check, item.isSelected()
                ? R.drawable.ic_checkbox_checked : R.drawable.ic_check_box_uncheck);
        // A channel list marks only the chosen row; languages show a box on every row.
        helper.setVisible(R.id.iv_check, !singleChoice || item.isSelected());
    }

    /**
     * One channel (id) or language (slug as id) with its display name and selected flag.
     */
    public static class Item {
        private final String id;
        private final String name;
        /**
         * Mutable so the popup can flip it in place; the adapter reads it again on each bind.
         */
        private boolean selected;

        public Item(String id, String name) {
            this(id, name, false);
        }

        public Item(String id, String name, boolean selected) {
            this.id = id;
            this.name = name;
            this.selected = selected;
        }

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }
}
