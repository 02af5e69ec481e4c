/*
 * Binds blacklisted users to swipeable rows and sends taps back through one listener. A tap on the
 * row content reports the user. A tap on unblock reports the swipe layout and the row's current
 * position, so the caller can close the menu and act on that row. The caller chooses the row
 * layout, which must hold the ids used here, and the pad flag only changes the name size.
 */
package com.lorbedor.im.mine.adapter;

import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.BlacklistApi;

import java.util.List;

import unnamed.ListScrollManager;

/**
 * Rows of the blacklist: avatar and shown name, with an unblock button in the swipe menu; names
 * are drawn larger on a pad.
 */
public class BlacklistAdapter extends BaseQuickAdapter<BlacklistApi.BlackUser, BaseViewHolder> {

    /**
     * Callbacks the screen supplies; no tap is reported while no listener is set.
     */
    public interface OnItemClickListener {
        void onUnblock(SwipeMenuLayout swipeMenuLayout, int pos);

        void onItemClick(BlacklistApi.BlackUser item);
    }

    private final boolean pad;
    private OnItemClickListener listener;

    public BlacklistAdapter(int layoutResId, List<BlacklistApi.BlackUser> data, boolean pad) {
        super(layoutResId, data);
        this.pad = pad;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, BlacklistApi.BlackUser item) {
        // A disabled account shows a fixed status text in place of its nickname or remark.
        String name = item.isStatusDisabled()
                ? StringUtils.getString(R.string.member_status_disabled)
                : item.getNickNameOrRemark();
        holder.setText(R.id.tv_name, TextUtils.isEmpty(name) ? "" : name);
        ListScrollManager.getInstance().loadAvatar(item.getAvatar()).into(holder.getView(R.id.iv_avatar));

        SwipeMenuLayout swipe = holder.getView(R.id.swipe_layout);
        View unblock = holder.getView(R.id.bt_unblock);
        View content = holder.getView(R.id.ll_content);
        ((TextView) holder.getView(R.id.tv_name)).setTextSize(TypedValue.COMPLEX_UNIT_SP, pad ? 18 : 16);
        content.setOnClickListener(v -> {
            if (listener != null) {
                listener.onItemClick(item);
            }
        });
        unblock.setOnClickListener(v -> {
            // The position is looked up when the tap happens, not at bind time, so earlier
            // removals are taken into account. A result of -1 means the user is no longer in the
            // list, and the tap is dropped.
            int pos = getItemPosition(item);
            if (listener != null && pos != -1) {
                listener.onUnblock(swipe, pos);
            }
        });
    }
}
