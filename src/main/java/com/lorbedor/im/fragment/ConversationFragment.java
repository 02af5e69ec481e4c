/*
 * Shows the messages tab: a header with the signed-in user's avatar and nickname, and a
 * conversation list held in one in-memory list that the adapter shares. Two SDK hooks feed that
 * list. listCallback receives the paged local load and the server sync started by
 * fetchConversations, and conversationListener receives single changes. Both go through
 * putConversation or removeConversation, and every change ends in showConversations, which
 * re-sorts and redraws. The listener is registered in initData before the first load starts, and
 * rows, the swipe menu and the header buttons lead to chats, pinning, deletion, search and the add
 * menu.
 */
package com.lorbedor.im.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import cn.lorbedor.im.databinding.FragmentConversationBinding;

import com.lorbedor.base.activity.ScanActivity;
import com.blankj.utilcode.util.SizeUtils;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.view.QuickWebManagerPopup;
import com.lorbedor.im.adapter.ConversationAdapter;
import com.lorbedor.im.chat.activity.GroupSendListActivity;
import com.lorbedor.im.chat.activity.GroupApplyListActivity;
import com.lorbedor.im.chat.activity.SystemNoticeListActivity;
import com.lorbedor.imsdk.contact.activity.SearchActivity;
import com.lorbedor.imsdk.contact.activity.SearchFriendActivity;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.netty.model.MessageType;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.redpack.activity.PaymentNoticeActivity;
import com.yanzhenjie.recyclerview.SwipeMenuItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.ConversationChangeListener;
import unnamed.ConversationCallback;
import unnamed.ConversationListCallback;
import unnamed.ErrorCodeMapper;
import unnamed.ImClientManager;
import unnamed.ListScrollManager;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Messages tab of the main screen: the signed-in user's avatar and name, and the conversation
 * list (pinned ones first, then the newest). The SDK loads the stored conversations page by page
 * and then syncs them from the server (SdkManager.fetchConversations); single changes arrive as
 * conversation events. Pulling down syncs again; a row opens its chat, and its swipe menu pins or
 * deletes it.
 */
public class ConversationFragment extends BaseFragment<FragmentConversationBinding> {

    /**
     * The adapter is built over this same list, so a change made here reaches the screen only
     * through showConversations. It holds at most one entry per peer uid, and the swipe menu and
     * the item clicks index into it by adapter position.
     */
    private final List<ConversationEntity> conversations = new ArrayList<>();
    private ConversationAdapter adapter;
    private LinearLayoutManager layoutManager;

    /**
     * Receives the answers to fetchConversations; both loadConversations and pull-to-refresh pass
     * this same instance, so a refresh merges into the rows already shown.
     */
    private final ConversationListCallback listCallback = new ConversationListCallback() {
        @Override
        public void onConversationRemoved(ConversationEntity conversation) {
            removeConversation(conversation);
        }

        @Override
        public void onConversationsSynced(List<ConversationEntity> all, boolean isOver, boolean roleChanged) {
            if (all != null) {
                // A batch (one page, or what changed since the last sync) joins the list by peer.
                for (ConversationEntity entity : all) {
                    putConversation(entity);
                }
                showConversations();
            }
            // isOver marks the last batch of a sync, and only then do the loading text and the
            // refresh spinner stop; a null batch still honours it.
            if (isOver) {
                finishLoading();
            }
        }

        @Override
        public void onUnreadTotalChanged(int unreadCount, List<ConversationEntity> list) {
            // The main screen's message badge follows the SDK's unread listener; the sync stored the
            // server's conversations without telling it of each, so it counts again.
            SdkManager.getInstance().reportUnreadCount();
        }

        @Override
        public void onLoadFinished() {
            finishLoading();
        }

        @Override
        public void onLocalPageLoaded(List<ConversationEntity> pinned, List<ConversationEntity> page, boolean isFirst, boolean isLast) {
            // The first page restarts the list, so a reload (after a user switch, say) drops the
            // old rows. Pinned ones go in before the page, and a peer that appears in both stays
            // once because putConversation replaces by peer.
            if (isFirst) {
                conversations.clear();
                if (pinned != null) {
                    for (ConversationEntity entity : pinned) {
                        putConversation(entity);
                    }
                }
            }
            if (page != null) {
                for (ConversationEntity entity : page) {
                    putConversation(entity);
                }
            }
            showConversations();
            // The first-load text hides after the last local page even while the server sync may
            // still be running; binding is checked because the view can be gone by the time the
            // answer arrives.
            if (isLast && binding != null) {
                binding.tvLoadingFirst.setVisibility(View.GONE);
            }
        }
    };

    private final ConversationChangeListener conversationListener = new ConversationChangeListener() {
        @Override
        public void onConversationChanged(boolean created, boolean userSwitched, boolean unreadChanged, ConversationEntity conversation) {
            if (userSwitched) {
                // Another user's list: load it afresh.
                loadConversations();
                return;
            }
            // A created or changed conversation replaces its row by peer or is appended, then the
            // list is re-sorted; a null conversation changes nothing.
            if (conversation != null) {
                putConversation(conversation);
                showConversations();
            }
        }

        @Override
        public void onConversationRemoved(ConversationEntity conversation) {
            removeConversation(conversation);
        }
    };

    public static ConversationFragment newInstance() {
        return new ConversationFragment();
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_conversation;
    }

    @Override
    public void initView() {
        // This text stays until the last local page arrives or a sync reports isOver.
        binding.tvLoadingFirst.setText(R.string.mine_conversation_loading);
        binding.tvLoadingFirst.setVisibility(View.VISIBLE);
        // The quick web links open in their own popup.
        binding.btQuickWeb.setOnClickListener(v -> new XPopupBuilder.Builder(requireActivity())
                .asCustom(new QuickWebManagerPopup(requireActivity())).show());

        layoutManager = new LinearLayoutManager(getActivity());
        binding.fragmentConversationRv.setLayoutManager(layoutManager);
        adapter = new ConversationAdapter(conversations);
        // Each row's swipe menu: pin (or unpin) and delete, set before the adapter as the list wants.
        binding.fragmentConversationRv.setSwipeMenuCreator((left, right, position) -> {
            // The pin item's label follows the row: a pinned time above zero means pinned, so it
            // offers unpin instead.
            right.addMenuItem(menuItem(conversations.get(position).getPinnedTime() > 0
                    ? R.string.mine_conversation_unpin : R.string.mine_conversation_pin, R.color.color_999999));
            right.addMenuItem(menuItem(R.string.chat_menu_delete, R.color.color_red_btn_enable_bg));
        });
        binding.fragmentConversationRv.setOnItemMenuClickListener((menu, position) -> {
            menu.closeMenu();
            ConversationEntity row = conversations.get(position);
            // Position 0 is the first right-side item added above, the pin one; any other is
            // delete, by group or private call depending on dialog type 1. Nothing is removed
            // here: a row leaves the list only when a removal event reaches removeConversation.
            if (menu.getPosition() == 0) {
                pin(row);
            } else if (row.getDialogType() == 1) {
                SdkManager.getInstance().deleteGroupConversation(row.getPeerUid());
            } else {
                SdkManager.getInstance().deletePrivateConversation(row.getPeerUid());
            }
        });
        adapter.setOnItemClickListener((a, view, position) -> openChat(adapter.getItem(position)));
        binding.fragmentConversationRv.setAdapter(adapter);

        // Only pull-down is enabled; the pages come from the SDK, not from scrolling.
        binding.srl.setEnableLoadMore(false);
        binding.srl.setOnRefreshListener(refreshLayout -> SdkManager.getInstance().fetchConversations(true, listCallback));

        refreshUserProfile();
    }

    @Override
    public void initData() {
        setClickListener(binding.fragmentConversationSearchIv, v -> SearchActivity.start(requireContext()));
        // The add icon's menu: add a friend, group send, scan.
        setClickListener(binding.fragmentConversationAddIv, v -> new XPopupBuilder.Builder(requireActivity())
                .asBottomList("", new String[]{getString(R.string.contact_search_add_friend),
                        getString(R.string.menu_group_send), getString(R.string.boot_scan)}, (position, text) -> {
                    if (position == 0) {
                        SearchFriendActivity.start(requireContext());
                    } else if (position == 1) {
                        GroupSendListActivity.start(requireContext());
                    } else {
                        ScanActivity.startScanner(requireContext());
                    }
                }).show());
        setClickListener(binding.fragmentConversationScrollTopIv, v -> binding.fragmentConversationRv.scrollToPosition(0));
        // Registered before the first load, so changes arriving during the load are merged as
        // well.
        SdkManager.getInstance().addConversationListener(conversationListener);
        loadConversations();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ImClientManager.getInstance().removeConnectionListener(conversationListener);
    }

    /** Stored conversations first, then the server's (the answers come on the main thread). */
    private void loadConversations() {
        SdkManager.getInstance().fetchConversations(true, listCallback);
    }

    /**
     * Shows the signed-in user's avatar and name in the header: the cached user info when it has
     * them, else the login's.
     */
    public void refreshUserProfile() {
        // Public and callable from outside, so it returns when the view is not (or no longer)
        // created.
        if (binding == null) {
            return;
        }
        LoginModel login = AppConfig.getInstance().getLoginModel();
        UserInfoApi.UserInfo info = AppConfig.getInstance().getUserInfo();
        // Each field falls back on its own: with a cached nickname that is empty and a login
        // nickname "Ann", the header shows "Ann"; with neither source, the text is empty and the
        // avatar falls back to the default image.
        String nickname = info != null && !TextUtils.isEmpty(info.getNickname()) ? info.getNickname()
                : login != null ? login.getNickname() : "";
        String avatar = info != null && !TextUtils.isEmpty(info.getAvatar()) ? info.getAvatar()
                : login != null ? login.getAvatar() : "";
        binding.fragmentConversationNameTv.setText(nickname);
        ListScrollManager.getInstance().load(avatar)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(binding.fragmentConversationAvatar);
    }

    /**
     * Scrolls to the next conversation with unread messages after the first one in view, going
     * round to the top of the list when there is none below.
     */
    public void scrollToFirstUnread() {
        if (binding == null || conversations.isEmpty()) {
            return;
        }
        int first = layoutManager.findFirstVisibleItemPosition();
        int size = conversations.size();
        // Starts one row past the first visible one and wraps with the modulo. With 5 rows and row
        // 3 first in view, rows 4, 0, 1, 2 and finally 3 are checked, and the first with unread
        // messages is put at the top. With no unread row nothing moves; when no row is laid out,
        // the -1 from findFirstVisibleItemPosition is raised to 0.
        for (int step = 1; step <= size; step++) {
            int index = (Math.max(first, 0) + step) % size;
            if (conversations.get(index).getUnReadCount() > 0) {
                layoutManager.scrollToPositionWithOffset(index, 0);
                return;
            }
        }
    }

    /**
     * Builds one swipe button 72dp wide, as tall as the row, with white text on the given
     * background color.
     */
    private SwipeMenuItem menuItem(int text, int color) {
        return new SwipeMenuItem(requireContext()).setText(text).setTextColor(Color.WHITE)
                .setBackgroundColorResource(color).setWidth(SizeUtils.dp2px(72))
                .setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
    }

    /** Pins the row (or unpins a pinned one) on the server; the list puts it in its new place. */
    private void pin(ConversationEntity row) {
        // The second argument is true when the row has no pinned time, asking the server to pin; a
        // pinned row asks to unpin.
        SdkManager.getInstance().submitConversationPinTask(row.getPeerUid(), row.getPinnedTime() == 0, new ConversationCallback() {
            @Override
            public void onSuccess(ConversationEntity conversation) {
                // The server's pinned time, zero after an unpin, is copied into the row object
                // itself, and the re-sort moves it; the swipe label follows it the next time the
                // menu is built.
                row.setPinnedTime(conversation.getPinnedTime());
                showConversations();
            }

            @Override
            public void onFail(int code, String msg) {
                // On failure the row keeps its place and the mapped error text is shown.
                ToastHelper.show(ErrorCodeMapper.getInstance().getErrorMessage(code, msg));
            }
        });
    }

    /** Replaces the conversation with the same peer, or adds it. */
    private void putConversation(ConversationEntity entity) {
        // Entities without a peer uid are dropped, since the peer uid is the key of the list.
        if (entity == null || entity.getPeerUid() == null) {
            return;
        }
        // A linear search by peer; a match is replaced in place so the list keeps one row per
        // peer, and a new one is appended and placed by the next sort.
        for (int i = 0; i < conversations.size(); i++) {
            if (entity.getPeerUid().equals(conversations.get(i).getPeerUid())) {
                conversations.set(i, entity);
                return;
            }
        }
        conversations.add(entity);
    }

    private void removeConversation(ConversationEntity entity) {
        if (entity == null || entity.getPeerUid() == null) {
            return;
        }
        // Walks backwards so that removing an entry does not shift the indexes still to be
        // visited, and every row with that peer goes.
        for (int i = conversations.size() - 1; i >= 0; i--) {
            if (entity.getPeerUid().equals(conversations.get(i).getPeerUid())) {
                conversations.remove(i);
            }
        }
        showConversations();
    }

    /** Pinned first (the latest pinned on top), then by the time of the last activity. */
    private void showConversations() {
        // For A pinned at 200, B pinned at 100 and C unpinned with dialog time 900, the order is
        // A, B, C. Pinned rows with equal pinned times, and all unpinned rows, are ordered by
        // dialog time, newest first.
        Collections.sort(conversations, (a, b) -> {
            boolean pinnedA = a.getPinnedTime() > 0;
            boolean pinnedB = b.getPinnedTime() > 0;
            if (pinnedA != pinnedB) {
                return pinnedA ? -1 : 1;
            }
            if (pinnedA && a.getPinnedTime() != b.getPinnedTime()) {
                return Long.compare(b.getPinnedTime(), a.getPinnedTime());
            }
            return Long.compare(b.getDialogTime(), a.getDialogTime());
        });
        // The adapter is null until initView runs, but the list is still kept sorted.
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }

    private void finishLoading() {
        // Called from SDK answers that may arrive after the view is gone.
        if (binding == null) {
            return;
        }
        binding.tvLoadingFirst.setVisibility(View.GONE);
        binding.srl.finishRefresh();
    }

    /**
     * Dialog type 1 is a group chat; 5 and 6 are the join applications and the payment notices;
     * any other is a single chat with the peer, or the list of the system notices when the chat's
     * messages are those (its last one is a notice).
     */
    private void openChat(ConversationEntity conversation) {
        if (conversation == null) {
            return;
        }
        // The helper conversations: join applications (type 5) and payment notices (type 6).
        if (conversation.getDialogType() == 5 || conversation.getDialogType() == 6) {
            startActivity(new Intent(requireContext(), conversation.getDialogType() == 5
                    ? GroupApplyListActivity.class : PaymentNoticeActivity.class));
            return;
        }
        // A conversation whose last message is a system message opens the notice list for that
        // peer instead of a chat; it is checked after types 5 and 6, so those always open their
        // own screens.
        if (conversation.getLastMessage() instanceof MsgBean
                && ((MsgBean) conversation.getLastMessage()).getMessageType() == MessageType.TYPE_SYSTEM) {
            SystemNoticeListActivity.startWithChatId(requireContext(), conversation.getPeerUid());
            return;
        }
        // The chat screen is chosen by class name through ActivityRouter, and the extras carry the
        // peer uid, its name and its avatar.
        Intent intent = ActivityRouter.createIntent(conversation.getDialogType() == 1
                ? "com.lorbedor.im.chat.activity.GroupChatActivity"
                : "com.lorbedor.im.chat.activity.SingleChatActivity");
        intent.putExtra("chatId", conversation.getPeerUid());
        intent.putExtra("chatName", conversation.getUserName());
        intent.putExtra("chatAvatar", conversation.getAvatar());
        startActivity(intent);
    }
}
