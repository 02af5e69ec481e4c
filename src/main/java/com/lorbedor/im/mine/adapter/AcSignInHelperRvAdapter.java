/*
 * Shows one sign-in helper message per row, with the sender's nickname, the local send time as
 * date text and the content. Rows are read straight from the list the screen passes in.
 */
package com.lorbedor.im.mine.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.mine.R;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.luck.picture.lib.utils.DateUtils;

import java.util.List;

/**
 * Messages of the sign-in helper chat, oldest first: the sender's name, the time sent and the
 * message text. The list is the screen's own (shared) list, not a copy.
 */
public class AcSignInHelperRvAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

    public AcSignInHelperRvAdapter(List<MsgBean> data) {
        super(R.layout.item_sign_in_helper, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, MsgBean item) {
        holder.setText(R.id.tv_title, item.getFromNickName());
        Long time = item.getLocalSendTime();
        // A missing send time leaves the time blank. Unboxing a null Long into the date call would
        // throw.
        holder.setText(R.id.tv_time, time == null ? "" : DateUtils.getYearDataFormat(time));
        holder.setText(R.id.tv_content, item.getContent());
    }
}
