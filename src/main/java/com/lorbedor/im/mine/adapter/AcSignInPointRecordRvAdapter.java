/*
 * Binds one month's points records to rows showing the remark, the creation time and a signed
 * amount. The adapter starts empty and the caller gives it its list later.
 */
package com.lorbedor.im.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.SignInGetPointRecordApi;
import com.luck.picture.lib.utils.DateUtils;

/**
 * Points history of one month: what the points were for, when, and the change, "+" for points
 * earned (opeType 1) and "-" for points used.
 */
public class AcSignInPointRecordRvAdapter extends BaseQuickAdapter<SignInGetPointRecordApi.RecordEntity, BaseViewHolder> {

    public AcSignInPointRecordRvAdapter() {
        super(R.layout.item_sign_in_point_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SignInGetPointRecordApi.RecordEntity item) {
        holder.setText(R.id.tv_remark, item.getRemark());
        holder.setText(R.id.tv_time, DateUtils.getYearDataFormat(item.getCreateTime()));
        // Only opeType 1 counts as earned, so any other value shows a minus: amount 5 with opeType
        // 1 reads "+5", and with opeType 2 reads "-5".
        holder.setText(R.id.tv_money, (item.getOpeType() == 1 ? "+" : "-") + item.getMoney());
    }
}
