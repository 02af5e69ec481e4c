/*
 * Shows each string in the list as one line of text. The caller picks the row layout, which must
 * contain tv_text.
 */
package com.lorbedor.im.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.mine.R;

/**
 * Debug upload screen list: one line of text per uploaded file or progress note.
 */
public class TestAdapter extends BaseQuickAdapter<String, BaseViewHolder> {

    public TestAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, String item) {
        // The string is shown exactly as it was added, with no formatting.
        holder.setText(R.id.tv_text, item);
    }
}
