/*
 * Shows the administrators of one group chat and lets the user open a contact picker to change the
 * owner or add admins, or remove an admin from the list. initView reads the chat id and role from
 * the launching intent and builds the adapter; onEvent wires the clicks and then asks the SDK for
 * the current admins. Only the admin picker is started for a result, and an OK result with request
 * code 104 triggers a fresh load.
 */
package com.lorbedor.im.chat.activity;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.AdminAdapter;
import com.lorbedor.im.chat.databinding.ActivityGroupSetManagerBinding;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

import unnamed.SdkManager;
import unnamed.GroupMembersCallback;
import unnamed.ActivityRouter;
import unnamed.ResultCallback;

/**
 * @description: 设置管理员
 */
public class GroupSetManagerActivity extends BaseActivity<ActivityGroupSetManagerBinding> {
    /**
     * Created in initView; refreshAdminList and updateAdminLayout dereference it, so they may only
     * run after initView.
     */
    public AdminAdapter adminAdapter;
    public String chatId;
    /**
     * Defaults to 0 when the extra is missing; only the value 2 shows the change-owner row.
     */
    public int groupRole;
    /**
     * Replaced by the SDK's list on each successful load rather than merged.
     */
    public List<GroupMember> groupMembers = new ArrayList();

    /**
     * The extra keys here must match the ones initView reads.
     */
    public static void start(Context context, String chatId, int groupRole) {
        Intent intent = new Intent(context, GroupSetManagerActivity.class);
        intent.putExtra("chatId", chatId);
        intent.putExtra("groupRole", groupRole);
        context.startActivity(intent);
    }

    private void onBackClicked(View view) {
        finish();
    }

    /**
     * Uses plain startActivity with operateType 1, so no result comes back and the admin list is
     * not reloaded afterwards.
     */
    private void onChangeMasterClicked(View view) {
        Intent intent = ActivityRouter.buildIntent("com.lorbedor.imsdk.contact.activity.GroupContactActivity");
        intent.putExtra("mChatId", this.chatId);
        intent.putExtra("operateType", 1);
        startActivity(intent);
    }

    /**
     * Uses operateType 2 and request code 104, the code onActivityResult checks before reloading.
     */
    private void onChangeAdminClicked(View view) {
        Intent intent = ActivityRouter.buildIntent("com.lorbedor.imsdk.contact.activity.GroupContactActivity");
        intent.putExtra("mChatId", this.chatId);
        intent.putExtra("operateType", 2);
        startActivityForResult(intent, 104);
    }

    /**
     * Sends a one-element uid list with false as the third argument; both callbacks are empty, so
     * the screen relies on the adapter's own state after the call.
     */
    public final void removeAdminUser(String adminUid) {
        ArrayList<String> adminUids = new ArrayList();
        adminUids.add(adminUid);
        SdkManager.getInstance().setGroupAdmins(this.chatId, adminUids, false, new ResultCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public final void loadGroupMembers() {
        SdkManager.getInstance().getGroupAdmins(this.chatId, new GroupMembersCallback() {
            @Override
            public void onSuccess(List<GroupMember> members) {
                // The returned list replaces the field, then the adapter and layout are refreshed
                // from it.
                GroupSetManagerActivity.this.groupMembers = members;
                GroupSetManagerActivity.this.refreshAdminList();
            }

            @Override
            public void onFail(int code, String msg) {
            }
        });
    }

    public final void refreshAdminList() {
        // An empty result leaves the adapter's current rows in place; only the layout is
        // recomputed from them.
        if (this.groupMembers.size() > 0) {
            this.adminAdapter.setList(this.groupMembers);
        }
        updateAdminLayout();
    }

    /**
     * With rows present the list is shown and the change-admin row gets top-only rounded corners
     * so it joins the list; with none the list is hidden and the row becomes a fully rounded card.
     */
    public final void updateAdminLayout() {
        if (this.adminAdapter.getData().size() > 0) {
            mBinding.groupAdminList.setVisibility(View.VISIBLE);
            mBinding.groupChangeAdminLayout.setBackgroundResource(R.drawable.selector_top_round_corner_12_white);
            return;
        }
        mBinding.groupAdminList.setVisibility(View.GONE);
        mBinding.groupChangeAdminLayout.setBackgroundResource(R.drawable.selector_round_corner_12_white);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.group_manager_set_manager));
        this.chatId = getIntent().getStringExtra("chatId");
        int groupRole = getIntent().getIntExtra("groupRole", 0);
        this.groupRole = groupRole;
        if (groupRole == 2) {
            mBinding.groupChangeMasterLayout.setVisibility(View.VISIBLE);
        } else {
            mBinding.groupChangeMasterLayout.setVisibility(View.GONE);
        }
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        mBinding.adminRv.setLayoutManager(linearLayoutManager);
        AdminAdapter adminAdapter = new AdminAdapter(this, R.layout.item_admin, new AdminAdapter.OnRemoveAdminListener() {
            @Override
            public void onRemove(String userUid) {
                // Visibility is recomputed from the adapter's data as it stands when the listener
                // runs, before the SDK request is sent.
                GroupSetManagerActivity.this.updateAdminLayout();
                GroupSetManagerActivity.this.removeAdminUser(userUid);
            }
        });
        this.adminAdapter = adminAdapter;
        mBinding.adminRv.setAdapter(adminAdapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled picker or another request code causes no reload.
        if (resultCode == RESULT_OK && requestCode == 104) {
            loadGroupMembers();
        }
    }

    @Override
    public void onEvent() {
        click(this.mIvLeftBack, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GroupSetManagerActivity.this.onBackClicked(view);
            }
        });
        click(mBinding.groupChangeMasterLayout, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GroupSetManagerActivity.this.onChangeMasterClicked(view);
            }
        });
        click(mBinding.groupChangeAdminLayout, new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                GroupSetManagerActivity.this.onChangeAdminClicked(view);
            }
        });
        loadGroupMembers();
    }
}
