/*
 * Lists payment notices for one fixed conversation, and the adapter renders msgList directly.
 * initView registers a page-load listener and a live-message receiver with SdkManager. It then
 * requests a first page, rewrites and saves the conversation's last message, and requests again
 * with firstLoad false. Loaded pages are prepended, pull-to-refresh asks for a page anchored at
 * the first shown message, and live messages are appended. onRetry replaces the whole list through
 * a background DiffUtil pass. Tapping a notice opens its order detail unless its bizType is 1, 2
 * or 22.
 */
package com.lorbedor.redpack.activity;

import android.util.Pair;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DiffUtil;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.databinding.ActivityGroupSendListBinding;
import com.lorbedor.im.chat.utils.ChatListDiffCallBack;
import com.lorbedor.im.chat.view.CustomLinearLayoutManager;
import com.lorbedor.im.readpack.R;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.PaymentNoticeMsgContent;
import com.lorbedor.redpack.adapter.PaymentAdapter;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import unnamed.AppConfig;
import unnamed.ChatMessageLoadListener;
import unnamed.ChatMessageManager;
import unnamed.ChatMessageReceiver;
import unnamed.ConversationCallback;
import unnamed.ConversationDao;
import unnamed.ConversationManager;
import unnamed.ErrorCodeMapper;
import unnamed.SdkManager;
import unnamed.ToastHelper;

public class PaymentNoticeActivity extends BaseActivity<ActivityGroupSendListBinding> {

    /**
     * Built over msgList itself, so every change to msgList must be followed by a notify call or a
     * dispatched diff.
     */
    public PaymentAdapter adapter;

    public CustomLinearLayoutManager layoutManager;

    public int pageSize = 15;

    public int pageNum = 1;

    /**
     * Used as the key for every SdkManager registration and request in this screen, and for
     * removeChat in onDestroy.
     */
    public String conversationId = "100009";

    /**
     * Passed to every submitMessageThread call, and changed only by onRetry when it reports a
     * positive value.
     */
    public int pullSeq = 0;

    /**
     * Falls back to an empty string when AppConfig has no user info.
     */
    public String userUid;

    /**
     * Shared by the SDK callbacks and by the snapshot taken in applyMessages' background task.
     */
    public final List<MsgBean> msgList = new CopyOnWriteArrayList<>();

    public ChatMessageReceiver msgListener = new ChatMessageReceiver() {

        @Override
        public void onMessageReceived(MsgBean messages, String accountNo) {
            msgList.add(messages);
            // 重新计算分割线
            mBinding.rv.invalidateItemDecorations();
            // The new item sits at index size - 1.
            adapter.notifyItemInserted(msgList.size() - 1);
            // Scrolls to the new last item whatever the current position, so each arriving notice
            // comes into view.
            mBinding.rv.smoothScrollToPosition(msgList.size() - 1);
        }
    };

    public ChatMessageLoadListener conversationListener = new ChatMessageLoadListener() {
        @Override
        public void onMessages(List<MsgBean> messages, boolean firstLoad) {

            // A first load drops whatever the list held before the page is inserted.
            if (firstLoad) {
                msgList.clear();
                adapter.notifyDataSetChanged();
            }
            // Pages go in at index 0, ahead of the shown items. For example, with 3 items shown
            // and a 15-item page, the old items move to positions 15 to 17.
            msgList.addAll(0, messages);
            adapter.notifyDataSetChanged();
            // The refresh spinner is stopped before the empty check, so it also stops when no
            // messages came back.
            mBinding.refreshLayout.finishRefresh();
            // An empty list has no last index to scroll to, because size - 1 would be -1.
            if (msgList.size() - 1 < 0) {
                return;
            }
            // 第一次加载数据完成后跳转到消息列表的最后一条
            if (firstLoad) {
                mBinding.rv.scrollToPosition(msgList.size() - 1);
            }
        }

        @Override
        public void onEnd() {

        }

        @Override
        public void onRetry(List<MsgBean> list, int pullSeq) {
            // A pullSeq of 0 or less keeps the value already stored.
            if (pullSeq > 0) {
                PaymentNoticeActivity.this.pullSeq = pullSeq;
            }
            applyMessages(list);
        }
    };

    @Override
    public void initView() {
        setTitle(getString(R.string.chat_payment_notice_title));
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();
        mBinding.rv.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, R.drawable.divider_chat, true));
        adapter = new PaymentAdapter(msgList);
        layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rv.setLayoutManager(layoutManager);
        mBinding.rv.setAdapter(adapter);

        // The empty view is the no-history layout with its text hidden, so an empty list shows no
        // message.
        View emptyView = LayoutInflater.from(this).inflate(R.layout.layout_chat_hist_no_data, null);
        TextView noDataTv = emptyView.findViewById(R.id.no_data_tv);
        if (noDataTv != null) {
            noDataTv.setVisibility(View.GONE);
        }
        adapter.setEmptyView(emptyView);
        SdkManager.getInstance().addChatMessageLoadListener(conversationId, conversationListener);
        // The first request passes firstLoad true and a null anchor, after the load listener has
        // been added.
        SdkManager.getInstance().submitMessageThread(conversationId, true, false, null, msgList.size(), pullSeq);
        SdkManager.getInstance().addChatMessageReceiver(conversationId, msgListener);
        SdkManager.getInstance().loadConversationAsync(conversationId);
        // When the conversation exists, its last message is replaced from ChatMessageManager,
        // written through ConversationDao and then submitted by updateConversation.
        ConversationEntity conversationEntity = ConversationManager.getInstance().getConversation(conversationId);
        if (conversationEntity != null) {
            MsgBean msgBean = ChatMessageManager.getInstance().getLastMessage(conversationId);
            conversationEntity.setLastMessage(msgBean);
            ConversationDao.update(conversationEntity);
            updateConversation(conversationEntity);
        }

        // The second request differs from the first only in passing firstLoad false.
        SdkManager.getInstance().submitMessageThread(conversationId, false, false, null, msgList.size(), pullSeq);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Only the chat is removed here; the listener and receiver are added with conversationId
        // as their key.
        SdkManager.getInstance().removeChat(conversationId);
    }

    @Override
    public void onEvent() {
        mBinding.refreshLayout.setOnRefreshListener(refreshLayout -> onRefreshLoad(refreshLayout));
        adapter.setOnItemClickListener((adapter, view, position) -> onPaymentItemClick(adapter, view, position));
    }

    private void onRefreshLoad(RefreshLayout refreshLayout) {
        // With no shown message there is no anchor, so null is sent, as in initView.
        if (msgList.isEmpty()) {
            SdkManager.getInstance().submitMessageThread(conversationId, false, false, null, msgList.size(), pullSeq);
        } else {
            SdkManager.getInstance().submitMessageThread(conversationId, false, false, msgList.get(0), msgList.size(), pullSeq);
        }
    }

    private void onPaymentItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Uses this.adapter because the lambda's own adapter parameter shadows the field.
        MsgBean msgBean = this.adapter.getItem(position);
        PaymentNoticeMsgContent paymentNoticeMsgContent = msgBean.getPaymentNoticeMsgContent();
        int bizType = paymentNoticeMsgContent.getBizType();
        // Business types 1, 2 and 22 do nothing on tap; every other type opens
        // PayRecordDetailActivity with the notice's order id.
        if (bizType == 1 || bizType == 2 || bizType == 22) {
            return;
        } else {
            PayRecordDetailActivity.start(this, paymentNoticeMsgContent.getOrderId());
        }
    }

    /**
     * Replaces msgList with update and animates the difference. isAtBottom is true when the list
     * is empty or its last index is visible. For example, with 20 items and position 19 visible,
     * the view jumps to the new last item after the swap.
     */
    public final void applyMessages(final List<MsgBean> update) {
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Pair<Boolean, DiffUtil.DiffResult>>() {
            @Override
            public Pair<Boolean, DiffUtil.DiffResult> doInBackground() {
                boolean isAtBottom = msgList.isEmpty()
                        || ((LinearLayoutManager) mBinding.rv.getLayoutManager()).findLastVisibleItemPosition() == msgList.size() - 1;

                // The diff runs against a snapshot, because msgList is replaced in onSuccess.
                List<MsgBean> oldList = new CopyOnWriteArrayList<>(msgList);
                ChatListDiffCallBack diffCallback = new ChatListDiffCallBack(oldList, update);
                DiffUtil.DiffResult diffResult = DiffUtil.calculateDiff(diffCallback, true);
                return new Pair<>(isAtBottom, diffResult);
            }

            @Override
            public void onSuccess(Pair<Boolean, DiffUtil.DiffResult> result) {
                // Dispatching on the main thread lets the adapter animate inserts, removes and
                // moves instead of redrawing everything.
                // msgList changes on the main thread right before the diff is dispatched.
                // One swap at a time: the screen's two first-page pulls each swap in their page.
                synchronized (msgList) {
                    msgList.clear();
                    msgList.addAll(update);
                }
                result.second.dispatchUpdatesTo(adapter);
                // The emptiness check stops a scroll to position -1 when update is empty.
                if (result.first && !msgList.isEmpty()) {
                    mBinding.rv.scrollToPosition(msgList.size() - 1);
                }
            }
        });
    }

    /**
     * Submits the conversation change. Success is ignored, and a failure code is mapped to a
     * message that is shown as a toast.
     */
    public final void updateConversation(ConversationEntity conversation) {
        SdkManager.getInstance().submitConversationChange(conversation, 0, true, new ConversationCallback() {
            @Override
            public void onSuccess(ConversationEntity conversation) {

            }

            @Override
            public void onFail(int errCode, String msg) {
                String errorMsg = ErrorCodeMapper.getInstance().getErrorMessage(errCode, msg);
                ToastHelper.show(errorMsg);
            }
        });
    }
}
