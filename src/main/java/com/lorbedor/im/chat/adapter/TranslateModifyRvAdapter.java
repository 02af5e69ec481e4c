/*
 * Holds one chosen Item, which is either a member of the data list or null; convert checks the row
 * equal to it. select looks the given item up by code equality and keeps the listed instance, so
 * getSelected returns the row with its own name, then redraws every row. Item offers the same code
 * under three getter names, for callers that read id, code or value.
 */
package com.lorbedor.im.chat.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;

import java.util.List;
import java.util.Objects;

/**
 * Single-choice list of translation channels or target languages; the chosen row shows a check
 * mark. Items are equal when their codes are, so an item rebuilt from saved settings selects the
 * listed one.
 */
public class TranslateModifyRvAdapter extends BaseQuickAdapter<TranslateModifyRvAdapter.Item, BaseViewHolder> {

    /**
     * Holds the listed instance, not the caller's argument. Null means nothing is chosen, and
     * equals(null) is false, so no row is checked.
     */
    private Item selected;

    public TranslateModifyRvAdapter(List<Item> data) {
        super(R.layout.item_translate_modify, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Item item) {
        holder.setText(R.id.tv_name, item.getName());
        // Compares by code, so every row with the chosen code shows the check.
        holder.setVisible(R.id.iv_check, item.equals(selected));
    }

    /** Marks the listed item equal to the given one as chosen (none when it is not listed). */
    public void select(Item item) {
        // indexOf uses Item.equals, so select(new Item("en", null)) finds the listed row with code
        // "en" and stores it with its name.
        int index = getData().indexOf(item);
        selected = index >= 0 ? getData().get(index) : null;
        // Redraws every row because the position of the previously checked row is not kept.
        notifyDataSetChanged();
    }

    public Item getSelected() {
        return selected;
    }

    /**
     * A channel or language: its code (also called id) and the name shown.
     */
    public static class Item {
        private String code;
        private String name;

        /**
         * With the no-argument constructor, code and name stay null until the setters run.
         */
        public Item() {
        }

        public Item(String code, String name) {
            this.code = code;
            this.name = name;
        }

        public String getId() {
            return code;
        }

        public String getCode() {
            return code;
        }

        /** The code, as the settings screens store it. */
        public String getValue() {
            return code;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        @Override
        public boolean equals(Object o) {
            if (this == o) return true;
            if (!(o instanceof Item)) return false;
            // Only the code is compared, and the name is ignored; two items with null codes are
            // equal.
            return Objects.equals(code, ((Item) o).code);
        }

        @Override
        public int hashCode() {
            // Hashes the code alone, matching equals, so Items work as keys in hash-based
            // collections.
            return Objects.hashCode(code);
        }
    }
}
