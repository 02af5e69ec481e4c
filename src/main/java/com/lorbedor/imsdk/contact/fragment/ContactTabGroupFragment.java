/*
 * Shows the current user's groups from the local contact database in a RecyclerView and keeps that
 * database in step with the server. A connection-status event starts a paged sync chain, and a
 * static running flag lets only one chain run across all instances. After each page is written to
 * the database, an "updateGroupList" event is posted on the UI thread. The fragment observes that
 * event and reloads its groups cache and adapter. It also observes "deleteGroup" and "updateGroup"
 * to remove or refresh single rows.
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
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.adapter.GroupListAdapter;
import com.lorbedor.imsdk.contact.api.GroupListApi;
import com.lorbedor.imsdk.contact.databinding.FragmentContactTabGroupBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.AppEventBus;
import unnamed.GenericTypeHolder;
import unnamed.GroupHelper;
import unnamed.HttpRequestHelper;
import unnamed.ListScrollManager;
import unnamed.RequestCallback;
import unnamed.SdkManager;
import unnamed.TimeUtil;

/**
 * 联系人群聊标签页
 */
public class ContactTabGroupFragment extends BaseFragment<FragmentContactTabGroupBinding> {

    /**
     * Created in setupRecyclerView; loadGroupsFromDb takes null here to mean the list is not set
     * up yet.
     */
    public GroupListAdapter groupAdapter;
    public int tabIndex = 0;
    /**
     * Resolved in initView by falling back from the SDK config to the saved login info and then to
     * the saved user info; it stays empty when all three are empty.
     */
    public String userUid = ""; // 用户UID
    /**
     * Static, so it is shared by all instances and all sync chains; it is reset to 1 when a
     * chain ends.
     */
    public static int pageNumber = 1;

    // 同一时间只允许一条同步链运行
    private static final AtomicBoolean syncRunning = new AtomicBoolean(false);

    // 群组数据缓存
    public List<GroupEntity> groups = new CopyOnWriteArrayList<>();

    public static ContactTabGroupFragment newInstance(int index) {
        ContactTabGroupFragment fragment = new ContactTabGroupFragment();
        fragment.tabIndex = index;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_tab_group;
    }

    @Override
    public void initData() {
        // Each observer is registered with the view's lifecycle owner rather than with the
        // fragment itself.
        AppEventBus.getInstance()
                .getTypedChannel("updateGroupList", String.class)
                .observe(getViewLifecycleOwner(), this::onGroupListUpdated);

        AppEventBus.getInstance()
                .getTypedChannel("deleteGroup", String.class)
                .observe(getViewLifecycleOwner(), this::removeGroup);

        AppEventBus.getInstance()
                .getTypedChannel("updateGroup", String.class)
                .observe(getViewLifecycleOwner(), this::refreshGroup);
    }

    @Override
    public void initView() {
        // 获取当前用户信息
        userUid = SdkManager.getInstance().getConfig().getUid();
        if (TextUtils.isEmpty(userUid)) {
            LoginModel loginModel = AppConfig.getInstance().getLoginInfo();
            userUid = loginModel != null ? loginModel.getUserUID() : "";

            if (TextUtils.isEmpty(userUid)) {
                UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
                userUid = userInfo != null ? userInfo.getUserUid() : "";
            }
        }

        // 连接状态监听
        AppEventBus.getInstance().getTypedChannel("updateConnectStatus", Boolean.class)
                .observe(this, new Observer<Boolean>() {
                    @Override
                    public void onChanged(@Nullable Boolean event) {
                        // The event value is ignored; every connection-status change, connected or
                        // not, starts a sync unless one is already running.
                        triggerGroupSync(userUid);
                    }
                });

        // 设置RecyclerView
        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到Fragment时加载数据
        loadGroupsFromDb();
    }

    /**
     * 设置RecyclerView配置
     */
    public final void setupRecyclerView() {
        // Rows use item_contact_group, and a click opens the group chat for that row.
        groupAdapter = new GroupListAdapter(R.layout.item_contact_group);

        // 设置点击事件
        groupAdapter.setOnItemClickListener((adapter, view, position) -> {
            openGroupChat(adapter, view, position);
        });

        // 基础配置
        binding.rvGroup.setAdapter(groupAdapter);
        // The tag carries the tab index, e.g. "inner_1" for tab 1.
        binding.rvGroup.setTag("inner_" + tabIndex);

        // 复用池配置
        RecyclerView.RecycledViewPool viewPool = new RecyclerView.RecycledViewPool();
        // Up to 20 detached views of view type 0 are kept for reuse, in a pool owned by this list
        // alone.
        viewPool.setMaxRecycledViews(0, 20);
        binding.rvGroup.setRecycledViewPool(viewPool);

        // 添加滚动监听（用于滚动暂停/恢复）
        binding.rvGroup.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                FragmentActivity activity = getActivity();
                // Scroll events can arrive after the fragment is detached, and the pause and
                // resume calls need a live activity.
                if (activity == null || !isAdded()) return;

                // Idle resumes ListScrollManager for the activity, while dragging or settling
                // pauses it.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    ListScrollManager.getInstance().resume(activity);
                } else {
                    ListScrollManager.getInstance().pause(activity);
                }
            }
        });

        // Inflated with no parent, so the adapter sets its layout params when it shows it as the
        // empty view.
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_no_data, null);
        TextView tvTip = emptyView.findViewById(R.id.tv);
        if (tvTip != null)
            tvTip.setText(getResString(R.string.contact_group_list_empty_tip));
        groupAdapter.setEmptyView(emptyView);
        // 初始加载数据
        loadGroupsFromDb();
    }

    /**
     * 从数据库加载群组数据
     */
    public final void loadGroupsFromDb() {
        // The first call builds the adapter, and setupRecyclerView ends by calling this method
        // again, so returning here avoids a second load.
        if (groupAdapter == null) {
            setupRecyclerView();
            return;
        }

        // 在IO线程执行数据库操作
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
            @Override
            public Void doInBackground() {
                // The cache is replaced on the IO thread in two steps; as a CopyOnWriteArrayList
                // it can be iterated from the UI thread meanwhile without
                // ConcurrentModificationException.
                List<GroupEntity> data =
                        ContactDaoManager.getInstance().getGroupPages(userUid);
                groups.clear();
                groups.addAll(data);
                return null;
            }

            @Override
            public void onSuccess(Void result) {
                // Back on the UI thread, the adapter receives the refreshed cache.
                groupAdapter.setList(groups);

                groupAdapter.notifyDataSetChanged();
            }
        });

    }

    /**
     * 通过群组ID刷新群组状态
     */
    public final void refreshGroup(String groupUid) {
        // Reads the group with the SDK config uid, not the userUid field, so the two must agree
        // for the row to be found.
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<GroupEntity>() {
            @Override
            public GroupEntity doInBackground() {
                return ContactDaoManager.getInstance()
                        .getGroup(SdkManager.getInstance().getConfig().getUid(), groupUid);
            }

            @Override
            public void onSuccess(GroupEntity group) {
                // contains and indexOf use GroupEntity equality, so a null or unknown group
                // changes nothing.
                if (groups != null && groups.contains(group)) {
                    int index = groups.indexOf(group);
                    groups.set(index, group);
                    groupAdapter.notifyItemChanged(index);
                }
            }
        });
    }

    /**
     * 移除群组
     */
    public final void removeGroup(String groupUuid) {
        // The removal finds the shown row only through GroupEntity equality with this object,
        // which has only the group id set.
        GroupEntity temp = new GroupEntity();
        temp.setGroupId(groupUuid);
        groupAdapter.remove(temp);
    }

    /**
     * 打开群聊
     */
    private void openGroupChat(BaseQuickAdapter adapter, View view, int position) {
        // The clicked row's group supplies the id, name and avatar as extras for the chat screen,
        // which is opened by class name through ActivityRouter.
        GroupEntity group = groupAdapter.getItem(position);
        if (group != null) {
            Intent intent = ActivityRouter.createIntent("com.lorbedor.im.chat.GroupChatActivity");
            intent.putExtra("chatId", group.getGroupId());
            intent.putExtra("chatName", group.getGroupName());
            intent.putExtra("chatAvatar", group.getGroupAvatar());
            startActivity(intent);
        }
    }

    public static void triggerGroupSync(String userUid) {
        // compareAndSet lets only one caller start a chain; the flag is cleared when the chain
        // ends, whether by the last page, null data or a failure.
        if (!syncRunning.compareAndSet(false, true)) return;
        syncGroupList(userUid);
    }

    // 同步群组列表
    public static void syncGroupList(String userUid) {
        // Sync time and role flag are stored per user, e.g. user "u1" uses the keys
        // "GroupList_lastSyncTime_u1" and "GroupList_lastSyncTime_u1_roleId".
        String key = "GroupList_lastSyncTime_" + userUid;
        String lastSyncTime = SPUtils.getInstance().getString(key, "0");
        // Pages hold 100 rows, so page 3 asks for pageStart (3 - 1) * 100 = 200.
        GroupListApi groupList = new GroupListApi()
                .setPageNumber(pageNumber)
                .setPageSize(100)
                .setPageStart((pageNumber - 1) * 100)
                .setUserUid(userUid);

        /**
         *  身份（roleId）有变化或首次同步时全量同步
         *  否则 按照增量更新的方式 同步数据
         */
        String keyRoleId = key + "_roleId";
        // A missing flag reads as true, so a user with no saved state gets a full sync; the flag
        // is set to false only after a full chain finishes.
        boolean flag = SPUtils.getInstance().getBoolean(keyRoleId, true);
        if ("0".equals(lastSyncTime) || flag) {
            // 如果为空 那么说明是首次更新 或者 身份直接切换点
        } else {
            // 否则 按照增量更新的方式 同步数据
            groupList.setLastSyncTime(Long.parseLong(lastSyncTime));
        }
        HttpRequestHelper.request(groupList, new RequestCallback<HttpData<GroupListApi.GroupResult>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<GroupListApi.GroupResult> data) {
                // With null data nothing is stored and the chain ends, yet listeners are
                // still told to reload from the database.
                if (data.getData() != null) {
                    if (data.getData().getRows() != null && !data.getData().getRows().isEmpty()) {
                        // The stored values do not change until the last page, so every page of
                        // one chain takes the same branch.
                        if ("0".equals(lastSyncTime) || flag) {
                            //如果还没同步过或者 身份切换了  那么直接全部更新 重新拉 存储
                            // 首页时清空数据库
                            if (pageNumber == 1) {
                                // Only the first page clears the user's groups, and later pages of
                                // the same full sync add to them.
                                ContactDaoManager.getInstance().clearGroups(userUid);
                            }

                            for (GroupEntity group : data.getData().getRows()) {
                                group.generatePy();
                                ContactDaoManager.getInstance().insertOrReplace(userUid, group);
                            }
                        } else {
                            for (GroupEntity group : data.getData().getRows()) {
                                // In incremental mode, a group reported as disabled (2) or left
                                // (1) is removed locally only if a local row exists; otherwise the
                                // row, whatever its status, is pinyin-tagged and upserted.
                                if ((group.getGroupStatus() == 2 || group.getLeaveGroupStatus() == 1)
                                        && ContactDaoManager.getInstance().getGroup(userUid, group.getGroupId()) != null) {
                                    //2:群禁用 ；1：已退群
                                    GroupHelper.removeLocalGroup(userUid, group.getGroupId());
                                } else {
                                    group.generatePy();
                                    ContactDaoManager.getInstance().insertOrReplace(userUid, group);
                                }
                            }
                        }

                    }

                    // 检查是否还有更多数据
                    if (data.getData().getPages() > pageNumber) {
                        // 还有更多数据，继续加载
                        pageNumber++;
                        // Example: with 3 pages, after page 1 it requests page 2 with pageStart
                        // 100. The running flag stays set, and the reload event below is still
                        // posted for the page just stored.
                        syncGroupList(userUid);
                    } else {
                        // The sync time and role flag are written only after the last page. An
                        // earlier failure leaves them as they were, so the next sync repeats the
                        // same mode, and pageNumber is reset then as well.
                        SPUtils.getInstance().put(key, TimeUtil.now() + "");

                        // With the flag false and a time saved, the next chain sends lastSyncTime
                        // and runs incrementally.
                        SPUtils.getInstance().put(keyRoleId, false);
                        // 群组数据同步完成
                        pageNumber = 1;
                        syncRunning.set(false);
                    }
                } else {
                    pageNumber = 1;
                    syncRunning.set(false);
                }
                // 同步完成后通知界面刷新
                notifyGroupListChanged("");
            }

            @Override
            public void onFail(Exception e) {
                // A failure on any page ends the chain and resets paging, while rows stored by
                // earlier pages stay in the database.
                pageNumber = 1;
                syncRunning.set(false);
                // 同步失败，通知界面刷新
                notifyGroupListChanged("");
            }
        });
    }

    // 通知群组列表变化
    public static void notifyGroupListChanged(String userUid) {
        // The argument is forwarded as is; sync callers pass an empty string, and
        // onGroupListUpdated ignores it.
        postGroupListChanged(userUid);
    }

    /**
     * 处理群组列表更新事件
     */
    private void onGroupListUpdated(String userUid) {
        loadGroupsFromDb();
    }

    /**
     * 在UI线程发送群组列表变更事件
     */
    public static void postGroupListChanged(String userUid) {
        // runOnUiThread makes sendGroupListChanged run on the UI thread, whichever thread calls
        // this.
        ThreadUtils.runOnUiThread(() -> sendGroupListChanged(userUid));
    }

    /**
     * 发送群组列表变更事件
     */
    public static void sendGroupListChanged(String userUid) {
        // Setting the channel value reaches the observer registered in initData, which reloads
        // from the database.
        AppEventBus.getInstance().getChannel("updateGroupList").setValue(userUid);
    }
}
