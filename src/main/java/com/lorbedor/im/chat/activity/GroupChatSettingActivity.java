package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.databinding.ActivityGroupChatSettingBinding;

import unnamed.ChatMessageManager;
import unnamed.ListScrollManager;
import unnamed.XPopupBuilder;

/**
 * Settings of a group chat opened from the chat's header: the group's avatar and name (leading to
 * the group info), and clearing the chat history on this device. After a clear the screen returns
 * RESULT_OK with "isClearHistory" true, and the chat reloads its messages.
 */
public class GroupChatSettingActivity extends BaseActivity<ActivityGroupChatSettingBinding> {

    public String chatId;
    public String groupName;
    public String groupAvatar;
    public boolean historyCleared;

    public static Intent start(Context context, String chatId, String groupName, String groupAvatar) {
        Intent intent = new Intent(context, GroupChatSettingActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupName", groupName);
        intent.putExtra("groupAvatar", groupAvatar);
        return intent;
    }

    @Override
    public void initView() {
        chatId = getIntent().getStringExtra("chatId");
        groupName = getIntent().getStringExtra("groupName");
        groupAvatar = getIntent().getStringExtra("groupAvatar");
        setTitle(getString(R.string.chat_group_setting_title));
        mBinding.tvGroupName.setText(groupName == null ? "" : groupName);
        ListScrollManager.getInstance().load(groupAvatar)
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .circle(true)
                .into(mBinding.ivGroupAvatar);
    }

    @Override
    public void onEvent() {
        click(mBinding.areaGroupHeader, v -> openGroupInfo());
        click(mBinding.tvGroupInfo, v -> openGroupInfo());
        click(mBinding.tvClearHistory, v -> confirmClearHistory());
    }

    private void openGroupInfo() {
        GroupInfoActivity.start(this, chatId, groupName, groupAvatar);
    }

    private void confirmClearHistory() {
        CustomRightBluePopup popup = new CustomRightBluePopup(this,
                getString(R.string.chat_group_setting_clear_history),
                getString(R.string.chat_group_setting_clear_history_tips));
        popup.setOnConfirmClickListener(this::clearHistory);
        new XPopupBuilder.Builder(this).asCustom(popup).show();
    }

    private void clearHistory() {
        ChatMessageManager.getInstance().clearMessages(chatId);
        historyCleared = true;
    }

    @Override
    public void finish() {
        if (historyCleared) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("isClearHistory", true));
        }
        super.finish();
    }
}
