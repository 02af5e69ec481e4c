/*
 * Lets the user pick people from a chat, either the members of a group or the two sides of a
 * one-to-one chat, and hands the choice back through SelectedUserStore. initView reads the intent
 * extras, takes the earlier chosen uids from the store and clears it, builds both lists and starts
 * loading; onEvent then wires clicks and the search box. The picked entries live in
 * contactAdapter's selected list, and updateSelectionUi copies them into the horizontal avatar
 * strip and the header button. On confirm the picks are saved to the store, an empty value is
 * posted on a LiveDataBus key chosen by hisType, and the activity finishes.
 */
package com.lorbedor.im.chat.activity;

import android.annotation.SuppressLint;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.im.chat.R;
import com.lorbedor.im.chat.adapter.ChatHisSelectUserHeadAdapter;
import com.lorbedor.im.chat.databinding.ActivityChatHisSelectUserBinding;
import com.lorbedor.imsdk.contact.adapter.ContactInviteAdapter;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArrayList;

import unnamed.AppConfig;
import unnamed.ContactNameComparator;
import unnamed.GroupMembersCallback;
import unnamed.GroupMembersListener;
import unnamed.LiveDataBus;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import unnamed.SdkManager;
import unnamed.SelectedUserStore;

/**
 * 历史聊天文件/图片/文本选择发送方
 */
public class ChatHisSelectUserActivity extends BaseActivity<ActivityChatHisSelectUserBinding> {
    // 监听类型
    public int hisType;

    public String chatId;
    public boolean isGroup;
    // 之前已选用户 id 集合
    public Set<String> excludedUserUids;
    /**
     * Full sorted list from the last load; filtering never edits it, and an empty search box shows
     * it again.
     */
    public List<ContactEntity> allContacts = new ArrayList<>();
    /**
     * Rows for the current search; filterContacts clears it, and group search replies are appended
     * to it from background-task callbacks.
     */
    public List<ContactEntity> searchResults = new CopyOnWriteArrayList<>();
    // Incremented for each new query or reset, so only the latest group search reply is shown.
    private volatile int searchGeneration;

    public ImageView headerBackIv;
    public TextView headerTitleTv;
    public TextView headerRightTv;

    public ContactInviteAdapter contactAdapter;
    public ChatHisSelectUserHeadAdapter selectedAdapter;

    /**
     * 返回
     */
    private void onBackClick(View v) {
        getOnBackPressedDispatcher().onBackPressed();
    }

    /**
     * 确认选择
     */
    private void onConfirmClick(View v) {
        List<ContactEntity> selectedDatas = contactAdapter.getSelectedList();
        List<SelectedUserStore.SelectedUser> selectedUsers = new ArrayList<>();

        for (ContactEntity c : selectedDatas) {
            selectedUsers.add(new SelectedUserStore.SelectedUser(
                    c.getFriendUserUID(),
                    c.getNickNameOrRemark(),
                    c.getAvatar()
            ));
        }

        // Saved before the event is posted, so a receiver that reads SelectedUserStore when the
        // key fires finds the new list.
        SelectedUserStore.getInstance().saveSelected(selectedUsers);
        // hisType 1 and 2 pick their own keys; any other value, including the default 0 when the
        // extra is missing, falls to the text key.
        String key = switch (hisType) {
            case 1 -> "chatHisMediaSelectUser";
            case 2 -> "chatHisFileSelectUser";
            default -> "chatHisTextSelectUser";
        };
        // The payload is only a signal; the chosen users travel through SelectedUserStore.
        LiveDataBus.getInstance().with(key).postValue("");

        finish();
    }

    private void onClearSearchClick(View v) {
        mBinding.contactSearchEdt.setText("");
    }

    private void onDeleteItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
        // Only taps on the delete button inside an avatar item act; other child clicks are
        // ignored.
        if (view.getId() == com.lorbedor.imsdk.contact.R.id.bt_delete) {
            ContactEntity remove = selectedAdapter.getData().get(position);
            selectedAdapter.remove(remove);
            // The same object is dropped from the adapter's selection list, so both lists stay in
            // step.
            contactAdapter.getSelectedList().remove(remove);
            // The removed entry may not be in the list being shown, for example while a search is
            // active, and then -1 skips the row refresh.
            int index = contactAdapter.getData().indexOf(remove);
            if (index != -1) {
                contactAdapter.notifyItemChanged(index);
            }
            updateSelectionUi();
        }
    }

    /**
     * 数据在子线程加载，放到主线程。
     */
    private void showContacts() {
        // Posted to the main thread by applyGroupMembers after the group list has been built on an
        // IO thread.
        contactAdapter.setList(allContacts);
        hideDialog();
        updateSelectionUi();
    }

    /**
     * 更新界面
     */
    @SuppressLint({"SetTextI18n"})
    public final void updateSelectionUi() {
        selectedAdapter.setList(contactAdapter.getSelectedList());
        int size = contactAdapter.getSelectedList().size();
        // With no picks the button is disabled and the strip hidden; with 3 picks the button text
        // comes from the done template filled with 3.
        headerRightTv.setEnabled(size >= 1);
        mBinding.areaSelectRv.setVisibility(size >= 1 ? View.VISIBLE : View.GONE);
        if (size >= 1) {
            headerRightTv.setText(StringUtils.getString(R.string.chat_contacts_select_done_template, size));
        } else {
            // 如果无人，则显示“完成”。
            headerRightTv.setText(StringUtils.getString(R.string.complete));
        }
    }

    /**
     * 初始化底部已选人头像列表
     */
    public final void initSelectedRecycler() {
        // Starts empty; updateSelectionUi fills it from the selection list.
        selectedAdapter = new ChatHisSelectUserHeadAdapter(null);
        LinearLayoutManager selectedLayoutManager = new LinearLayoutManager(this);
        selectedLayoutManager.setOrientation(RecyclerView.HORIZONTAL);
        mBinding.rvSelected.setLayoutManager(selectedLayoutManager);
        mBinding.rvSelected.setAdapter(selectedAdapter);
    }

    /**
     * 标记之前已选的联系人
     */
    public final void markExcluded(ContactEntity c) {
        // A null set, as when nothing was stored, marks no one; each loaded entry whose uid is in
        // the set goes to toggleSelect with false.
        if (excludedUserUids != null && excludedUserUids.contains(c.getFriendUserUID())) {
            contactAdapter.toggleSelect(c, false);
        }
    }

    /**
     * 将群组成员转换为联系人列表
     */
    public final void applyGroupMembers(List<GroupMember> members) {
        // With no member list nothing is replaced; the IO task's onSuccess in loadContacts still
        // hides the dialog.
        if (members == null) return;
        List<ContactEntity> result = new ArrayList<>();
        for (GroupMember member : members) {
            ContactEntity contactEntity = new ContactEntity();
            contactEntity.setAvatar(member.getUserAvatar());
            contactEntity.setNickname(member.getRealShowName());
            contactEntity.setFriendUserUID(member.getUserUid());
            contactEntity.setRoleName(member.getRoleName());
            contactEntity.setRoleNameEn(member.getRoleNameEn());
            contactEntity.setHeadWearUrl(member.getHeadWearUrl());
            // Each entry gets its pinyin before the sort below runs.
            contactEntity.generatePy();
            markExcluded(contactEntity);
            result.add(contactEntity);
        }
        Collections.sort(result, new ContactNameComparator());
        // Runs on an IO thread; the list is swapped in one step and only then shown from the main
        // thread.
        allContacts.clear();
        allContacts.addAll(result);
        // UI 操作必须在主线程
        ThreadUtils.runOnUiThread(this::showContacts);
    }

    /**
     * 加载联系人列表
     */
    public final void loadContacts() {
        // With no chat id nothing is loaded and the list stays empty.
        if (TextUtils.isEmpty(chatId)) {
            hideDialog();
            return;
        }
        if (isGroup) {
            // Group path: members arrive in a callback, then the conversion runs on an IO thread
            // so the main thread is not blocked.
            SdkManager.getInstance().submitTaskNoRetry(chatId, new GroupMembersCallback() {
                @Override
                public void onSuccess(List<GroupMember> b) {
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            applyGroupMembers(b);
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                            hideDialog();
                        }
                    });
                }

                @Override
                public void onFail(int code, String msg) {
                    // On failure only the dialog is dismissed; the list keeps what it showed
                    // before, which is empty on the first load.
                    ThreadUtils.runOnUiThread(ChatHisSelectUserActivity.this::hideDialog);
                }
            });

        } else {
            // One-to-one path: the list holds at most two entries, the friend from the local
            // database and the signed-in user, built at once on this thread.
            List<ContactEntity> contactEntities = new ArrayList<>();
            String myUid = SdkManager.getInstance().getConfig().getCurrentUid();
            ContactEntity friend = ContactDaoManager.getInstance().getFriend(myUid, chatId);
            markExcluded(friend);
            contactEntities.add(friend);
            // 添加自己
            UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
            // Without stored user info only the friend is listed.
            if (userInfo != null) {
                ContactEntity meEntity = new ContactEntity();
                meEntity.setFriendUserUID(userInfo.getUserUid());
                meEntity.setNickname(userInfo.getNickname());
                meEntity.setUserName(userInfo.getUserName());
                meEntity.setAvatar(userInfo.getAvatar());
                meEntity.generatePy();
                meEntity.setRoleName(userInfo.getRoleName());
                meEntity.setRoleNameEn(userInfo.getRoleNameEn());
                meEntity.setRoleId(userInfo.getRoleId());
                contactEntities.add(meEntity);
                markExcluded(meEntity);
            }
            Collections.sort(contactEntities, new ContactNameComparator());
            allContacts.clear();
            allContacts.addAll(contactEntities);
            contactAdapter.setList(allContacts);
            hideDialog();
            updateSelectionUi();
        }
    }

    public final void startLoading() {
        // The dialog is shown only while nothing has been loaded yet.
        if (allContacts.size() == 0) {
            showLoadingDialog("");
        }

        loadContacts();
    }

    /**
     * 将搜索到的群成员转换为联系人并显示
     */
    public final void loadMembersInBackground(List<GroupMember> members) {
        // The generation is captured when the task is scheduled; a newer query or a cleared box
        // changes it before the task ends.
        final int generation = searchGeneration;
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ContactEntity>>() {
            @Override
            public List<ContactEntity> doInBackground() {
                List<ContactEntity> entities = new ArrayList<>();
                if (members == null) return entities;
                List<ContactEntity> currentContacts = contactAdapter.getSelectedList();
                for (GroupMember member : members) {
                    ContactEntity contactEntity = new ContactEntity();
                    contactEntity.setAvatar(member.getUserAvatar());
                    contactEntity.setNickname(member.getRealShowName());
                    contactEntity.setFriendUserUID(member.getUserUid());
                    contactEntity.setRoleName(member.getRoleName());
                    contactEntity.setRoleNameEn(member.getRoleNameEn());
                    contactEntity.setHeadWearUrl(member.getHeadWearUrl());
                    contactEntity.generatePy();
                    entities.add(contactEntity);
                }
                Collections.sort(entities, new ContactNameComparator());
                return entities;
            }

            @Override
            public void onSuccess(List<ContactEntity> result) {
                // Results are appended, not replaced; filterContacts clears the list first, and
                // replies to superseded queries are dropped.
                if (generation != searchGeneration) return;
                searchResults.addAll(result);
                contactAdapter.setList(searchResults);
            }
        });
    }

    /**
     * 过滤联系人
     */
    public final void filterContacts(String query) {
        searchResults.clear();
        // Bumped before the request goes out: typing "a" then "ab" gives generations 5 and 6, so a
        // late reply for 5 no longer matches and is dropped.
        final int generation = ++searchGeneration;
        if (isGroup) {
            // Group search runs through SdkManager with the raw query rather than filtering
            // allContacts.
            SdkManager.getInstance().submitUserInfoRequest(chatId, query, true, true, true, new GroupMembersListener() {
                @Override
                public void onResult(List<GroupMember> members) {
                    // Checked here and again after the background conversion, since a newer query
                    // can arrive while either step is pending.
                    if (generation != searchGeneration) return;
                    loadMembersInBackground(members);
                }
            });
        } else {
            List<ContactEntity> result = new ArrayList<>();
            // Local filter: a case-sensitive substring test on remark-or-nickname or
            // nickname-or-username; the matches are the same objects as in allContacts.
            for (ContactEntity contact : allContacts) {
                if (contact.getNickNameOrRemark().contains(query) || contact.getNickNameOrUserName().contains(query)) {
                    result.add(contact);
                }
            }
            searchResults.addAll(result);
            contactAdapter.setList(searchResults);
        }
    }

    /**
     * 初始化联系人列表
     */
    public final void initAdapter() {
        contactAdapter = new ContactInviteAdapter(com.lorbedor.imsdk.contact.R.layout.item_contact_invite, false, this);
        LinearLayoutManager layoutManager = new LinearLayoutManager(this);
        mBinding.recList.setLayoutManager(layoutManager);
        mBinding.recList.setAdapter(contactAdapter);
        mBinding.recList.setNestedScrollingEnabled(false);
        // Without an item animator, notifyItemChanged redraws a row without any change animation.
        mBinding.recList.setItemAnimator(null);
    }

    @Override
    public void initView() {
        chatId = getIntent().getStringExtra("chatId");
        isGroup = getIntent().getBooleanExtra("isGroup", false);
        hisType = getIntent().getIntExtra("hisType", 0);

        headerBackIv = mBinding.getRoot().findViewById(R.id.header_left_back_iv);
        headerTitleTv = mBinding.getRoot().findViewById(R.id.header_title_tv);
        headerRightTv = mBinding.getRoot().findViewById(R.id.header_right_tv);

        headerTitleTv.setText(getString(R.string.ps_select));
        // The earlier picks are read first and the store is then emptied, so backing out without
        // confirming leaves nothing stored.
        excludedUserUids = SelectedUserStore.getInstance().getSelectedUids();
        // 清除已选缓存
        SelectedUserStore.getInstance().clearSelected();
        initSelectedRecycler();
        initAdapter();
        // Both adapters must exist first, as loading and updateSelectionUi use them.
        startLoading();
    }

    @Override
    public void onEvent() {
        // Uses the header views looked up in initView, so this wiring needs initView to have run.
        click(headerBackIv, this::onBackClick);
        click(headerRightTv, this::onConfirmClick);

        mBinding.contactSearchEdt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // INVISIBLE keeps the clear icon's space so the field does not shift.
                mBinding.clearIv.setVisibility(s.length() > 0 ? View.VISIBLE : View.INVISIBLE);
                if (s.length() == 0) {
                    // Clearing the text bumps the generation so any pending group search reply is
                    // dropped, then the full list comes back.
                    searchGeneration++;
                    contactAdapter.setList(allContacts);
                } else {
                    filterContacts(s.toString());
                }
            }
        });

        click(mBinding.clearIv, this::onClearSearchClick);


        contactAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(@NonNull BaseQuickAdapter<?, ?> adapter, @NonNull View view, int position) {
                // getData is whatever is shown now, the full list or the search results, so
                // position indexes that list.
                ContactEntity contact = contactAdapter.getData().get(position);
                if (contact == null) return;
                contactAdapter.toggleSelect(contact, true);
                updateSelectionUi();
            }
        });

        selectedAdapter.setOnItemChildClickListener(this::onDeleteItemClick);

    }
}
