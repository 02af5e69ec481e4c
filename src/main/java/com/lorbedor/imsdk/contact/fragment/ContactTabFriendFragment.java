/*
 * Shows the signed-in user's friends in a RecyclerView with a letter side bar, backed by a local
 * contact database that is filled from a paged server sync. syncContactList requests pages one
 * after another, in full or incremental mode based on a stored last-sync time and role flag, and
 * writes each row through ContactDaoManager. After the last page it stores the sync time, calls
 * refreshContactList and starts loadOnlineStatus. refreshContactList reads rows on an IO thread,
 * moves disabled contacts under "#" to the end, then refills the contacts list on the main thread
 * and rebuilds the side bar. Event bus topics trigger either a server sync or a local refresh;
 * online-status paging uses static fields shared by every instance.
 */
package com.lorbedor.imsdk.contact.fragment;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.activity.ContactDetailActivity;
import com.lorbedor.imsdk.contact.adapter.ContactAdapter;
import com.lorbedor.imsdk.contact.api.ContactListApi;
import com.lorbedor.imsdk.contact.api.OnlineFriendIdsApi;
import com.lorbedor.imsdk.contact.databinding.FragmentContactTabFriendBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.view.sidebar.SideBarLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import unnamed.LoadingProgressEvent;
import unnamed.ListScrollManager;
import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.OnlineStatusNotifier;
import unnamed.GenericTypeHolder;
import unnamed.ActivityRouter;
import unnamed.TimeUtil;
import unnamed.AppConfig;
import unnamed.HttpResultCallback;
import unnamed.AppEventBus;

/**
 * 联系人-好友
 */
public class ContactTabFriendFragment extends BaseFragment<FragmentContactTabFriendBinding> {

    /**
     * One-based page counter for loadOnlineStatus; it is set back to 1 after the last page or on a
     * failed request.
     */
    public static int onlinePageNumber = 1;// 在线第几页
    /**
     * Online friend IDs gathered across pages; the list is cleared only when page 1 returns at
     * least one row, so an empty first page keeps the previous IDs.
     */
    public static List<String> onlineUserIds = new ArrayList<>();// 在线好友

    /**
     * Null until setupAdapter runs; refreshContactList builds the adapter instead of loading rows
     * when it is still null.
     */
    public ContactAdapter contactAdapter;// 联系人 适配器
    /**
     * Resolved once in initView; it is part of the sync cache keys and the owner key for every
     * database call.
     */
    public String currentUserUid = "";// 当前用户sn
    public int tabIndex = 0;// 从第几个tab启动的联系人页
    public LinearLayoutManager layoutManager;
    public int scrollState = -1;// 列表滑动状态
    /**
     * Kept as the same object and refilled in place, never reassigned; setupAdapter passes this
     * object to ContactAdapter.
     */
    public List<ContactEntity> contacts = new ArrayList<>();// 联系人数据集
    /**
     * One-based; the request offset is pageSize * (pageNumber - 1), so page 3 with 100 rows per
     * page starts at 200.
     */
    public int pageNumber = 1;// 第几页
    public int pageSize = 100;// 每页展示数量
    /**
     * Distinct group letters of the loaded contacts, sorted with "#" last before being handed to
     * the side bar.
     */
    public List<String> sidebarWords = new ArrayList<>();

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_tab_friend;
    }

    @Override
    public void initView() {
        // The UID is taken from the SDK account, then the stored login info, then the stored user
        // info; it stays empty if all three are empty.
        currentUserUid = SdkManager.getInstance().getCurrentAccount().getUserUid();
        if (TextUtils.isEmpty(currentUserUid)) {
            LoginModel loginModel = AppConfig.getInstance().getLoginInfo();
            currentUserUid = loginModel != null ? loginModel.getUserUID() : "";
            if (TextUtils.isEmpty(currentUserUid)) {
                UserInfoApi.UserInfo userInfoBean = AppConfig.getInstance().getUserInfo();
                currentUserUid = userInfoBean != null ? userInfoBean.getUserUid() : "";
            }
        }

        scrollState = -1;

        // 网络状态变更
        AppEventBus.getInstance().get("updateConnectStatus", Boolean.class).observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(@Nullable Boolean isConnected) {
                resyncContacts(ContactTabFriendFragment.this);
            }
        });

        // 默认loading
        binding.contentLoading.setVisibility(View.VISIBLE);
        binding.rvFriend.setVisibility(View.GONE);
        binding.sbvFriend.setVisibility(View.GONE);

        setupAdapter();
        setupSideBar();
    }

    @Override
    public void onResume() {
        super.onResume();

        // A stored value of "0", or a missing key, means this user has never finished a sync, so
        // only the loading view is shown; otherwise the list is redrawn from the database.
        String cacheKey = "ContactList_lastSyncTime_" + currentUserUid;
        String lastSyncTime = SPUtils.getInstance().getString(cacheKey, "0");
        // 如果是首次启动则先启动loading
        if (lastSyncTime.equals("0")) {
            binding.contentLoading.setVisibility(View.VISIBLE);
        } else {
            refreshContactList();
        }

    }

    @Override
    public void initData() {
        // These observers are bound to the view lifecycle, so they stop when the view is
        // destroyed.
        AppEventBus.getInstance().get("updateFriendApplyNum", Boolean.class).observe(getViewLifecycleOwner(), this::onFriendApplyNumUpdated);
        AppEventBus.getInstance().get("updateFriendList", String.class).observe(getViewLifecycleOwner(), this::onFriendListUpdated);
        AppEventBus.getInstance().get("dataloadingProgress", LoadingProgressEvent.class).observe(getViewLifecycleOwner(), this::onDataLoadingProgress);
    }

    // 侧边列表
    public final void setupSideBar() {
        // Letter "A" jumps to the top; any other letter scrolls the first contact whose word
        // matches to the top edge (offset 0); a letter with no match does nothing.
        binding.sbvFriend.setSideBarLayout(new SideBarLayout.OnLetterSelectedListener() {
            @Override
            public void onLetterSelected(String letter) {
                if ("A".equals(letter)) {
                    binding.rvFriend.scrollToPosition(0);
                    return;
                }
                for (int i = 0; i < contacts.size(); i++) {
                    if (contacts.get(i).getWord().equals(letter)) {
                        if (layoutManager != null) {
                            layoutManager.scrollToPositionWithOffset(i, 0);
                        }
                        break;
                    }
                }
            }
        });

        binding.rvFriend.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);

                // Scroll state is passed on only while the fragment is attached to an activity.
                FragmentActivity activity = getActivity();
                if (activity != null && isAdded()) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        ListScrollManager.getInstance().notifyScrollStopped(activity);
                    } else {
                        ListScrollManager.getInstance().notifyScrolling(activity);
                    }
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Highlights the side bar letter of the first visible row, so the bar follows the
                // list as it scrolls.
                int firstVisibleItemPosition = 0;
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    firstVisibleItemPosition = ((LinearLayoutManager) layoutManager).findFirstVisibleItemPosition();
                }
                if (!contacts.isEmpty()) {
                    binding.sbvFriend.selectWord(contacts.get(firstVisibleItemPosition).getWord());
                }
                if (scrollState == RecyclerView.SCROLL_STATE_IDLE) {
                    scrollState = -1;
                }
            }
        });

    }

    // 同步联系人
    public final void syncContactList() {
        // Sync mode comes from two preferences: a last-sync time of "0" or a role flag of true
        // selects a full sync, anything else an incremental sync from that time.
        String cacheKey = "ContactList_lastSyncTime_" + currentUserUid;
        String lastSyncTime = SPUtils.getInstance().getString(cacheKey, "0");
        String cacheKey2 = cacheKey + "_roleId";
        // The flag defaults to true, so a user with no stored flag always gets a full sync.
        boolean flagRoleIdChanged = SPUtils.getInstance().getBoolean(cacheKey2, true);

        // 接口定义
        ContactListApi api = new ContactListApi()
                .setPageNumber(this.pageNumber)
                .setPageSize(this.pageSize)
                .setPageStart(this.pageSize * (this.pageNumber - 1))
                .setUserUid(currentUserUid);
        // 全量同步
        if ("0".equals(lastSyncTime) || flagRoleIdChanged) {

        } else {// 增量同步
            // Requires the stored time to be a numeric string; onSucceed writes it from
            // TimeUtil.getCurrentTime.
            api.setLastSyncTime(Long.parseLong(lastSyncTime));
        }

        // 发起请求
        HttpRequestHelper.sendLifecycleRequest(this, api, new HttpResultCallback<HttpData<ContactListApi.ContactsResult>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                // On failure the row with the fixed helper ID gets the localized helper name, and
                // paging starts over at page 1.
                ContactDaoManager.getInstance().updateNickName(currentUserUid, "100002",
                        StringUtils.getString(R.string.contact_file_helper));
                HttpExceptionHandler.resolveException(e, false);
                pageNumber = 1;
            }

            @Override
            public void onSucceed(HttpData<ContactListApi.ContactsResult> data) {
                // With no data body, paging resets and no sync time is stored, so the next call
                // repeats the same mode.
                if (data.getData() == null) {
                    pageNumber = 1;
                    return;
                }
                // 分页
                if (data.getData().getRows() != null && !data.getData().getRows().isEmpty()) {
                    for (ContactEntity contactEntity : data.getData().getRows()) {
                        // 固定显示名称
                        if (contactEntity.isUserFileHelper()) {
                            // The file helper always gets the localized name, whatever the server
                            // sent.
                            contactEntity.setNickname(StringUtils.getString(R.string.contact_file_helper));
                        }
                        // 生成拼音
                        contactEntity.generatePy();

                        // A full sync upserts every row; an incremental sync upserts rows with
                        // status 1 and, for any other status, deletes the friend from the database
                        // and clears the SDK's stored records for that friend.
                        if ("0".equals(lastSyncTime) || flagRoleIdChanged) {
                            ContactDaoManager.getInstance().insertOrReplace(currentUserUid, contactEntity);
                        } else {
                            if (contactEntity.getStatus() == 1) {
                                ContactDaoManager.getInstance().insertOrReplace(currentUserUid, contactEntity);
                            } else {
                                // 清除库里的联系人
                                ContactDaoManager.getInstance().deleteFriend(currentUserUid, contactEntity.getFriendUserUID());
                                // 清除存储记录
                                SdkManager.getInstance().removeFriendRecords(contactEntity.getFriendUserUID());
                            }
                        }

                    }
                }
                // The next page is requested through the same path with the same sync time and
                // mode. pageNumber is reset after the last page, so a later call to
                // syncContactList starts from the first page.
                if (data.getData().getPages() > pageNumber) {
                    // Each page is a separate request, so a 3-page result makes three calls before
                    // the final branch runs.
                    pageNumber++;
                    resyncContacts(ContactTabFriendFragment.this);
                } else {
                    pageNumber = 1;
                    // Storing the time and clearing the role flag makes the next syncContactList
                    // incremental.
                    SPUtils.getInstance().put(cacheKey, "" + TimeUtil.getCurrentTime());
                    SPUtils.getInstance().put(cacheKey2, false);
                    refreshContactList();
                    // 分页加载全部联系人在线状态
                    ContactTabFriendFragment.loadOnlineStatus(currentUserUid, data.getData().getPages());
                }
            }
        });
    }

    // 刷新联系人列表
    public final void refreshContactList() {
        // Skipped while not resumed; onResume refreshes again once the sync time is stored.
        if (!isResumed()) {
            return;
        }
        // setupAdapter itself ends with refreshContactList, so returning here avoids a second
        // load.
        if (contactAdapter == null) {
            setupAdapter();
            return;
        }
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<ContactEntity>>() {
            // Filled in doInBackground and read in onSuccess; each task has its own list.
            private final List<String> words = new ArrayList<>();

            // Background work
            @Override
            public List<ContactEntity> doInBackground() {
                // The rows are read on an IO thread; the adapter's contacts list is replaced on
                // the main thread, just before notifyDataSetChanged.
                words.clear();
                // 将联系人归类为正常与禁用
                List<ContactEntity> contactsNormal = new ArrayList<>();
                List<ContactEntity> contactsDisabled = new ArrayList<>();

                List<ContactEntity> contactEntities = ContactDaoManager.getInstance().getFriendPages(currentUserUid, true);
                for (ContactEntity friendInfo : contactEntities) {
                    // 【注意】被禁用员工显示在底部，使用以下字母
                    if (friendInfo.isStatusDisabled()) {
                        // Disabled contacts get "#" as their word, so they form one group at the
                        // bottom of both the list and the side bar.
                        friendInfo.setWord("#");
                        contactsDisabled.add(friendInfo);
                    } else {
                        contactsNormal.add(friendInfo);
                    }
                    String wordLabel = friendInfo.getWord();
                    // Letters are deduplicated in the order they first appear; they are sorted in
                    // onSuccess.
                    if (!words.contains(wordLabel)) {
                        words.add(wordLabel);
                    }
                }

                // 合并，并将禁用的放在最后方
                contactsNormal.addAll(contactsDisabled);
                return contactsNormal;
            }

            // Main thread
            @Override
            public void onSuccess(List<ContactEntity> result) {
                // Side bar letters and rows are swapped together on the main thread before the
                // adapter is notified.
                sidebarWords.clear();
                sidebarWords.addAll(words);
                contacts.clear();
                contacts.addAll(result);
                contactAdapter.resetState();
                contactAdapter.notifyDataSetChanged();
                // Passing true shows the list even when it is empty, so the adapter's empty view
                // becomes visible.
                updateContentVisibility(true);
                if (!sidebarWords.isEmpty()) {
                    // Null and "#" sort after every other letter; the rest sort by string order,
                    // so [C, #, A] becomes [A, C, #].
                    Collections.sort(sidebarWords, (o1, o2) -> {
                        if (o1 == null || o1.equals("#")) {
                            return 1;
                        } else {
                            if (o2 == null || o2.equals("#")) {
                                return -1;
                            } else {
                                return o1.compareTo(o2);
                            }
                        }
                    });
                    if (binding == null || binding.sbvFriend == null) {
                        return;
                    }
                    String[] sidebarItems = sidebarWords.toArray(new String[0]);
                    String[] selectedSidebarItems = binding.sbvFriend.getSidebarList();
                    // When the letter set is unchanged, the side bar and scroll position are left
                    // as they are; otherwise the bar is replaced and the list jumps to the top.
                    if (selectedSidebarItems != null && Arrays.equals(sidebarItems, selectedSidebarItems)) {
                        return;
                    }
                    binding.sbvFriend.setSidebarList(sidebarItems);
                    if (contacts != null && !contacts.isEmpty() &&
                            binding.rvFriend != null) {
                        binding.rvFriend.scrollToPosition(0);
                    }
                }
            }

        });
    }

    public final void setupAdapter() {
        // The adapter is built on this.contacts, which refreshContactList refills in place.
        contactAdapter = new ContactAdapter(R.layout.item_contact, this.contacts);
        layoutManager = new LinearLayoutManager(getActivity());
        binding.rvFriend.setLayoutManager(layoutManager);
        binding.rvFriend.setAdapter(contactAdapter);
        binding.rvFriend.setNestedScrollingEnabled(false);
        // The tag carries the tab index, e.g. "inner_0" for a fragment created with tabIndex 0.
        binding.rvFriend.setTag("inner_" + this.tabIndex);
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Up to 20 recycled views of view type 0 are kept in this list's own pool.
        viewPool.setMaxRecycledViews(0, 20);
        binding.rvFriend.setRecycledViewPool(viewPool);

        // 设置对于recyclerView的listener
        contactAdapter.setOnItemClickListener((adapter, view, position) -> {
            // 点击好友
            onContactItemClick(adapter, view, position);
        });
        // The adapter shows this view when the contact list is empty.
        View noDataView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_no_data, null);
        TextView noDataTV = noDataView.findViewById(R.id.tv);
        if (noDataTV != null) {
            noDataTV.setText(getResString(R.string.contact_friend_list_empty_tip));
        }
        contactAdapter.setEmptyView(noDataView);

        // Loads the current database rows into the new adapter.
        refreshContactList();

    }

    /**
     * 好友列表状态更新
     *
     * @param userId
     */
    private void onFriendListUpdated(String userId) {
        // 好友状态已更新
        refreshContactList();
    }

    /**
     * 好友申请数量变更
     *
     * @param plus
     */
    private void onFriendApplyNumUpdated(Boolean plus) {
        // A change in the friend request count starts a server sync, not just a local redraw.
        syncContactList();
    }

    /**
     * 登录备份数据游标
     *
     * @param loadingProgressEvent
     */
    private void onDataLoadingProgress(LoadingProgressEvent loadingProgressEvent) {
        // Only the event with type 30002 at progress 100 redraws the list; other types and
        // progress values are ignored.
        if (loadingProgressEvent.getType() == 30002 && loadingProgressEvent.getProgress() == 100) {
            refreshContactList();
        }
    }

    public final void openFileHelperChat(ContactEntity contactEntity) {
        // The chat screen is opened by class name, with the helper's ID, display name and avatar
        // as extras.
        Intent intent = ActivityRouter.createIntent("com.lorbedor.im.chat.FileHelperChatActivity");
        intent.putExtra("chatId", contactEntity.getFriendUserUID());
        intent.putExtra("chatName", contactEntity.getNickNameOrRemark());
        intent.putExtra("chatAvatar", contactEntity.getAvatar());
        startActivity(intent);
    }

    // 点击item
    private void onContactItemClick(BaseQuickAdapter adapter, View view, int position) {
        ContactEntity friendInfo = contactAdapter.getItem(position);
        // System-type contacts open the file helper chat; all others open the contact detail
        // screen.
        if (friendInfo.isUserTypeSystem()) {
            // 文件助手
            openFileHelperChat(friendInfo);
        } else {
            ContactDetailActivity.start(getActivity(), friendInfo.getFriendUserUID());
        }
    }


    /**
     * 初始化新实例
     */
    public static ContactTabFriendFragment newInstance(int tabIndex) {
        ContactTabFriendFragment contactTabFriendFragment = new ContactTabFriendFragment();
        // Set before the fragment is attached, so setupAdapter can use it in the list tag.
        contactTabFriendFragment.tabIndex = tabIndex;
        return contactTabFriendFragment;
    }

    public final void updateContentVisibility(boolean includeEmpty) {
        // With includeEmpty false, the loading view stays until at least one contact exists.
        if (!contacts.isEmpty() || includeEmpty) {
            binding.contentLoading.setVisibility(View.GONE);
            binding.rvFriend.setVisibility(View.VISIBLE);
            binding.sbvFriend.setVisibility(View.VISIBLE);
        }
    }

    /**
     * onlinePageNumber and onlineUserIds are static and shared across instances. onlinePageNumber
     * is reset after the last page, so a later run starts from the first page.
     */
    public static void loadOnlineStatus(String currentUserUid, int pages) {
        OnlineFriendIdsApi api = new OnlineFriendIdsApi().setUserUid(currentUserUid);
        // Page size is fixed at 100, so page 2 starts at offset 100.
        api.setPageNumber(onlinePageNumber)
                .setPageSize(100)
                .setPageStart((onlinePageNumber - 1) * 100)
                .setUserUid(currentUserUid);
        HttpRequestHelper.sendRequest(api, new HttpResultCallback<HttpData<OnlineFriendIdsApi.OnlineResult>>(new GenericTypeHolder<>()) {

            @Override
            public void onFail(Exception e) {
                // A failure resets paging but leaves onlineUserIds and the database untouched.
                onlinePageNumber = 1;
            }

            @Override
            public void onSucceed(HttpData<OnlineFriendIdsApi.OnlineResult> t) {
                if (t.getData() != null && t.getData().getRows() != null && t.getData().getRows().size() > 0) {
                    // The first page with rows replaces the old IDs; later pages are appended.
                    if (onlinePageNumber == 1) {
                        onlineUserIds.clear();
                    }
                    onlineUserIds.addAll(t.getData().getRows());// 选出在线用户
                }
                // 获取更多在线用户
                if (pages > onlinePageNumber) {
                    onlinePageNumber++;
                    loadOnlineStatus(currentUserUid, pages);
                } else {
                    // Resetting here lets the next run start from page 1.
                    onlinePageNumber = 1;
                    // 数据库更新好友的在线状态
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Override
                        public Void doInBackground() {
                            // Every friend returned here is marked online (1) or offline (0) in
                            // the database and the notifier receives the same state, based on
                            // whether its ID is in onlineUserIds.
                            List<ContactEntity> contacts = ContactDaoManager.getInstance().getFriendsNoDisabledPages(AppConfig.getInstance().getLoginInfo().getUserUID());
                            for (ContactEntity friendInfo : contacts) {
                                // 在线
                                if (onlineUserIds.contains(friendInfo.getFriendUserUID())) {
                                    ContactDaoManager.getInstance().updateOnlineStatus(currentUserUid, friendInfo.getFriendUserUID(), 1);
                                    OnlineStatusNotifier.getInstance().notifyOnlineStatus(true, friendInfo.getFriendUserUID());
                                } else {// 离线
                                    ContactDaoManager.getInstance().updateOnlineStatus(currentUserUid, friendInfo.getFriendUserUID(), 0);
                                    OnlineStatusNotifier.getInstance().notifyOnlineStatus(false, friendInfo.getFriendUserUID());
                                }
                            }
                            return null;
                        }

                        @Override
                        public void onSuccess(Void result) {
                        }
                    });
                }
            }

        });
    }

    /**
     * Used by the connection-status observer and by the paging in syncContactList to start the
     * next request.
     */
    public static void resyncContacts(@NonNull ContactTabFriendFragment fragment) {
        fragment.syncContactList();
    }

}
