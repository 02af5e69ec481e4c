/*
 * Renders join requests to a group and tracks which pending ones the user has checked for batch
 * actions. The check set is kept apart from the row data and matches items by equality.
 * toggleChecked, checkAll and clearChecked edit that set and rebind rows. getCheckedList returns
 * only entries that are still pending and still in the list. toggleChecked and clearChecked report
 * changes in the all-checked state to an optional OnCheckAllListener, which must be registered
 * before those calls for the changes to be heard.
 */
package com.lorbedor.im.chat.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.TimeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.api.GroupApplyListApi;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;

import unnamed.ListScrollManager;

/**
 * Join-request rows. Pending requests (beStatus 0) carry agree / refuse buttons and, in the list
 * with batch actions (listType other than 1), a check box; handled ones show their outcome. The
 * group name is shown only when the list covers all groups.
 */
public class GroupApplyAdapter extends BaseQuickAdapter<GroupApplyListApi.Result.RecordsBean, BaseViewHolder> {
    /**
     * Values of beStatus; statusText draws any other value as expired.
     */
    public static final int STATUS_PENDING = 0;
    public static final int STATUS_AGREED = 1;
    public static final int STATUS_REFUSED = 2;

    /**
     * Told whenever the rows go from all checked to not, or back.
     */
    public interface OnCheckAllListener {
        void onCheckAllChanged(boolean checkedAll);
    }

    private final int listType;
    private final boolean singleGroup;
    /**
     * Holds the checked rows in the order they were checked. It is not trimmed when the data
     * changes, so stale entries can stay in it, and getCheckedList filters them out.
     */
    private final Set<GroupApplyListApi.Result.RecordsBean> checked = new LinkedHashSet<>();
    private OnCheckAllListener onCheckAllListener;

    public GroupApplyAdapter(int layoutResId, int listType, boolean singleGroup) {
        super(layoutResId);
        this.listType = listType;
        this.singleGroup = singleGroup;
        addChildClickViewIds(R.id.checkBox, R.id.item_group_apply_root, R.id.agree_btn, R.id.refuse_btn, R.id.avatar);
    }

    public void setOnCheckAllListener(OnCheckAllListener listener) {
        this.onCheckAllListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, GroupApplyListApi.Result.RecordsBean item) {
        boolean pending = item.getBeStatus() == STATUS_PENDING;
        helper.setText(R.id.tv_name, item.getBeInviteNickname());
        helper.setText(R.id.tv_desc, item.getBeDesc() == null ? "" : item.getBeDesc());
        // beInviteTime is epoch milliseconds held as text, formatted as year/month/day hour:minute
        // in the device locale.
        helper.setText(R.id.tv_time, item.getBeInviteTime() == null ? "" : TimeUtils.millis2String(
                Long.parseLong(item.getBeInviteTime()), new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault())));
        helper.setGone(R.id.tv_group, singleGroup);
        if (!singleGroup) {
            helper.setText(R.id.tv_group, getContext().getString(R.string.chat2_apply_to_group,
                    item.getGroupName() == null ? "" : item.getGroupName()));
        }
        helper.setGone(R.id.agree_btn, !pending);
        helper.setGone(R.id.refuse_btn, !pending);
        helper.setGone(R.id.tv_status, pending);
        helper.setText(R.id.tv_status, statusText(item.getBeStatus()));
        // The check box shows only for pending rows, and never when listType is 1.
        helper.setGone(R.id.checkBox, listType == 1 || !pending);
        // The check state is drawn as a background image rather than a checked property, so every
        // bind must set it from the set.
        helper.setBackgroundResource(R.id.checkBox,
                checked.contains(item) ? R.drawable.ic_checkbox_checked : R.drawable.ic_check_box_uncheck);
        ImageView avatar = helper.getView(R.id.avatar);
        ListScrollManager.getInstance().load(item.getBeUserAvatarFileName()).circle(true)
                .placeholder(R.mipmap.default_avatar).into(avatar);
    }

    private int statusText(int status) {
        switch (status) {
            case STATUS_PENDING:
                return R.string.chat2_apply_status_pending;
            case STATUS_AGREED:
                return R.string.chat2_apply_status_agreed;
            case STATUS_REFUSED:
                return R.string.chat2_apply_status_refused;
            default:
                return R.string.chat2_apply_status_expired;
        }
    }

    /**
     * Checks or unchecks one pending row; handled rows cannot be checked.
     */
    public void toggleChecked(int position) {
        GroupApplyListApi.Result.RecordsBean item = getItemOrNull(position);
        if (item == null || item.getBeStatus() != STATUS_PENDING) {
            return;
        }
        // Comparing the all-checked state before and after the change makes the listener fire only
        // on a transition. With three pending rows, checking the last unchecked one sends true,
        // while checking just the first sends nothing.
        boolean before = isAllChecked();
        if (!checked.remove(item)) {
            checked.add(item);
        }
        // Adapter positions count header views, so the header count is added to rebind the right
        // row.
        notifyItemChanged(position + getHeaderLayoutCount());
        boolean after = isAllChecked();
        if (before != after && onCheckAllListener != null) {
            onCheckAllListener.onCheckAllChanged(after);
        }
    }

    /**
     * Checks every pending row.
     */
    public void checkAll() {
        for (GroupApplyListApi.Result.RecordsBean item : getData()) {
            if (item.getBeStatus() == STATUS_PENDING) {
                checked.add(item);
            }
        }
        notifyDataSetChanged();
    }

    public void clearChecked() {
        boolean before = isAllChecked();
        checked.clear();
        notifyDataSetChanged();
        // Only a list that was fully checked reports a change, and it always reports false.
        if (before && onCheckAllListener != null) {
            onCheckAllListener.onCheckAllChanged(false);
        }
    }

    /**
     * The checked rows that are still pending, in the order they were checked.
     */
    public List<GroupApplyListApi.Result.RecordsBean> getCheckedList() {
        List<GroupApplyListApi.Result.RecordsBean> out = new ArrayList<>();
        for (GroupApplyListApi.Result.RecordsBean item : checked) {
            // Rows whose status changed after they were checked, or that were removed from the
            // data, are left out.
            if (item.getBeStatus() == STATUS_PENDING && getData().contains(item)) {
                out.add(item);
            }
        }
        return out;
    }

    private boolean isAllChecked() {
        boolean any = false;
        for (GroupApplyListApi.Result.RecordsBean item : getData()) {
            if (item.getBeStatus() == STATUS_PENDING) {
                any = true;
                if (!checked.contains(item)) {
                    return false;
                }
            }
        }
        // With no pending rows the result is false, so an empty list is never reported as all
        // checked.
        return any;
    }
}
