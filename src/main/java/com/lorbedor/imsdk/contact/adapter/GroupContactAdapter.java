/*
 * Binds group member rows and, in multiple mode, tracks chosen members by user uid in
 * selectedUids. setSelectMode and toggle both redraw the whole list so that check box visibility
 * and checked state follow. Switching mode does not clear selectedUids, so earlier picks are still
 * checked if multiple mode is entered again.
 */
package com.lorbedor.imsdk.contact.adapter;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.HashSet;
import java.util.Set;

import de.hdodenhof.circleimageview.CircleImageView;

import unnamed.ListScrollManager;

/**
 * Members of a group: avatar and shown name, optionally the member's role. With select mode 0 a
 * tap picks one member (no check boxes); with mode 1 rows show a check box and toggle() keeps the
 * set of chosen user ids.
 */
public class GroupContactAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {

    public static final int SELECT_SINGLE = 0;
    public static final int SELECT_MULTIPLE = 1;

    private final boolean showRole;
    private int selectMode = SELECT_SINGLE;
    /**
     * Keyed by user uid, so any GroupMember bound with a chosen uid shows as checked.
     */
    private final Set<String> selectedUids = new HashSet<>();

    public GroupContactAdapter(int layoutResId, boolean showRole) {
        super(layoutResId);
        this.showRole = showRole;
    }

    public void setSelectMode(int selectMode) {
        this.selectMode = selectMode;
        notifyDataSetChanged();
    }

    public int getSelectMode() {
        return selectMode;
    }

    /** In multiple mode, adds or removes the member from the chosen set. */
    public void toggle(GroupMember member) {
        // In single mode, or for a null member, the call changes nothing and triggers no redraw.
        if (selectMode != SELECT_MULTIPLE || member == null) {
            return;
        }
        // When remove returns false the uid was not chosen yet, so it is added; toggling the same
        // member again removes it.
        if (!selectedUids.remove(member.getUserUid())) {
            selectedUids.add(member.getUserUid());
        }
        notifyDataSetChanged();
    }

    public Set<String> getSelectedUids() {
        return selectedUids;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, GroupMember item) {
        holder.setText(R.id.tv_name, item.getRealShowNameWithDisabledStatus());
        holder.setText(R.id.tv_role, item.getRoleName());
        // The role is hidden when roles are off for this list or the role name is null or empty.
        holder.setGone(R.id.tv_role, !showRole || item.getRoleName() == null || item.getRoleName().isEmpty());
        holder.setGone(R.id.iv_check, selectMode != SELECT_MULTIPLE);
        // The checked state is set even while the box is hidden, so it is already right when the
        // mode switches to multiple.
        holder.getView(R.id.iv_check).setSelected(selectedUids.contains(item.getUserUid()));

        CircleImageView avatar = holder.getView(R.id.iv_avatar);
        // Clears the previous member's picture from the reused view before the new load starts.
        avatar.setImageBitmap(null);
        ListScrollManager.getInstance().load(item.getUserAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(avatar);
    }
}
