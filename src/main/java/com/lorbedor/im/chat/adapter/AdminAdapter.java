/*
 * Binds administrator rows with a name and a round avatar. Each remove button is wired so that the
 * adapter drops the row itself before reporting the member's uid to the optional listener.
 */
package com.lorbedor.im.chat.adapter;

import android.content.Context;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.imsdk.netty.model.GroupMember;

import unnamed.ListScrollManager;

/**
 * Rows of the group's administrators, each with a remove button. Removing takes the row out of
 * the list at once and then tells the listener the member's uid.
 */
public class AdminAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {

    /**
     * Told the uid of the administrator whose remove button was tapped, after the row is gone.
     */
    public interface OnRemoveAdminListener {
        void onRemove(String userUid);
    }

    private final OnRemoveAdminListener listener;

    public AdminAdapter(Context context, int layoutResId, OnRemoveAdminListener listener) {
        super(layoutResId);
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupMember item) {
        helper.setText(R.id.admin_name, item.getRealShowName());
        ImageView avatar = helper.getView(R.id.admin_avatar);
        ListScrollManager.getInstance().load(item.getUserAvatar()).circle(true)
                .placeholder(R.mipmap.default_avatar).into(avatar);
        helper.getView(R.id.admin_remove).setOnClickListener(v -> {
            // The position is looked up at tap time rather than bind time, because earlier
            // removals shift rows. A second tap on a row that is already gone finds -1 and does
            // nothing.
            int position = getItemPosition(item);
            if (position < 0) {
                return;
            }
            // Removing first means the list is already updated when the listener runs.
            removeAt(position);
            if (listener != null) {
                listener.onRemove(item.getUserUid());
            }
        });
    }
}
