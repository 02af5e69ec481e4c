/*
 * Binds one receiver row of a red packet: the formatted amount, the receiver's nickname and
 * receive time, and a lucky badge that is visible only when isIsLucky is true. The avatar is
 * loaded through ListScrollManager, and the caller supplies the row layout.
 */
package com.lorbedor.redpack.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.readpack.R;
import com.lorbedor.redpack.api.RedPacketReceiveListBean;
import com.lorbedor.redpack.view.MoneyUtils;

import unnamed.ListScrollManager;

/**
 * 领取红包的人适配器
 * */
public class EnvelopeReceiverAdapter extends BaseQuickAdapter<RedPacketReceiveListBean, BaseViewHolder> {

    public EnvelopeReceiverAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, RedPacketReceiveListBean bean) {
        holder.setText(R.id.item_amount_tv, MoneyUtils.getInstance().formatMoney(bean.getReceiveAmount()));
        holder.setText(R.id.item_nick_tv, bean.getReceiveUserName());
        holder.setText(R.id.item_time_tv, bean.getReceiveTime());
        holder.setVisible(R.id.item_luck_tv, bean.isIsLucky());
        ListScrollManager.getInstance().load(bean.getReceiveUserAvatar())
                .into(holder.getView(R.id.item_receiver_avatar));

    }
}
