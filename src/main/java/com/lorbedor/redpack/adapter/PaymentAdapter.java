/*
 * Renders payment notice messages. Each MsgBean's PaymentNoticeMsgContent supplies the amount and
 * the trade date, and its bizType picks the title, the amount label and which groups are shown. By
 * default the type and reason groups are hidden and the status group is shown. Types 1, 2 and 22
 * fill the status through bindStatusText, type 8 (refund) swaps the groups and builds a reason
 * from the JSON extra, and any other type hides the status.
 */
package com.lorbedor.redpack.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.luck.picture.lib.utils.DateUtils;
import com.lorbedor.im.readpack.R;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.PaymentNoticeMsgContent;
import com.lorbedor.redpack.api.RedPackReturnRecordBean;
import com.lorbedor.redpack.view.MoneyUtils;

import java.util.List;

import unnamed.GsonUtils2;

/**
 * @desc 消息 红包支付 通知
 */

public class PaymentAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    public PaymentAdapter(@Nullable List<MsgBean> data) {
        super(R.layout.item_payment, data);
    }

    @Override
    public void convert(@NonNull BaseViewHolder holder, MsgBean item) {
        PaymentNoticeMsgContent paymentNoticeMsg = item.getPaymentNoticeMsgContent();
        // A message with no payment content returns before any view is set.
        if(paymentNoticeMsg==null){
            return;
        }
        holder.setText(R.id.item_payment_amount_tv, MoneyUtils.getInstance().formatMoney(paymentNoticeMsg.getAmount()));
        // The start label is set on every bind, so a holder that last showed a refund row gets the
        // normal date label back.
        holder.setText(R.id.item_payment_start_label_tv, StringUtils.getString(R.string.conversation_payment_point_date));
        holder.setText(R.id.item_payment_start_tv, DateUtils.getYearDataFormat(paymentNoticeMsg.getTradeTime()));

        final int typeBg= R.id.item_payment_type_group;
        final int reasonBg=R.id.item_payment_reason_group;
        final int statusBg=R.id.item_payment_status_group;
        // These defaults are set again on every bind because holders are reused; the refund and
        // default cases override them below.
        holder.setGone(typeBg,true);
        holder.setGone(reasonBg,true);
        holder.setGone(statusBg,false);

        switch (paymentNoticeMsg.getBizType()){
            case 1:     //系统充值
                holder.setText(R.id.item_payment_title_tv, StringUtils.getString(R.string.conversation_payment_wallet_system_recharge));
                holder.setText(R.id.item_payment_amount_tip_tv,StringUtils.getString(R.string.payment_wallet_recharge_amount));
                bindStatusText(holder,paymentNoticeMsg);
                break;
            case 2:     //系统扣减
                holder.setText(R.id.item_payment_title_tv, StringUtils.getString(R.string.conversation_payment_wallet_system_deduction));
                holder.setText(R.id.item_payment_amount_tip_tv,StringUtils.getString(R.string.payment_wallet_deduction_amount));
                bindStatusText(holder,paymentNoticeMsg);
                break;
            case 22:        //兑换明细
                holder.setText(R.id.item_payment_title_tv, StringUtils.getString(R.string.conversation_payment_wallet_point_exchange));
                holder.setText(R.id.item_payment_amount_tip_tv,StringUtils.getString(R.string.payment_wallet_exchange_amount));

                bindStatusText(holder,paymentNoticeMsg);
                break;
            case 8:
                //红包退回
                holder.setText(R.id.item_payment_start_label_tv,StringUtils.getString(R.string.payment_wallet_back_amount_time));
                holder.setGone(typeBg,false);
                holder.setGone(reasonBg,false);
                holder.setGone(statusBg,true);

                holder.setText(R.id.item_payment_title_tv, StringUtils.getString(R.string.conversation_payment_wallet_red_pack_back));
                holder.setText(R.id.item_payment_amount_tip_tv,StringUtils.getString(R.string.payment_wallet_back_amount));

                String extra = paymentNoticeMsg.getExtra();
                if(!TextUtils.isEmpty(extra)){
                    // The extra is parsed as RedPackReturnRecordBean. targetType 1 uses the friend
                    // wording and any other value uses the group wording, each formatted with
                    // targetName.
                    RedPackReturnRecordBean redPackReturnRecordBean =GsonUtils2.getGson().fromJson(extra, RedPackReturnRecordBean.class);
                    if(redPackReturnRecordBean.getTargetType()==1){
                        holder.setText(R.id.item_payment_reason_tv,StringUtils.getString(R.string.payment_wallet_friend_not_receive_red_pack,redPackReturnRecordBean.getTargetName()));
                    }else {
                        holder.setText(R.id.item_payment_reason_tv,StringUtils.getString(R.string.payment_wallet_group_not_receive_red_pack,redPackReturnRecordBean.getTargetName()));
                    }

                }
                break;
            // Unknown types hide the status group and set no title or amount label.
            default:
                holder.setGone(statusBg,true);
                break;
        }
    }

    /**
     * Status 0 shows the failure text and status 1 shows the business_code_10000 text; any other
     * status sets nothing, so the status view keeps its previous text.
     */
    public static void bindStatusText(@NonNull BaseViewHolder holder,PaymentNoticeMsgContent paymentNoticeMsg) {
        switch (paymentNoticeMsg.getStatus()) {
            case 0:
                holder.setText(R.id.item_payment_status_tv, StringUtils.getString(R.string.common_operate_fail));
                break;
            case 1:
                holder.setText(R.id.item_payment_status_tv, StringUtils.getString(R.string.business_code_10000));
                break;
        }
    }
}
