/*
 * Binds one month's sign-in records to rows holding the creation time and the points earned. The
 * list is supplied later by the caller.
 */
package com.lorbedor.im.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.SignInGetRecordApi;
import com.luck.picture.lib.utils.DateUtils;

/**
 * Sign-in history of one month: the day signed and the points it earned ("+5").
 */
public class AcSignInRecordRvAdapter extends BaseQuickAdapter<SignInGetRecordApi.RecordEntity, BaseViewHolder> {

    public AcSignInRecordRvAdapter() {
        super(R.layout.item_sign_in_record);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, SignInGetRecordApi.RecordEntity item) {
        holder.setText(R.id.tv_time, DateUtils.getYearDataFormat(item.getCreateTime()));
        // The amount always gets a plus sign, so an amount of 5 reads "+5".
        holder.setText(R.id.tv_money, "+" + item.getMoney());
    }
}
