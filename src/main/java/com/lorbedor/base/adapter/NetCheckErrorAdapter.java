/*
 * Shows each network-check message as one text row, colored by whether it is an error; the detail
 * adapter feeds it copies of a row's message list.
 */
package com.lorbedor.base.adapter;

import androidx.core.content.ContextCompat;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.R;
import com.lorbedor.base.entity.NetCheckErrorEntity;

public class NetCheckErrorAdapter extends BaseQuickAdapter<NetCheckErrorEntity, BaseViewHolder> {
    public NetCheckErrorAdapter() {
        super(R.layout.adapter_net_check_item_error);
    }

    @Override
    public void convert(BaseViewHolder baseViewHolder, NetCheckErrorEntity networkError) {
        // Errors and other messages take two different color resources, resolved against the
        // adapter's context.
        baseViewHolder.setText(R.id.tv_error, networkError.getContent())
                .setTextColor(R.id.tv_error,
                        ContextCompat.getColor(getContext(), networkError.isError() ? R.color.color_F93A2F : R.color.color_00D971));
    }
}
