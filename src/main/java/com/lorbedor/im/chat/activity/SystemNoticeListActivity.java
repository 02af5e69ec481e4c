/*
 * Lists the system notices of one chat and lets the user delete a selection of them. initView
 * registers a history listener and a live-message receiver for the chat id with SdkManager, then
 * requests the first history page and starts the conversation load. onDestroy removes the chat
 * again. History pages rebuild messageList in onRetry, while live messages append to it or remove
 * an entry, and each change is followed by an adapter notify call. The right title button first
 * enters select mode and then confirms deletion. Deleted messages are dropped from the list by
 * their fp values once SdkManager reports success.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.view.custom.CustomPopup;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.SystemNoticeAdapter;
import com.lorbedor.im.chat.databinding.ActivityGroupSendListBinding;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.SystemNoticeMessage;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.SdkManager;
import unnamed.ChatMessageLoadListener;
import unnamed.XPopupBuilder;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import unnamed.JsonUtil;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.ToastHelper;
import unnamed.ChatMessageReceiver;

public class SystemNoticeListActivity extends BaseActivity<ActivityGroupSendListBinding> {

    public static void startWithChatId(Context c, String chatId) {
        Intent intent = new Intent(c, SystemNoticeListActivity.class);
        intent.putExtra("id", chatId);
        c.startActivity(intent);
    }

    public String chatId;

    /**
     * A CopyOnWriteArrayList, so an iteration sees a snapshot and is not broken by adds or removes
     * made during it.
     */
    public final List<MsgBean> messageList = new CopyOnWriteArrayList<>();
    /**
     * The total count last reported by onRetry, passed with the current list size to every history
     * request. It stays 0 until a positive count arrives, because onRetry ignores zero or negative
     * counts.
     */
    public int totalCount = 0;

    public SystemNoticeAdapter adapter;

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_system_notice_title));

        showRightTv(true);
        setRightTvText(getString(R.string.chat_message_menu_delete));
        setRightTvTextSize(14);


        chatId = getIntent().getStringExtra("id");
        adapter = new SystemNoticeAdapter(R.layout.item_system_notice, messageList);

        mBinding.rv.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_chat, true));
        mBinding.rv.setAdapter(adapter);

        // The listener is registered before the request is submitted, so the response has a
        // listener to reach.
        SdkManager.getInstance().addChatMessageLoadListener(chatId, historyListener);
        // First history request: true as the second argument and a null anchor. The refresh calls
        // pass false instead.
        SdkManager.getInstance().submitMessageThread(chatId, true, false, null, messageList.size(), totalCount);

        SdkManager.getInstance().addChatMessageReceiver(chatId, messageListener);
        SdkManager.getInstance().loadConversationAsync(chatId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the history listener and the receiver registered for this chat id.
        SdkManager.getInstance().removeChat(chatId);
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, this::onRightTvClick);

        // Pull to refresh requests history anchored on the first item in the list, or with a null
        // anchor when the list is empty.
        mBinding.refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            if (messageList.isEmpty()) {
                SdkManager.getInstance().submitMessageThread(chatId, false, false, null, messageList.size(), totalCount);
            } else {
                SdkManager.getInstance().submitMessageThread(chatId, false, false, messageList.get(0), messageList.size(), totalCount);
            }
        });

        // The button text follows the selection: done while any message is selected, delete
        // otherwise. This matches what onRightTvClick will do on the next click.
        adapter.setOnSelectChangeListener(new SystemNoticeAdapter.OnSelectChangeListener() {
            @Override
            public void onSelectChanged(int selectedCount) {
                if (selectedCount > 0) {
                    setRightTvText(getString(R.string.chat_contacts_select_done));
                } else {
                    setRightTvText(getString(R.string.chat_message_menu_delete));
                }
            }
        });

        adapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // In select mode a tap toggles the item. Otherwise the message content is parsed
                // as SystemNoticeMessage JSON, and its title, notice and images open the detail
                // page.
                if (SystemNoticeListActivity.this.adapter.isSelectMode()) {
                    MsgBean message = messageList.get(position);
                    if (message == null) {
                        return;
                    }
                    SystemNoticeListActivity.this.adapter.toggleSelect(message);
                } else {
                    MsgBean msgBean = messageList.get(position);
                    if (msgBean == null) {
                        return;
                    }
                    SystemNoticeMessage message = JsonUtil.getGson().fromJson(msgBean.getContent(), SystemNoticeMessage.class);
                    SystemNoticeDetailActivity.startDetail(SystemNoticeListActivity.this,
                            message.getTitle(), message.getNotice(), message.getImages());
                }
            }
        });
    }

    /**
     * Nothing happens on an empty list. With no selection the click enters select mode, and with a
     * selection it asks for delete confirmation, so the same button starts and then confirms a
     * delete.
     */
    private void onRightTvClick(View view) {
        if (messageList.isEmpty()) {
            return;
        }

        List<MsgBean> selectedMessages = adapter.getSelectedMessages();

        if (selectedMessages == null || selectedMessages.isEmpty()) {
            adapter.enterSelectMode();
        } else {
            showDeleteConfirm(selectedMessages);
        }
    }

    @Override
    public boolean onHandleOnBackPressed() {
        // In select mode, back only leaves select mode and reports the press as handled by
        // returning true.
        if (adapter.isSelectMode()) {
            cancelSelection();
            return true;
        }
        super.onBackPressed();
        return false;
    }

    public final void cancelSelection() {
        if (adapter.isSelectMode()) {
            adapter.exitSelectMode();
        }
    }

    public ChatMessageReceiver messageListener = new ChatMessageReceiver() {
        @Override
        public void onMessageReceived(MsgBean message, String channelId) {
            // Message type 9 removes the message with the same server id
            if (message.getMessageType() == 9) {
                removeMessageById(message.getsMsgId());
            } else {
                // New messages go to the end of the list. Auto-scroll is skipped in select mode so
                // the visible selection is not moved away.
                messageList.add(message);
                mBinding.rv.invalidateItemDecorations();
                adapter.notifyItemInserted(messageList.size() - 1);
                if (!adapter.isSelectMode()) {
                    mBinding.rv.smoothScrollToPosition(messageList.size() - 1);
                }
            }
        }
    };

    public ChatMessageLoadListener historyListener = new ChatMessageLoadListener() {
        @Override
        public void onMessages(List<MsgBean> messages, boolean isPrepend) {
            // Only ends the refresh animation; the list is not touched here.
            mBinding.refreshLayout.finishRefresh();
        }

        // Replaces the whole list with the delivered page instead of merging. It scrolls to the
        // bottom only when the list was empty before, then submits a read task for the last item.
        // Example: with 0 items held and 20 delivered, it scrolls to index 19 and submits item 19.
        @Override
        public void onRetry(List<MsgBean> historyMessages, int totalCount) {
            if (totalCount > 0) {
                SystemNoticeListActivity.this.totalCount = totalCount;
            }

            boolean needScrollBottom = messageList.isEmpty();
            messageList.clear();
            adapter.notifyDataSetChanged();
            messageList.addAll(0, historyMessages);

            adapter.notifyDataSetChanged();
            mBinding.refreshLayout.finishRefresh();
            // An empty page leaves nothing to scroll to or mark read.
            if (messageList.size() - 1 < 0) {
                return;
            }

            if (needScrollBottom) {
                mBinding.rv.scrollToPosition(messageList.size() - 1);
            }

            MsgBean item = adapter.getItem(messageList.size() - 1);
            SdkManager.getInstance().submitMessageReadTask(item, item.getFromRealUid(), chatId, false,
                    (id, success) -> onReadReceiptResult(id, success));
        }

        public static void onReadReceiptResult(String id, boolean success) {

        }

        @Override
        public void onEnd() {
        }
    };

    /**
     * Returns at once for an empty id or an empty list. Otherwise it searches from the end and
     * removes only the first match, so an earlier entry with the same id stays.
     */
    public final void removeMessageById(String msgId) {
        if (TextUtils.isEmpty(msgId)) {
            return;
        }
        if (messageList.isEmpty()) {
            return;
        }
        for (int i = messageList.size() - 1; i >= 0; i--) {
            MsgBean message = messageList.get(i);
            if ((message.getsMsgId()).equals(msgId)) {
                messageList.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    /**
     * Same search as removeMessageById, but it matches on getFp and is used after a successful
     * delete.
     */
    public final void removeMessageByFp(String fp) {
        if (TextUtils.isEmpty(fp)) return;
        if (messageList.isEmpty()) return;
        for (int i = messageList.size() - 1; i >= 0; i--) {
            MsgBean msg = messageList.get(i);
            if (msg.getFp().equals(fp)) {
                messageList.remove(i);
                adapter.notifyDataSetChanged();
                return;
            }
        }
    }

    public final void deleteMessages(List<MsgBean> messages) {
        // SdkManager reports back through onDeleteResult with a list of fp values and a success
        // flag.
        SdkManager.getInstance().removeMessages(messages, true, this::onDeleteResult);
    }

    /**
     * Touching outside does not dismiss the popup, so only the confirm button leads to deletion.
     */
    public final void showDeleteConfirm(List<MsgBean> messages) {
        CustomPopup customPopup = new CustomPopup(this, getResources().getString(R.string.system_notice_delete),
                getResources().getString(R.string.system_notice_delete_tip));
        new XPopupBuilder.Builder(SystemNoticeListActivity.this)
                .setDismissOnTouchOutside(false)
                .setContentPopup(customPopup)
                .show();

        customPopup.setOnConfirmClickListener(() -> {
            onDeleteConfirmed(messages);
        });
    }
    private void onDeleteConfirmed(List<MsgBean> messages) {
        deleteMessages(messages);
    }

    /**
     * On success each returned fp is removed from the list and select mode ends. On failure the
     * selection stays and a toast is shown. hideDialog runs in both cases.
     */
    private void onDeleteResult(List<String> fps, boolean isS) {
        if (isS) {
            for (String fp : fps) {
                removeMessageByFp(fp);
            }
            cancelSelection();
        } else {
            ToastHelper.show(R.string.chat_message_toast_delete_fail);
        }
        hideDialog();
    }


}
