/*
 * Shows one chat's message list in a RecyclerView, fed by two SDK listeners keyed by the chat id
 * from the launching Intent. initView reads that id in initAdapter, registers the history
 * listener, asks the SDK for the first page, registers the live-message receiver, and loads the
 * conversation. History pages are inserted at the front of the shared messages list, new messages
 * are appended, and recall messages remove an entry. Pull-to-refresh asks for older pages using
 * the oldest message held, and tapping any row opens the sign-in screen.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.view.custom.RecycleViewDivider;
import com.lorbedor.im.chat.databinding.ActivityGroupSendListBinding;
import com.lorbedor.im.chat.view.CustomLinearLayoutManager;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.adapter.AcSignInHelperRvAdapter;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import com.scwang.smartrefresh.layout.api.RefreshLayout;

import unnamed.ChatMessageLoadListener;
import unnamed.ChatMessageReceiver;
import unnamed.ConversationDao;
import unnamed.ConversationManager;
import unnamed.SdkManager;

/**
 * @description:  客服消息
 */
public class SignInHelperActivity extends BaseActivity<ActivityGroupSendListBinding> {

    /**
     * Set from the "id" extra in initAdapter. Every SDK call in this class uses it as the chat
     * key.
     */
    public String groupId;
    public AcSignInHelperRvAdapter adapter;
    /**
     * Handed to the adapter in initAdapter and changed only by the listeners and
     * removeMessageById, each change followed by a notify call.
     */
    public final List<MsgBean> messages = new CopyOnWriteArrayList<>();
    /**
     * Offset sent with every history request; onRetry is the only place that changes it.
     */
    public int messageOffset = 0;

    public static void start(Context context, String groupId) {
        Intent intent = new Intent(context, SignInHelperActivity.class);
        intent.putExtra("id", groupId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_ac_sign_in_helper_title));

        // Must run first because it sets groupId, which the calls below read. The two listeners
        // are field initializers, so they already exist at this point.
        initAdapter();

        // 添加历史消息监听
        SdkManager.getInstance().addChatMessageLoadListener(groupId, historyListener);
        // 加载消息历史
        SdkManager.getInstance().submitMessageThread(groupId, true, false, null, messages.size(), messageOffset);
        // 添加新消息监听
        SdkManager.getInstance().addChatMessageReceiver(groupId, messageListener);
        //加载消息回话
        SdkManager.getInstance().loadConversationAsync(groupId);
        // If the conversation is already held by ConversationManager, it is written back through
        // ConversationDao.
        ConversationEntity c = ConversationManager.getInstance().getConversation(groupId);
        if (c != null) {
            ConversationDao.update(c);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the history listener and the receiver registered for this chat id.
        SdkManager.getInstance().removeChat(groupId);
    }

    @Override
    public void onEvent() {
        // 下拉刷新
        mBinding.refreshLayout.setOnRefreshListener(this::onRefresh);
        //列表点击事件
        adapter.setOnItemClickListener(this::onItemClick);
    }

    //**************************************   方法   *******************************

    /**
     * 初始化Adapter
     */
    public final void initAdapter() {
        groupId = getIntent().getStringExtra("id");
        // 初始化rv adapter
        adapter = new AcSignInHelperRvAdapter(messages);
        // 添加分割线
        mBinding.rv.addItemDecoration(new RecycleViewDivider(getApplicationContext(), LinearLayoutManager.VERTICAL, com.lorbedor.im.chat.R.drawable.divider_chat, true));
        // 设置列表的layoutManager
        LinearLayoutManager layoutManager = new CustomLinearLayoutManager(this);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mBinding.rv.setLayoutManager(layoutManager);
        mBinding.rv.setAdapter(adapter);
    }

    /*********************************   监听   **********************************/

    public ChatMessageReceiver messageListener = new ChatMessageReceiver() {
        /**
         * 新的消息得到
         */
        @Override
        public void onMessageReceived(MsgBean msgBean, String s) {
            // 召回消息处理
            if (msgBean.getMessageType() == 9) {
                // 去除相应的消息
                removeMessageById(msgBean.getsMsgId());
                // A recall message is not added to the list itself.
                return;
            }

            // 添加到本地集合
            messages.add(msgBean);

            // Makes the divider decoration recompute offsets before the new row is shown.
            mBinding.rv.invalidateItemDecorations();
            // 刷新消息
            adapter.notifyItemInserted(messages.size() - 1);
            // 将滚动条移至新到的消息位置
            mBinding.rv.smoothScrollToPosition(messages.size() - 1);

        }

    };

    // 历史消息监听器及方法
    public ChatMessageLoadListener historyListener = new ChatMessageLoadListener() {
        @Override
        public void onEnd() {

        }

        @Override
        public void onMessages(final List<MsgBean> msgBeanList, final boolean isFirst) {
            // The first page replaces everything held so far.
            if (isFirst) {
                messages.clear();
                adapter.notifyDataSetChanged();
            }
            // Each page is inserted at index 0, so older messages sit above newer ones: holding
            // [c, d] and receiving [a, b] gives [a, b, c, d].
            messages.addAll(0, msgBeanList);
            adapter.notifyDataSetChanged();
            // Ends the refresh spinner after both the first load and a pull-to-refresh.
            mBinding.refreshLayout.finishRefresh();
            // Returns before scrolling when the list is empty, since position -1 is not valid.
            if (messages.size() - 1 < 0) {
                return;
            }

            // Only the first page jumps to the bottom; later pages leave the scroll position
            // alone.
            if (isFirst) {
                // 将滚动条移至最后一行
                mBinding.rv.scrollToPosition(messages.size() - 1);
            }

        }

        @Override
        public void onRetry(List<MsgBean> list, int offset) {
            // Only a positive offset is stored; zero or a negative value keeps the previous one.
            if (offset > 0) {
                messageOffset = offset;
            }
        }
    };

    /*********************************   事件处理   **********************************/

    /**
     * 刷新消息
     */
    private void onRefresh(RefreshLayout event) {
        // With an empty list the anchor is null. Otherwise the oldest message held, at index 0,
        // marks where older history should begin.
        if (messages.isEmpty()) {
            SdkManager.getInstance().submitMessageThread(groupId, false, false, null, messages.size(), messageOffset);
        } else {
            SdkManager.getInstance().submitMessageThread(groupId, false, false, messages.get(0), messages.size(), messageOffset);
        }
    }

    /**
     * 跳转详情
     */
    private void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every row opens SignInActivity, whatever its position.
        SignInActivity.start(this);
    }

    // 在本地移除某条消息
    public final void removeMessageById(String sMessgeId) {
        if (TextUtils.isEmpty(sMessgeId)) {
            return;
        }

        if (messages.isEmpty()) {
            return;
        }

        // Scans from the newest end and stops at the first match, so only one message with that id
        // is removed.
        for (int i = messages.size() - 1; i >= 0; i--) {
            if (messages.get(i).getsMsgId().equals(sMessgeId)) {
                messages.remove(i);
                adapter.notifyDataSetChanged();
                break;
            }
        }
    }
}
