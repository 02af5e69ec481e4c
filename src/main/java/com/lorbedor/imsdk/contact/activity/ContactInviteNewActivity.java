/*
 * Friend and group picker with two modes, chosen by whether the invited list is empty. initView
 * reads the extras into preselected and invited, binds the adapter to items and calls loadItems.
 * loadItems builds rows from ContactDaoManager on an IO thread and swaps them into items on the
 * main thread. Each row keeps its own selected flag; clicks flip it and updateConfirm recounts.
 * confirm either returns the picks as JSON or, when users were invited, sends GroupCreateApi
 * through createGroup.
 */
package com.lorbedor.imsdk.contact.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.im.chat.bean.ContactInviteBean;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.databinding.ActivityContactInviteNewBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.http.api.GroupCreateApi;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.JsonUtil;
import unnamed.ListScrollManager;
import unnamed.ToastHelper;

/**
 * Picks friends and groups. Opened with newIntent (the current picks as JSON, items with a
 * contact's "friendUserUID" or a group's "groupId") it returns RESULT_OK with "selectedIds": the
 * JSON list of picked InviteChildBean entries (groups with type INVITE_LIST_GROUP, friends with
 * type INVITE_LIST_SUBSET and dialogType 0). Opened with "invitedContactIds" (uids already in the
 * chat) it creates a group of those users plus the picked friends.
 */
public class ContactInviteNewActivity extends BaseActivity<ActivityContactInviteNewBinding> {
    public static final String EXTRA_SELECTED = "selected";
    public static final String EXTRA_INVITED = "invitedContactIds";
    public static final String RESULT_SELECTED_IDS = "selectedIds";

    /**
     * The very list the adapter shows: onSuccess refills it in place, because assigning a new list
     * would leave the adapter showing the old one.
     */
    private final List<ContactInviteBean.InviteChildBean> items = new ArrayList<>();
    /**
     * Friend uids and group ids share one set, and rows check membership by their own id.
     */
    private final Set<String> preselected = new HashSet<>();
    /**
     * A non-empty list switches the screen to group creation and hides group rows.
     */
    private final List<String> invited = new ArrayList<>();
    private ItemAdapter adapter;
    /**
     * "" when no user info is stored; the database queries and the group owner then use "".
     */
    private String userUid;

    public static Intent newIntent(Context context, String selectedJson) {
        Intent intent = new Intent(context, ContactInviteNewActivity.class);
        intent.putExtra(EXTRA_SELECTED, selectedJson);
        return intent;
    }

    @Override
    public void initView() {
        setTitle(R.string.chat2_contact_invite_title);
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        userUid = userInfo == null ? "" : userInfo.getUserUid();
        // Both sets must be filled before loadItems, because its background task reads them.
        readPreselected(getIntent().getStringExtra(EXTRA_SELECTED));
        readInvited(getIntent().getStringExtra(EXTRA_INVITED));
        adapter = new ItemAdapter(items);
        adapter.setOnItemClickListener((a, view, position) -> {
            ContactInviteBean.InviteChildBean item = adapter.getItemOrNull(position);
            // Rows of users already in the chat cannot be toggled; group rows are never treated as
            // invited.
            if (item == null || isInvited(item)) {
                return;
            }
            // Selection lives on the bean itself, which is why picked() can read it back from
            // items.
            item.setSelected(!item.isSelected());
            adapter.notifyItemChanged(position);
            updateConfirm();
        });
        mBinding.rv.setLayoutManager(new LinearLayoutManager(this));
        mBinding.rv.setAdapter(adapter);
        loadItems();
    }

    @Override
    public void onEvent() {
        click(mBinding.btConfirm, v -> confirm());
    }

    private void readPreselected(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                JsonObject o = e.getAsJsonObject();
                // Accepts wrapped entries such as {"contact":{...}} or {"group":{...}}, and flat
                // objects, where the element itself is read;
                // [{"contact":{"friendUserUID":"u1"}},{"groupId":"g9"}] gives {u1, g9}.
                JsonObject contact = o.has("contact") && o.get("contact").isJsonObject() ? o.getAsJsonObject("contact") : o;
                JsonObject group = o.has("group") && o.get("group").isJsonObject() ? o.getAsJsonObject("group") : o;
                if (contact.has("friendUserUID")) {
                    // getAsString throws on a JSON null or a nested value; the catch then stops
                    // the loop, and ids added before that element stay.
                    preselected.add(contact.get("friendUserUID").getAsString());
                }
                if (group.has("groupId")) {
                    preselected.add(group.get("groupId").getAsString());
                }
            }
        } catch (RuntimeException ignored) {
            // an unreadable selection starts empty
        }
    }

    private void readInvited(String json) {
        if (TextUtils.isEmpty(json)) {
            return;
        }
        try {
            for (JsonElement e : JsonParser.parseString(json).getAsJsonArray()) {
                // Expects an array of primitives; Gson gives numbers as their text, so [12,"u3"]
                // gives "12" and "u3".
                invited.add(e.getAsString());
            }
        } catch (RuntimeException ignored) {
            // no users to keep
        }
    }

    private boolean isInvited(ContactInviteBean.InviteChildBean item) {
        // Compares the row's peerUid, which for friends is their uid.
        return item.getType() != ContactInviteBean.INVITE_LIST_GROUP && invited.contains(item.getPeerUid());
    }

    private void loadItems() {
        // Captured before the task starts and read on the IO thread.
        boolean createGroup = !invited.isEmpty();
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ContactInviteBean.InviteChildBean>>() {
            @Override
            public List<ContactInviteBean.InviteChildBean> doInBackground() {
                List<ContactInviteBean.InviteChildBean> out = new ArrayList<>();
                if (!createGroup) {
                    List<GroupEntity> groups = ContactDaoManager.getInstance().getGroups(userUid);
                    if (groups != null) {
                        for (GroupEntity g : groups) {
                            ContactInviteBean.InviteChildBean bean = new ContactInviteBean.InviteChildBean();
                            bean.setType(ContactInviteBean.INVITE_LIST_GROUP);
                            bean.setGroupId(g.getGroupId());
                            // Group rows carry the group id as peerUid and dialogType 1; friend
                            // rows below use dialogType 0.
                            bean.setPeerUid(g.getGroupId());
                            bean.setDialogType(1);
                            bean.setGroupName(g.getGroupName());
                            bean.setGroupAvatar(g.getGroupAvatar());
                            bean.setSelected(preselected.contains(g.getGroupId()));
                            out.add(bean);
                        }
                    }
                }
                List<ContactEntity> friends = ContactDaoManager.getInstance().getFriendPages(userUid, false);
                if (friends != null) {
                    for (ContactEntity c : friends) {
                        ContactInviteBean.InviteChildBean bean = new ContactInviteBean.InviteChildBean();
                        bean.setType(ContactInviteBean.INVITE_LIST_SUBSET);
                        bean.setPeerUid(c.getFriendUserUID());
                        bean.setDialogType(0);
                        bean.setNickname(c.getNickNameOrRemark());
                        bean.setAvatar(c.getAvatar());
                        // Invited friends start selected, so they count in picked() and the
                        // confirm label from the first load.
                        bean.setSelected(preselected.contains(c.getFriendUserUID()) || invited.contains(c.getFriendUserUID()));
                        out.add(bean);
                    }
                }
                return out;
            }

            @Override
            public void onSuccess(List<ContactInviteBean.InviteChildBean> result) {
                // ThreadUtils runs onSuccess on the main thread, so items and the adapter are only
                // changed there.
                items.clear();
                items.addAll(result);
                adapter.notifyDataSetChanged();
                // Refreshes the label so preselected and invited rows are counted once loaded.
                updateConfirm();
            }
        });
    }

    private List<ContactInviteBean.InviteChildBean> picked() {
        List<ContactInviteBean.InviteChildBean> out = new ArrayList<>();
        for (ContactInviteBean.InviteChildBean item : items) {
            if (item.isSelected()) {
                out.add(item);
            }
        }
        return out;
    }

    private void updateConfirm() {
        // Rescans every row on each call.
        int count = picked().size();
        mBinding.btConfirm.setEnabled(count > 0);
        // The string takes the count as its argument, and the button stays disabled at 0.
        mBinding.btConfirm.setText(getString(R.string.chat2_contact_invite_confirm, count));
    }

    private void confirm() {
        List<ContactInviteBean.InviteChildBean> picked = picked();
        // The button is disabled at zero, so this only guards a click that slips through.
        if (picked.isEmpty()) {
            return;
        }
        if (invited.isEmpty()) {
            Intent data = new Intent();
            // Gson writes the whole selected beans, so the caller gets type, ids, names and
            // avatars of each row.
            data.putExtra(RESULT_SELECTED_IDS, JsonUtil.getGson().toJson(picked));
            setResult(Activity.RESULT_OK, data);
            finish();
            return;
        }
        createGroup(picked);
    }

    private void createGroup(List<ContactInviteBean.InviteChildBean> picked) {
        UserInfoApi.UserInfo me = AppConfig.getInstance().getUserInfo();
        List<GroupCreateApi.Request> members = new ArrayList<>();
        Set<String> added = new HashSet<>();
        for (ContactInviteBean.InviteChildBean item : picked) {
            // The current user is never added as a member, even if somehow picked.
            if (!TextUtils.equals(item.getPeerUid(), userUid)) {
                members.add(new GroupCreateApi.Request(item.getNickNameOrRemark(), item.getPeerUid()));
                added.add(item.getPeerUid());
            }
        }
        for (String uid : invited) {
            // added.add returns false for a uid already taken from picked, so each user joins
            // once: invited [u1,u2] with picked friends u1 and u3 gives u1, u3 (with names) and u2
            // (with "").
            if (!TextUtils.equals(uid, userUid) && added.add(uid)) {
                members.add(new GroupCreateApi.Request("", uid));
            }
        }
        // Blocks repeated submits while the request runs; only onFail enables the button again,
        // since success closes the screen.
        mBinding.btConfirm.setEnabled(false);
        HttpRequestHelper.request(this, new GroupCreateApi().setGroupMemberParams(members)
                        .setOwnerUid(userUid).setUserUid(userUid)
                        .setOwnerNickname(me == null ? "" : me.getNickname()),
                new HttpCallback<HttpData<JsonElement>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        mBinding.btConfirm.setEnabled(true);
                        ToastHelper.show(e.getMessage());
                    }

                    @Override
                    public void onSucceed(HttpData<JsonElement> result) {
                        ToastHelper.showRes(R.string.chat2_contact_invite_group_created);
                        // No data is returned in this mode, only RESULT_OK.
                        setResult(Activity.RESULT_OK);
                        finish();
                    }
                });
    }

    /**
     * Rows: a check box (users already in the chat stay checked), avatar and name.
     */
    final class ItemAdapter extends BaseQuickAdapter<ContactInviteBean.InviteChildBean, BaseViewHolder> {
        ItemAdapter(List<ContactInviteBean.InviteChildBean> data) {
            super(R.layout.item_contact_invite, data);
        }

        @Override
        protected void convert(@NonNull BaseViewHolder helper, ContactInviteBean.InviteChildBean item) {
            // Group rows show the group's name and avatar, friend rows the contact's.
            boolean group = item.getType() == ContactInviteBean.INVITE_LIST_GROUP;
            String name = group ? item.getGroupName() : item.getNickNameOrRemark();
            helper.setText(R.id.tv_name, name == null ? "" : name);
            helper.setImageResource(R.id.iv_check, item.isSelected()
                    ? R.drawable.ic_checkbox_checked : R.drawable.ic_check_box_uncheck);
            // Invited rows are dimmed but stay checked through their selected flag.
            helper.itemView.setAlpha(isInvited(item) ? 0.5f : 1f);
            ImageView avatar = helper.getView(R.id.iv_avatar);
            ListScrollManager.getInstance().load(group ? item.getGroupAvatar() : item.getAvatar()).circle(true)
                    .placeholder(R.mipmap.default_avatar).into(avatar);
        }
    }
}
