/*
 * Binds one ConversationEntity to one item_conversation row each time the list library asks for
 * it. The adapter keeps no state of its own. Every field of the row, including the badge's
 * visibility, is set on every call, so a reused row cannot keep the previous conversation's text
 * or badge.
 */
package com.lorbedor.im.adapter;

import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;

import unnamed.ListScrollManager;
import unnamed.MsgTextUtils;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Rows of the conversation list: avatar, name, the draft (when there is one) or the last
 * message's one-line summary, the time of the last activity and the unread count ("99+" above
 * 99; muted conversations count too but the row still shows it).
 */
public class ConversationAdapter extends BaseQuickAdapter<ConversationEntity, BaseViewHolder> {

    public ConversationAdapter(List<ConversationEntity> data) {
        super(R.layout.item_conversation, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder holder, ConversationEntity item) {
        // The default avatar stands in while the picture loads and when the load fails.
        ListScrollManager.getInstance().load(item.getAvatar())
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into((ImageView) holder.getView(R.id.item_conversation_avatar));
        // An empty or null user name falls back to the peer's uid.
        holder.setText(R.id.item_conversation_name_tv, TextUtils.isEmpty(item.getUserName()) ? item.getPeerUid() : item.getUserName());

        String content;
        // A draft wins over the last message. A last message that is null or not a MsgBean fails
        // the instanceof check and leaves the line empty.
        if (!TextUtils.isEmpty(item.getDraft())) {
            content = getContext().getString(R.string.mine_conversation_draft, item.getDraft());
        } else if (item.getLastMessage() instanceof MsgBean) {
            content = MsgTextUtils.getSummary(getContext(), (MsgBean) item.getLastMessage());
        } else {
            content = "";
        }
        holder.setText(R.id.item_conversation_content_tv, content);

        // A zero or negative time means no activity yet and leaves the time empty. Otherwise the
        // text is relative to now and rounded to minutes, so a time three minutes old reads as a
        // phrase like "3 minutes ago".
        holder.setText(R.id.item_conversation_time_tv, item.getDialogTime() > 0
                ? DateUtils.getRelativeTimeSpanString(item.getDialogTime(), System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS)
                : "");

        int unread = item.getUnReadCount();
        View unreadView = holder.getView(R.id.item_conversation_unread_tv);
        // 1 to 99 show as they are and 100 or more show "99+". Zero or less hides the badge, which
        // must be done explicitly because rows are reused.
        if (unread > 0) {
            holder.setText(R.id.item_conversation_unread_tv, unread > 99 ? "99+" : String.valueOf(unread));
            unreadView.setVisibility(View.VISIBLE);
        } else {
            unreadView.setVisibility(View.GONE);
        }
    }
}
