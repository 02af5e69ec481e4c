/*
 * Shows a chat's image and video messages, optionally narrowed to the senders picked in
 * ChatHisSelectUserActivity. initView reads the arguments, binds the adapter to the messages list
 * and runs the first load. initData subscribes to the "chatHisMediaSelectUser" bus channel, and
 * the picker's choice is then read back from SelectedUserStore. Every load sends chatId and
 * selectedUserIds to the SDK query and hands the result to showMessages. mediaList is a preview
 * list built lazily from messages, index for index, and it is discarded whenever messages is
 * refilled.
 */
package com.lorbedor.im.chat.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.activity.ChatHisSelectUserActivity;
import com.lorbedor.im.chat.adapter.MediaMsgHistoryAdapter;
import com.lorbedor.im.chat.databinding.FragmentMediaMsgHistoryBinding;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.ImagePreviewLauncher;
import unnamed.ImageItem;
import unnamed.ListScrollManager;
import unnamed.LiveDataBus;
import unnamed.MsgTextUtils;
import unnamed.SdkManager;
import unnamed.SelectedUserStore;
import unnamed.SelectedUserStore.SelectedSession;

public class MediaMsgHistoryFragment extends BaseFragment<FragmentMediaMsgHistoryBinding> {

    public String chatId; // 聊天ID
    public boolean isGroupHistory;
    public MediaMsgHistoryAdapter adapter;
    /**
     * Backing list of the adapter; it is cleared and refilled in place rather than replaced, so
     * the adapter keeps pointing at the same list.
     */
    public List<MsgBean> messages = new ArrayList<>();
    /**
     * Null until the first preview tap and set back to null by showMessages; while built, entry i
     * describes messages entry i.
     */
    public List<ImageItem> mediaList;
    /**
     * Sessions last read from SelectedUserStore; the last one's avatar is shown on the filter
     * button.
     */
    public List<SelectedSession> selectedSessions = new ArrayList<>();
    /**
     * User ids sent as the query filter; empty after resetFilter and before any selection.
     */
    public Set<String> selectedUserIds = new HashSet<>();

    /**
     * The booleans are read back in initView with false as the default.
     */
    public static MediaMsgHistoryFragment newInstance(String chatId, boolean isGroupHistory, boolean isCloseSearchUser) {
        Bundle args = new Bundle();
        args.putString("chatId", chatId);
        args.putBoolean("isGroupHistory", isGroupHistory);
        args.putBoolean("isCloseSearchUser", isCloseSearchUser);
        MediaMsgHistoryFragment fragment = new MediaMsgHistoryFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_media_msg_history;
    }

    @Override
    public void initView() {
        // Arguments are expected to come from newInstance.
        chatId = getArguments().getString("chatId");
        isGroupHistory = getArguments().getBoolean("isGroupHistory", false);
        boolean isCloseSearchUser = getArguments().getBoolean("isCloseSearchUser", false);

        // The filter bar is shown only when isCloseSearchUser is true.
        binding.llFilter.setVisibility(isCloseSearchUser ? View.VISIBLE : View.GONE);

        adapter = new MediaMsgHistoryAdapter(R.layout.item_chat_history_for_media, messages);
        View emptyView = LayoutInflater.from(getActivity()).inflate(
                R.layout.layout_chat_hist_no_data, null);
        adapter.setEmptyView(emptyView);
        binding.chatHistoryMediaRv.setAdapter(adapter);
        // The first load runs with an empty selectedUserIds.
        loadMessages();
    }

    @Override
    public void initData() {
        // The observer follows the fragment lifecycle, and its payload is ignored because the
        // selection is read from SelectedUserStore.
        LiveDataBus.getInstance().with("chatHisMediaSelectUser")
                .observe(this, this::refreshSelectedUsers);
        setClickListener(binding.llSelectUser, this::openSelectUser);
        setClickListener(binding.tvReset, this::resetFilter);
        adapter.setOnItemClickListener((adt, view, position) -> previewMedia(adt, view, position));
    }

    // 预览，视频和图片,跳转到大图预览
    private void previewMedia(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // The adapter position is used directly as an index into mediaList, so tapping position 3
        // opens the fourth message in displayed order.
        if (mediaList == null) {
            mediaList = new ArrayList<>();
            for (MsgBean bean : messages) {
                // Message type 2 is treated as a video and any other type as an image.
                boolean isVideo = bean.getMessageType() == 2;
                ImageItem imageItem = new ImageItem(MsgTextUtils.toLocalPath(bean.getThumbPath()),
                        MsgTextUtils.toLocalPath(bean.getFilePath()), isVideo);
                mediaList.add(imageItem);
            }
        }
        ImagePreviewLauncher.launch(getActivity(), mediaList, position);
    }

    /*
     *  重置筛选条件
     */
    private void resetFilter(View view) {
        // Clears the filter, restores the arrow icon that the avatar replaced and reloads without
        // a user filter.
        selectedUserIds.clear();
        selectedSessions.clear();
        binding.tvReset.setVisibility(View.GONE);
        binding.ivArrow.setImageResource(R.drawable.icon_arrow_down);
        binding.tvTipsMore.setVisibility(View.GONE);
        loadMessages();
    }

    /*
     *  点击选择聊天用户
     */
    private void openSelectUser(View view) {
        // Puts the current ids into SelectedUserStore before the picker opens with hisType 1.
        SelectedUserStore.getInstance().saveSelectedUserIds(selectedUserIds);

        Intent intent = new Intent(getActivity(), ChatHisSelectUserActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("isGroup", isGroupHistory);
        intent.putExtra("hisType", 1);
        startActivity(intent);
    }

    /*
     *  选择的当个用户刷新
     */
    private void refreshSelectedUsers(Object o) {
        selectedSessions = SelectedUserStore.getInstance().getSelectedSessions();
        // With an empty store the previous filter and UI stay unchanged.
        if (selectedSessions == null || selectedSessions.size() == 0) {
            return;
        }
        SelectedSession session;
        // One user shows that user's avatar with no badge; four users show the last one's avatar
        // and "+3".
        if (selectedSessions.size() == 1) {
            session = selectedSessions.get(0);
            binding.tvTipsMore.setVisibility(View.GONE);
        } else {
            session = selectedSessions.get(selectedSessions.size() - 1);
            binding.tvTipsMore.setVisibility(View.VISIBLE);
            binding.tvTipsMore.setText("+" + (selectedSessions.size() - 1));
        }
        binding.tvReset.setVisibility(View.VISIBLE);
        String url = session.getAvatarUrl();
        ListScrollManager.getInstance().loadImage(url)
                .placeholder(R.mipmap.default_avatar)
                .error(R.mipmap.default_avatar)
                .into(binding.ivArrow);

        // The store is emptied after its sessions are taken, and the id set is rebuilt from them,
        // so duplicate ids collapse.
        SelectedUserStore.getInstance().clearSelected();
        selectedUserIds.clear();
        for (SelectedSession s : selectedSessions) {
            selectedUserIds.add(s.getUserId());
        }
        loadMessages();
    }

    /*
     *  按筛选的用户查询媒体消息
     */
    public final void loadMessages() {
        SdkManager.getInstance().queryMessagesDefault(chatId, 0, selectedUserIds, this::showMessages);
    }

    /*
     *  显示SDK查询出的数据（页面UI展示）
     */
    private void showMessages(List<MsgBean> msgBeans) {
        messages.clear();
        // Reverses the list it receives in place before copying it, so the SDK's order is flipped
        // on screen.
        Collections.reverse(msgBeans);
        messages.addAll(msgBeans);
        // 预览列表随消息列表重建
        mediaList = null;
        // A full refresh, because every row may have changed.
        adapter.notifyDataSetChanged();
    }
}
