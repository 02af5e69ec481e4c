/*
 * Shows the streak reward table with one key and one value per row, and draws the first row in
 * bold as the column titles.
 */
package com.lorbedor.im.mine.adapter;

import android.graphics.Typeface;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.bean.SignInRuleBean;

/**
 * Streak reward table of the sign-in rules: days in a row against extra points. The first row is
 * the header and is drawn in bold.
 */
public class SignInRuleAdapter extends BaseQuickAdapter<SignInRuleBean, BaseViewHolder> {

    public SignInRuleAdapter() {
        super(R.layout.item_sign_in_rule);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SignInRuleBean item) {
        holder.setText(R.id.tv_key, item.getKey());
        holder.setText(R.id.tv_value, item.getValue());
        // The style is set on every bind, to bold or to normal, so a reused header view does not
        // stay bold lower down. getItemPosition finds the row by its own object in the list.
        int style = getItemPosition(item) == 0 ? Typeface.BOLD : Typeface.NORMAL;
        ((TextView) holder.getView(R.id.tv_key)).setTypeface(null, style);
        ((TextView) holder.getView(R.id.tv_value)).setTypeface(null, style);
    }
}
