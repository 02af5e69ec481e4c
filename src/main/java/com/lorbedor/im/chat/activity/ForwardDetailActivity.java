/*
 * start packs the chat id, message fp and group flag into the intent. initView only wires an empty
 * RecordAdapter to the list, and onEvent then looks up the stored message and lists the MsgBeans
 * of its merged forward. Any gap along the way, whether no message, no record or no inner list,
 * ends as an empty list with the empty hint and the default title.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.text.format.DateFormat;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityForwardDetailBinding;
import com.lorbedor.imsdk.netty.model.MergeForwardMessage;
import com.lorbedor.imsdk.netty.model.MsgBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageManager;
import unnamed.ListScrollManager;
import unnamed.MsgTextUtils;

/**
 * Shows the messages inside a forwarded chat record (a merged forward, message type 18): each
 * with the sender's avatar and name, the time and a line of content. The record's title becomes
 * the screen title.
 */
public class ForwardDetailActivity extends BaseActivity<ActivityForwardDetailBinding> {

    public String chatId;
    public String msgFp;
    public boolean isGroup;
    public RecordAdapter adapter;

    public static void start(Context context, String chatId, String msgFp, boolean isGroup) {
        Intent intent = new Intent(context, ForwardDetailActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("msgFp", msgFp);
        intent.putExtra("isGroup", isGroup);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        chatId = getIntent().getStringExtra("chatId");
        msgFp = getIntent().getStringExtra("msgFp");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        adapter = new RecordAdapter();
        mBinding.rvForwardDetail.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rvForwardDetail.setAdapter(adapter);
    }

    @Override
    public void onEvent() {
        // The lookup runs in onEvent, after initView has created the adapter it feeds.
        MsgBean msgBean = ChatMessageManager.getInstance().getMessageByFp(chatId, msgFp);
        MergeForwardMessage record = msgBean == null ? null : msgBean.getMergeForwardMessage();
        // Null checks at each step fall back to an empty list rather than failing.
        List<MsgBean> messages = record == null || record.getMsgBeans() == null
                ? new ArrayList<>() : record.getMsgBeans();
        // A record without a title keeps the default title.
        setTitle(record == null || TextUtils.isEmpty(record.getTitle())
                ? getString(R.string.chat_forward_detail_title) : record.getTitle());
        mBinding.tvEmpty.setVisibility(messages.isEmpty() ? View.VISIBLE : View.GONE);
        // setList replaces the adapter's data rather than adding to it.
        adapter.setList(messages);
    }

    public static class RecordAdapter extends BaseQuickAdapter<MsgBean, BaseViewHolder> {

        public RecordAdapter() {
            super(R.layout.item_forward_detail);
        }

        @Override
        public void convert(@NonNull BaseViewHolder helper, MsgBean item) {
            // Uses the nickname first and the real name when the nickname is empty; both missing
            // gives empty text.
            String name = TextUtils.isEmpty(item.getFromNickName()) ? item.getFromRealName() : item.getFromNickName();
            helper.setText(R.id.tv_name, name == null ? "" : name);
            // A missing send time becomes 0, shown as the epoch in the device's time zone.
            long time = item.getLocalSendTime() == null ? 0L : item.getLocalSendTime();
            // The pattern shows the full date and a 24-hour clock.
            helper.setText(R.id.tv_time, DateFormat.format("yyyy-MM-dd HH:mm", time));
            helper.setText(R.id.tv_content, MsgTextUtils.getSummary(getContext(), item));
            // Avatars are drawn as circles, with the error icon shown while loading and on
            // failure.
            ListScrollManager.getInstance().load(item.getFromAvatar())
                    .placeholder(R.drawable.error_image_icon)
                    .error(R.drawable.error_image_icon)
                    .circle(true)
                    .into(helper.getView(R.id.iv_avatar));
        }
    }
}
