/*
 * Shows each picked contact as a round avatar. The delete mark is registered as a child-click
 * view, so its taps reach the item-child-click listener the screen sets, which decides what to
 * remove.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.contact.model.ContactEntity;

import java.util.List;

import unnamed.ListScrollManager;

/**
 * The strip of picked senders under the history user picker: an avatar each with a delete mark,
 * whose taps go to the child-click listener.
 */
public class ChatHisSelectUserHeadAdapter extends BaseQuickAdapter<ContactEntity, BaseViewHolder> {

    public ChatHisSelectUserHeadAdapter(List<ContactEntity> data) {
        super(R.layout.item_chat_his_select_user_head, data);
        addChildClickViewIds(R.id.bt_delete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactEntity item) {
        ImageView avatar = helper.getView(R.id.iv_avatar);
        // The default avatar is used as the placeholder while the picture loads.
        ListScrollManager.getInstance().load(item.getAvatar()).circle(true)
                .placeholder(R.mipmap.default_avatar).into(avatar);
    }
}
