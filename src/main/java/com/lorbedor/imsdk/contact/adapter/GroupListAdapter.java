/*
 * Binds group rows with the group name and a round avatar loaded through ListScrollManager.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import unnamed.ListScrollManager;

/**
 * The groups tab: one row per group with its avatar and name.
 */
public class GroupListAdapter extends BaseQuickAdapter<GroupEntity, BaseViewHolder> {

    public GroupListAdapter(int layoutResId) {
        super(layoutResId);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupEntity item) {
        helper.setText(R.id.tv_group_name, item.getGroupName());
        ImageView avatar = helper.getView(R.id.iv_group_avatar);
        // Placeholder and error both use default_avatar, so a row shows the default picture until
        // the image loads, or in its place when the load fails.
        ListScrollManager.getInstance().loadAvatar(item.getGroupAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(avatar);
    }
}
