/*
 * start only builds the intent, so the caller launches it and can read the result. initView shows
 * the name and avatar from the intent at once, then asks the SDK for the group entity, whose role
 * decides which rows are visible, and for the mute state, which sets the mute-all box. onEvent
 * wires every row: most open other screens with chatId, while mute, quit and dissolve submit SDK
 * tasks through done, which shows failures as toasts. The historyCleared flag set by clearHistory
 * is read only in finish, so the result is attached however the screen is closed.
 */
package com.lorbedor.im.chat.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import com.google.gson.reflect.TypeToken;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.bean.ContactInviteBean;
import com.lorbedor.im.chat.databinding.ActivityGroupChatSettingBinding;
import com.lorbedor.imsdk.contact.activity.ContactInviteNewActivity;
import com.lorbedor.imsdk.contact.activity.ContactRemoveActivity;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.http.api.GroupInvitePersonApi;

import java.util.ArrayList;
import java.util.List;

import unnamed.ChatMessageManager;
import unnamed.EstoppelCallback;
import unnamed.GroupCreateCallback;
import unnamed.GroupEntityCallback;
import unnamed.GroupHelper;
import unnamed.JsonUtil;
import unnamed.ListScrollManager;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

/**
 * Settings of a group chat opened from the chat's header: the group's avatar and name (leading to
 * the group info), adding members (the contact picker's pick, invited), my nickname in the group,
 * for managers and the owner removing members, join applications and muting all, for the owner
 * the managers; leaving (a member) or dissolving (the owner) the group, which then leaves the
 * user's list; and clearing the chat history on this device. After a clear the screen returns
 * RESULT_OK with "isClearHistory" true, and the chat reloads its messages.
 */
public class GroupChatSettingActivity extends BaseActivity<ActivityGroupChatSettingBinding> {

    public String chatId;
    public String groupName;
    public String groupAvatar;
    /**
     * Set by clearHistory and read by finish to decide the result.
     */
    public boolean historyCleared;
    /** The user's role in the group (2 owner, 1 manager, 0 member) and nickname there, once loaded. */
    public int role;
    public String nickInGroup;
    /**
     * Registered as a field so it exists before the activity starts; its results go to
     * invitePicked.
     */
    public final ActivityResultLauncher<Intent> inviteLauncher =
            registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), this::invitePicked);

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
        // Shows the avatar from the intent at once, before the group is fetched.
        ListScrollManager.getInstance().load(groupAvatar)
                .placeholder(R.drawable.error_image_icon)
                .error(R.drawable.error_image_icon)
                .circle(true)
                .into(mBinding.ivGroupAvatar);
        SdkManager.getInstance().getGroupInfo(chatId, new GroupEntityCallback() {
            @Override
            public void onEntityLoaded(GroupEntity group) {
                // Managers (1) and the owner (2) get remove, applications and mute all; only the
                // owner gets managers and dissolve; everyone but the owner may quit. For example,
                // role 1 shows remove, applications, mute and quit, and hides managers and
                // dissolve.
                role = group.getUserGroupRole();
                nickInGroup = group.getNicknameInGroup();
                show(R.id.tv_remove_member, role == 1 || role == 2);
                show(R.id.tv_group_apply, role == 1 || role == 2);
                show(R.id.cb_mute_all, role == 1 || role == 2);
                show(R.id.tv_set_manager, role == 2);
                show(R.id.tv_dismiss_group, role == 2);
                show(R.id.tv_quit_group, role != 2);
            }

            // On failure the rows keep the visibility the layout gives them.
            @Override
            public void onFail(int code, String msg) {
            }
        });
        SdkManager.getInstance().getEstoppelStatus(chatId, new EstoppelCallback() {
            @Override
            public void onEstoppelResult(boolean isForbiddenAll, boolean isForbidden, long muteTime, long unmuteTime) {
                ((CheckBox) findViewById(R.id.cb_mute_all)).setChecked(isForbiddenAll);
            }

            @Override
            public void onFail(int errCode, String errMsg) {
            }
        });
    }

    private void show(int id, boolean shown) {
        findViewById(id).setVisibility(shown ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent() {
        click(mBinding.areaGroupHeader, v -> openGroupInfo());
        click(mBinding.tvGroupInfo, v -> openGroupInfo());
        click(mBinding.tvClearHistory, v -> confirmClearHistory());
        // The picker opens with no preselection (null), and its result goes to invitePicked.
        click(findViewById(R.id.tv_add_member), v -> inviteLauncher.launch(ContactInviteNewActivity.newIntent(this, null)));
        click(findViewById(R.id.tv_remove_member), v -> startActivity(new Intent(this, ContactRemoveActivity.class).putExtra("mChatId", chatId)));
        click(findViewById(R.id.tv_set_manager), v -> GroupSetManagerActivity.start(this, chatId, role));
        click(findViewById(R.id.tv_group_nick), v -> GroupNickActivity.start(this, chatId, nickInGroup, false));
        click(findViewById(R.id.tv_group_apply), v -> GroupApplyListActivity.startWithGroupId(this, chatId));
        // The box has already toggled when the click fires, so isChecked is the new state that is
        // submitted. A failure only shows a toast and leaves the box as tapped.
        click(findViewById(R.id.cb_mute_all), v -> SdkManager.getInstance().submitGroupForbidAllTask(chatId, ((CheckBox) v).isChecked(), done(null)));
        // Quit and dissolve both end in leftGroup once the SDK reports success.
        click(findViewById(R.id.tv_quit_group), v -> SdkManager.getInstance().submitGroupQuitTask(chatId, done(this::leftGroup)));
        click(findViewById(R.id.tv_dismiss_group), v -> SdkManager.getInstance().submitGroupDissolveTask(chatId, done(this::leftGroup)));
    }

    /** A nickname saved in the editor (GroupNickActivity, request 102) is the one it opens with next. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 102 and the "content" extra must match what GroupNickActivity returns.
        if (requestCode == 102 && resultCode == RESULT_OK && data != null) {
            nickInGroup = data.getStringExtra("content");
        }
    }

    /** The friends picked in the contact picker are invited into the group. */
    private void invitePicked(ActivityResult result) {
        if (result.getResultCode() != Activity.RESULT_OK || result.getData() == null) {
            return;
        }
        // The picker returns its selection as JSON in the RESULT_SELECTED_IDS extra, which is
        // decoded here into a list.
        List<ContactInviteBean.InviteChildBean> picked = JsonUtil.getGson().fromJson(result.getData().getStringExtra(
                ContactInviteNewActivity.RESULT_SELECTED_IDS), new TypeToken<List<ContactInviteBean.InviteChildBean>>() {
        }.getType());
        ArrayList<GroupInvitePersonApi.Request> members = new ArrayList<>();
        for (ContactInviteBean.InviteChildBean item : picked) {
            // Entries of the group kind are skipped; each person is invited by display name and
            // peer uid.
            if (item.getType() != ContactInviteBean.INVITE_LIST_GROUP) {
                members.add(new GroupInvitePersonApi.Request(item.getNickNameOrRemark(), item.getPeerUid()));
            }
        }
        // Success needs no action here; a failure shows the server's message.
        SdkManager.getInstance().submitGroupInvite(chatId, members, "", new GroupCreateCallback() {
            @Override
            public void onSuccess(String groupId, String groupName, String groupAvatar) {
            }

            @Override
            public void onFail(int code, String msg) {
                ToastHelper.show(msg);
            }
        });
    }

    /**
     * Wraps an optional follow-up. With null, only failures are reported.
     */
    private ResultCallback done(Runnable then) {
        return new ResultCallback() {
            @Override
            public void onSuccess() {
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onFail(int code, String msg) {
                ToastHelper.show(msg);
            }
        };
    }

    /** Left or dissolved: the group leaves the user's list. */
    private void leftGroup() {
        // Removes the local group record for the SDK config's uid, then closes. finish still
        // attaches the clear result if history was cleared before.
        GroupHelper.removeLocalGroup(SdkManager.getInstance().getConfig().getUid(), chatId);
        finish();
    }

    private void openGroupInfo() {
        GroupInfoActivity.start(this, chatId, groupName, groupAvatar);
    }

    private void confirmClearHistory() {
        CustomRightBluePopup popup = new CustomRightBluePopup(this,
                getString(R.string.chat_group_setting_clear_history),
                getString(R.string.chat_group_setting_clear_history_tips));
        // History is cleared only after the popup is confirmed.
        popup.setOnConfirmClickListener(this::clearHistory);
        new XPopupBuilder.Builder(this).asCustom(popup).show();
    }

    private void clearHistory() {
        // Deletes the stored messages of this chat; the flag makes finish report it.
        ChatMessageManager.getInstance().clearMessages(chatId);
        historyCleared = true;
    }

    @Override
    public void finish() {
        // Without a clear no result is set, so the caller gets the default.
        if (historyCleared) {
            setResult(Activity.RESULT_OK, new Intent().putExtra("isClearHistory", true));
        }
        super.finish();
    }
}
