/*
 * Binds one recipient per row, taking the name and avatar from the contact when one is present and
 * otherwise from the group, and fades the rows of the failed list.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.ContactSelectVO;

import unnamed.ListScrollManager;

/**
 * Recipients of one broadcast (type 0) or those it failed to reach (type 1): avatar and name of a
 * friend or a group. Failed recipients are drawn faded.
 */
public class GroupSendMemberAdapter extends BaseQuickAdapter<ContactSelectVO, BaseViewHolder> {
    public static final int TYPE_ERROR = 1;

    private final int type;

    public GroupSendMemberAdapter(int layoutResId, int type) {
        super(layoutResId);
        this.type = type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ContactSelectVO item) {
        String name = "";
        String avatar = null;
        // A contact takes precedence over a group; with neither, the row shows an empty name and
        // the default avatar.
        if (item.contact != null) {
            name = item.contact.getNickNameOrRemark();
            avatar = item.contact.getAvatar();
        } else if (item.group != null) {
            name = item.group.getGroupName();
            avatar = item.group.getGroupAvatar();
        }
        helper.setText(R.id.tv_name, name == null ? "" : name);
        ImageView image = helper.getView(R.id.avatar);
        ListScrollManager.getInstance().load(avatar).circle(true)
                .placeholder(R.mipmap.default_avatar).into(image);
        // Alpha is set on every bind so that a recycled row view always gets the right opacity;
        // 0.6 applies only to the failed list.
        helper.itemView.setAlpha(type == TYPE_ERROR ? 0.6f : 1f);
    }
}
