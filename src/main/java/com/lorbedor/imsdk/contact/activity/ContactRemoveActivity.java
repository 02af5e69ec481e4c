/*
 * Member picker for one group. initView reads the extras, asks SdkManager for the group's members
 * and fills members when they arrive. A click toggles the member's uid in picked, and confirm
 * either starts a group call or removes the picked members. GroupContactActivity reuses members,
 * picked, chatId and this loading, and replaces only confirm. The screen uses the invite
 * activity's layout binding.
 */
package com.lorbedor.imsdk.contact.activity;

import android.app.Activity;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.databinding.ActivityContactInviteNewBinding;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.call.CallMemberDTO;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import unnamed.GroupMembersCallback;
import unnamed.ListScrollManager;
import unnamed.ResultCallback;
import unnamed.SdkManager;
import unnamed.ToastHelper;

/**
 * Picks members of the group "mChatId". With "isGroupCall" the picked members and the users in
 * "invitedContactIds" (kept checked) are called, by video with "isGroupCallVideo", and the call
 * side closes this screen; otherwise the picked members are removed from the group and the screen
 * closes with RESULT_OK.
 */
public class ContactRemoveActivity extends BaseActivity<ActivityContactInviteNewBinding> {

    protected final List<GroupMember> members = new ArrayList<>();
    /**
     * LinkedHashSet keeps click order, so the first element is the first member still picked,
     * which GroupContactActivity relies on.
     */
    protected final Set<String> picked = new LinkedHashSet<>();
    /**
     * Filled once from the intent; these uids cannot be toggled and always count as checked.
     */
    private final List<String> invited = new ArrayList<>();
    protected String chatId;
    private boolean groupCall;
    private MemberAdapter adapter;

    @Override
    public void initView() {
        chatId = getIntent().getStringExtra("mChatId");
        groupCall = getIntent().getBooleanExtra("isGroupCall", false);
        Serializable ids = getIntent().getSerializableExtra("invitedContactIds");
        // Any extra that is not a List is ignored; String.valueOf turns each element into text, so
        // a number 12 becomes "12" and null becomes "null".
        if (ids instanceof List) {
            for (Object id : (List<?>) ids) {
                invited.add(String.valueOf(id));
            }
        }
        setTitle(groupCall ? R.string.contact_remove_call_title : R.string.contact_remove_title);
        adapter = new MemberAdapter(members);
        adapter.setOnItemClickListener((a, view, position) -> {
            // position indexes the adapter's own list, which is members.
            String uid = members.get(position).getUserUid();
            // remove returns true when the uid was picked, so that click deselects; otherwise the
            // uid is added.
            if (!invited.contains(uid) && !picked.remove(uid)) {
                picked.add(uid);
            }
            adapter.notifyItemChanged(position);
            mBinding.btConfirm.setEnabled(!picked.isEmpty());
            // Counts only picked uids, not the invited ones that are shown checked.
            mBinding.btConfirm.setText(getString(R.string.chat2_contact_invite_confirm, picked.size()));
        });
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        mBinding.btConfirm.setEnabled(false);
        mBinding.btConfirm.setText(getString(R.string.chat2_contact_invite_confirm, 0));
        String me = SdkManager.getInstance().getConfig().getUid();
        SdkManager.getInstance().submitTaskRetry(chatId, new GroupMembersCallback() {
            @Override
            public void onSuccess(List<GroupMember> list) {
                members.clear();
                for (GroupMember member : list == null ? new ArrayList<GroupMember>() : list) {
                    // The current user is listed for calls but left out for removal, so they
                    // cannot pick themselves to be removed.
                    if (groupCall || !TextUtils.equals(me, member.getUserUid())) {
                        members.add(member);
                    }
                }
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFail(int code, String msg) {
                ToastHelper.show(msg);
            }
        });
    }

    @Override
    public void onEvent() {
        click(mBinding.btConfirm, v -> confirm());
    }

    protected void confirm() {
        if (picked.isEmpty()) {
            return;
        }
        if (groupCall) {
            ArrayList<CallMemberDTO> callees = new ArrayList<>();
            for (GroupMember member : members) {
                // Callees come from the loaded member list in its order, so invited uids that are
                // not members are not called.
                if (picked.contains(member.getUserUid()) || invited.contains(member.getUserUid())) {
                    CallMemberDTO callee = new CallMemberDTO();
                    callee.setId(member.getUserUid());
                    callee.setName(member.getUserNickname());
                    callee.setAvatar(member.getUserAvatar());
                    callees.add(callee);
                }
            }
            // Without a call handler nothing happens and the screen stays open.
            if (SdkManager.getInstance().callAbilityHandler != null) {
                SdkManager.getInstance().callAbilityHandler.startGroupCall(chatId, callees,
                        getIntent().getBooleanExtra("isGroupCallVideo", false));
            }
            return;
        }
        mBinding.btConfirm.setEnabled(false);
        // Passes a copy of the picked uids in click order.
        SdkManager.getInstance().submitMemberKickOutTask(chatId, new ArrayList<>(picked), false, new ResultCallback() {
            @Override
            public void onSuccess() {
                setResult(Activity.RESULT_OK);
                finish();
            }

            @Override
            public void onFail(int code, String msg) {
                // The button was disabled before the request; failure enables it again so the user
                // can retry.
                mBinding.btConfirm.setEnabled(true);
                ToastHelper.show(msg);
            }
        });
    }

    /** Rows: a check box (invited users stay checked), avatar and name. */
    final class MemberAdapter extends BaseQuickAdapter<GroupMember, BaseViewHolder> {
        MemberAdapter(List<GroupMember> data) {
            super(R.layout.item_contact_invite, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, GroupMember item) {
            // Prefers the group nickname, falls back to the user nickname, and shows the uid when
            // both are missing.
            String name = TextUtils.isEmpty(item.getNicknameInGroup()) ? item.getUserNickname() : item.getNicknameInGroup();
            helper.setText(R.id.tv_name, name == null ? item.getUserUid() : name);
            boolean checked = picked.contains(item.getUserUid()) || invited.contains(item.getUserUid());
            helper.setImageResource(R.id.iv_check, checked ? R.drawable.ic_checkbox_checked : R.drawable.ic_check_box_uncheck);
            ImageView avatar = helper.getView(R.id.iv_avatar);
            ListScrollManager.getInstance().load(item.getUserAvatar()).circle(true)
                    .placeholder(R.mipmap.default_avatar).into(avatar);
        }
    }
}
