/*
 * Binds friend applications from the logged-in user's point of view. convert compares the login
 * uid with the sender uid to decide whose name and avatar to show and which status the row gets.
 * Taps on the row body and on the status button reach the host through the library's child click
 * listener. The swipe menu's delete button goes to OnItemClickListener, and every bind reports its
 * item to OnItemShowListener. Both listeners are optional and are checked before use.
 */
package com.lorbedor.imsdk.contact.adapter;

import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.api.ApplyListApi;
import com.mcxtzhang.swipemenulib.SwipeMenuLayout;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ListScrollManager;

/**
 * The friend applications: each row shows the other user of the application and its state (accept
 * button for one received and waiting, "waiting" for one sent, "added" once passed); swiping a row
 * shows its delete button. Taps on the row and on the accept button come as child clicks.
 */
public class NewFriendAdapter extends BaseQuickAdapter<ApplyListApi.ApplyListResult.RowsBean, BaseViewHolder> {

    /**
     * Told that the delete button of a row was tapped.
     */
    public interface OnItemClickListener {
        void onItemClick(SwipeMenuLayout viewCache, int position);
    }

    /**
     * Told each time a row is shown, so the application can be marked read.
     */
    public interface OnItemShowListener {
        void onItemShow(ApplyListApi.ApplyListResult.RowsBean item);
    }

    private OnItemClickListener deleteListener;
    private OnItemShowListener showListener;

    public NewFriendAdapter(int layoutResId, @Nullable List<ApplyListApi.ApplyListResult.RowsBean> data) {
        super(layoutResId, data);
        // Registers the row root and the status view for child clicks; the host tells the two
        // apart by view id.
        addChildClickViewIds(R.id.contact_item_new_friend_root, R.id.tv_item_new_friend_status);
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        this.deleteListener = listener;
    }

    public void setOnItemShowListener(OnItemShowListener listener) {
        this.showListener = listener;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ApplyListApi.ApplyListResult.RowsBean item) {
        // With a null login uid, no application counts as sent by this user.
        String selfUid = AppConfig.getInstance().getLoginInfo().getUserUID();
        boolean sentByMe = selfUid != null && selfUid.equals(item.getFromUserUid());
        // For a sent application the other user is the receiver (the be fields); for a received
        // one it is the sender (the from fields).
        helper.setText(R.id.tv_item_new_friend_name, sentByMe ? item.getBeNickname() : item.getFromNickname());
        ImageView avatar = helper.getView(R.id.iv_item_new_friend_avatar);
        ListScrollManager.getInstance().loadAvatar(sentByMe ? item.getBeAvatar() : item.getFromAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .circleCrop(true).into(avatar);

        int statusText;
        boolean canPass = false;
        // beStatus 1 takes priority over direction, so a passed application shows "added" whether
        // it was sent or received. Otherwise a sent application shows waiting, and only a
        // received, waiting one gets the accept button.
        if (item.getBeStatus() == 1) {
            statusText = R.string.contact_apply_passed;
        } else if (sentByMe) {
            statusText = R.string.contact_apply_waiting;
        } else {
            statusText = R.string.contact_friend_pass_verification;
            canPass = true;
        }
        helper.setText(R.id.tv_item_new_friend_status, statusText);
        // Only the accept state leaves the status view enabled.
        helper.setEnabled(R.id.tv_item_new_friend_status, canPass);

        SwipeMenuLayout swipe = helper.getView(R.id.swipe_item_new_friend);
        // The listener is set again on every bind so it captures this row's item and swipe layout,
        // not those of a row the view showed earlier.
        helper.getView(R.id.tv_item_new_friend_delete).setOnClickListener(v -> {
            // The position is looked up at tap time because rows may have shifted since binding;
            // -1 (item no longer in the data) skips the callback.
            int position = getItemPosition(item);
            // The row view is reused for another application, so it must not stay swiped open.
            swipe.smoothClose();
            if (deleteListener != null && position >= 0) {
                deleteListener.onItemClick(swipe, position);
            }
        });

        if (showListener != null) {
            // Fires on every bind, including rebinding the same item after scrolling, so the
            // receiver can see one application more than once.
            showListener.onItemShow(item);
        }
    }
}
