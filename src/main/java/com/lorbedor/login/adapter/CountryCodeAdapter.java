/*
 * BaseQuickAdapter binds each Prefix to a row of the given layout, which must contain tv_name and
 * tv_code views; the prefix is kept without "+" and the adapter adds it, e.g. 86 shows as "+86".
 */
package com.lorbedor.login.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.login.R;
import com.lorbedor.login.bean.Prefix;

/**
 * Rows of the calling-code list: region name on the left, "+code" on the right.
 */
public class CountryCodeAdapter extends BaseQuickAdapter<Prefix, BaseViewHolder> {

    public CountryCodeAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, Prefix item) {
        holder.setText(R.id.tv_name, item.getEsName());
        holder.setText(R.id.tv_code, "+" + item.getPrefix());
    }
}
