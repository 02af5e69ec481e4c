/*
 * Binds one wallet trade record. Time, amount and a labeled post-trade balance are set for every
 * row first, then bizType chooses the title and either a fixed icon or the counterpart's avatar.
 * The status view is hidden by default and shown only for transfers whose status is 2.
 */
package com.lorbedor.redpack.adapter;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.utils.DateUtils;
import com.lorbedor.im.readpack.R;
import com.lorbedor.redpack.api.TradeWaterApi;
import com.lorbedor.redpack.view.MoneyUtils;

import unnamed.ListScrollManager;

/**
 * @desc 钱包 记录 Adapter
 */

public class WalletRecordAdapter extends BaseQuickAdapter<TradeWaterApi.Result.RecordsDTO, BaseViewHolder> {

    public WalletRecordAdapter() {
        super(R.layout.item_wallet_record);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, TradeWaterApi.Result.RecordsDTO item) {
        holder.setText(R.id.tv_time, DateUtils.getYearDataFormat(item.getTradeTime()));
        holder.setText(R.id.tv_money, MoneyUtils.getInstance().formatMoney(item.getMoney()));
        // Builds the line as the localized balance label, ": " and the formatted new balance.
        holder.setText(R.id.tv_balance, StringUtils.getString(R.string.payment_wallet_balance)+": "+ MoneyUtils.getInstance().formatMoney(item.getNewBalance()));
        // Hides the status view on every bind so that recycled holders do not keep a status shown
        // for an earlier transfer row.
        holder.setGone(R.id.tv_status,true);
        //bizType : 1 系统充值，2 系统扣减， 5转账，6收款，8红包退款，22兑换
        switch (item.getBizType()) {
            case 1://充值
                holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_recharge));
                holder.setImageResource(R.id.img_avatar, R.drawable.icon_wallet_recharge);
                break;
            case 2://系统扣款
                holder.setText(R.id.tv_title, StringUtils.getString(R.string.payment_wallet_deduction));
                // For deductions the labeled line is replaced by the unformatted getNewBalance
                // value.
                holder.setText(R.id.tv_balance, item.getNewBalance());
                holder.setImageResource(R.id.img_avatar, R.drawable.icon_wallet_recharge);
                break;
            case 5://转账
                // targetType 0 uses the one-to-one wording; any other value uses the group
                // wording, with the target's nickname filled in.
                if (item.getTargetType() == 0) {
                    holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_record_send_tips, item.getTargetNick()));
                } else {
                    holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_record_send_group_tips, item.getTargetNick()));
                }
                ListScrollManager.getInstance().load(item.getTargetAvatar())
                        .placeholder(R.mipmap.default_avatar)
                        .into(holder.getView(R.id.img_avatar));
                // Only status 2 shows the status view; other transfer rows call setVisible(false),
                // which in this adapter library leaves it invisible, still taking space, rather
                // than gone.
                if(item.getStatus() == 2){
                    holder.setVisible(R.id.tv_status,true);
                }else {
                    holder.setVisible(R.id.tv_status,false);
                }
                break;
            case 22://兑换
                holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_point_redemption));
                holder.setImageResource(R.id.img_avatar, R.drawable.icon_wallet_withdrawal);
                break;
            case 6://红包
                // Same one-to-one or group split as for transfers, using the receive wording.
                if (item.getTargetType() == 0) {
                    holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_record_receive_tips, item.getTargetNick()));
                } else {
                    holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_record_receive_group_tips, item.getTargetNick()));
                }
                ListScrollManager.getInstance().load(item.getTargetAvatar())
                        .placeholder(R.mipmap.default_avatar)
                        .into(holder.getView(R.id.img_avatar));
                break;
            case 8://红包退回
                holder.setText(R.id.tv_title, StringUtils.getString(R.string.mine_wallet_record_return_tips));
                ListScrollManager.getInstance().load(item.getTargetAvatar())
                        .placeholder(R.mipmap.default_avatar)
                        .into(holder.getView(R.id.img_avatar));
                break;
            // Other types only load the target avatar, with the default avatar as placeholder, and
            // set no title.
            default:
                ListScrollManager.getInstance().load(item.getTargetAvatar())
                        .placeholder(R.mipmap.default_avatar)
                        .into(holder.getView(R.id.img_avatar));
                break;
        }
    }
}
