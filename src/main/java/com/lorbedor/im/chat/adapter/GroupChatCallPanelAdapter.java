/*
 * Binds one call participant per tile, showing a display name and a circular avatar; it keeps no
 * membership state of its own.
 */
package com.lorbedor.im.chat.adapter;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO;

import unnamed.ListScrollManager;

/**
 * Members of the group call shown in the chat's call panel: avatar and name per member. The
 * activity edits getData() directly when members join or leave and then refreshes.
 */
public class GroupChatCallPanelAdapter extends BaseQuickAdapter<CallMemberDTO, BaseViewHolder> {

    public GroupChatCallPanelAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    public void convert(@NonNull BaseViewHolder helper, CallMemberDTO item) {
        // A member without a name falls back to the id, so the tile is never blank.
        String name = TextUtils.isEmpty(item.getName()) ? item.getId() : item.getName();
        // When the name is empty the id is used, and the id may be null, so the label then falls
        // back to empty text.
        helper.setText(R.id.tv_name, name == null ? "" : name);
        // The same icon serves as the placeholder and the load-failure image.
        ListScrollManager.getInstance().load(item.getAvatar())
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .circle(true)
                .into(helper.getView(R.id.iv_avatar));
    }
}
