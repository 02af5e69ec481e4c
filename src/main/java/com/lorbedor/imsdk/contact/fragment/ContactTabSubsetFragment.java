/*
 * Shows the user's contact subsets as expandable groups of friends, read from the local database,
 * and keeps those subsets in step with the server. A connection-status event calls syncSubsetList,
 * which writes a full or incremental result to the database and then posts "updateSubsetList" on
 * the UI thread. The fragment observes that event and reloads, reading the groups on an IO thread.
 * Each group's friends are reordered into online, offline and disabled, each part sorted by name,
 * and the online count is recorded. Online-status callbacks re-sort a single shown group in place,
 * and long-pressing a group header opens a manage popup.
 */
package com.lorbedor.imsdk.contact.fragment;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.entity.node.BaseNode;
import com.luck.picture.lib.utils.UiModeUtil;
import com.lorbedor.base.fragment.BaseFragment;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.activity.ContactDetailActivity;
import com.lorbedor.imsdk.contact.activity.SubsetManagerActivity;
import com.lorbedor.imsdk.contact.adapter.ContactSubsetAdapter;
import com.lorbedor.imsdk.contact.adapter.ContactSubsetAdapter.FriendNode;
import com.lorbedor.imsdk.contact.adapter.ContactSubsetAdapter.SubsetGroup;
import com.lorbedor.imsdk.contact.api.SubsetListApi;
import com.lorbedor.imsdk.contact.databinding.FragmentContactTabSubsetBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.SubsetEntity;
import com.lorbedor.imsdk.contact.pop.SubsetManagerPop;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;

import unnamed.AppConfig;
import unnamed.AppEventBus;
import unnamed.ContactNameComparator;
import unnamed.GenericTypeHolder;
import unnamed.HttpRequestHelper;
import unnamed.OnlineStatusListener;
import unnamed.OnlineStatusNotifier;
import unnamed.PopupHelper;
import unnamed.RequestCallback;
import unnamed.SdkManager;
import unnamed.TimeUtil;

/**
 * 联系人子集标签页
 */
public class ContactTabSubsetFragment extends BaseFragment<FragmentContactTabSubsetBinding> {

    /**
     * Created in setupRecyclerView; loadSubsets takes null here to mean the list is not set up
     * yet.
     */
    public ContactSubsetAdapter subsetAdapter;
    public int tabIndex = 0;
    public String userUid = ""; // 用户UID

    public static ContactTabSubsetFragment newInstance(int index) {
        ContactTabSubsetFragment fragment = new ContactTabSubsetFragment();
        fragment.tabIndex = index;
        return fragment;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_contact_tab_subset;
    }

    /**
     * Kept in a field so that onDestroy removes the same listener object that initData added.
     */
    public final OnlineStatusListener connectionListener = this::onConnectStatusChanged;

    @Override
    public void initData() {
        // 注册连接状态监听
        OnlineStatusNotifier.getInstance().addListener(connectionListener);

        // Reloads from the database whenever syncSubsetList posts a change.
        AppEventBus.getInstance()
                .getTypedChannel("updateSubsetList", String.class)
                .observe(getViewLifecycleOwner(), this::onSubsetUpdateEvent);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        OnlineStatusNotifier.getInstance().removeListener(connectionListener);
    }

    @Override
    public void initView() {
        // 获取当前用户UID
        userUid = SdkManager.getInstance().getConfig().getUid();
        // The UID falls back from the SDK config to the saved login info, then to the saved user
        // info, and ends empty if all three are empty.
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
                        // There is no running guard here, so every event, whatever its value,
                        // sends a new subset request.
                        triggerSubsetSync(userUid);
                    }
                });

        // 设置RecyclerView
        binding.contentLoading.setVisibility(View.VISIBLE);
        binding.rvGroup.setVisibility(View.GONE);

        setupRecyclerView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // 每次回到Fragment时加载数据
        loadSubsets();
    }

    // 设置RecyclerView配置
    public final void setupRecyclerView() {
        // Friend rows call openContactDetail with their FriendNode.
        subsetAdapter = new ContactSubsetAdapter(this::openContactDetail);
        subsetAdapter.setOnItemLongClickListener((adapter, view, position) -> {
            return onSubsetItemLongClick(adapter, view, position);
        });

        // 基础配置
        binding.rvGroup.setLayoutManager(new LinearLayoutManager(activity));
        binding.rvGroup.setAdapter(subsetAdapter);
        // Nested scrolling is off, so the list does not take part in nested scrolling with its
        // parent.
        binding.rvGroup.setNestedScrollingEnabled(false);

        // 拓展配置
        binding.rvGroup.setTag("inner_" + tabIndex);

        // 禁用动画
        disableItemAnimator();

        // 添加空数据占位布局
        View emptyView = LayoutInflater.from(getActivity()).inflate(R.layout.layout_contact_list_no_data, null);
        TextView tvTip = emptyView.findViewById(R.id.tv);
        if (tvTip != null)
            tvTip.setText(getResString(R.string.contact_subset_list_empty_tip));
        subsetAdapter.setEmptyView(emptyView);
    }

    // 禁用RecyclerView默认动画
    public final void disableItemAnimator() {
        RecyclerView.ItemAnimator animator = binding.rvGroup.getItemAnimator();
        // Nothing to do when no animator is set; a null animator turns item animations off.
        if (animator == null) return;
        binding.rvGroup.setItemAnimator(null);
    }

    // 从数据库加载子集数据
    public final void loadSubsets() {
        // setupRecyclerView does not load data here, so this call returns with an empty list and a
        // later call does the load.
        if (subsetAdapter == null) {
            setupRecyclerView();
            return;
        }

        // With false, the loading view is hidden only if the adapter already shows data from an
        // earlier load.
        setContentVisible(false);

        // 在IO线程执行数据库操作
        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<List<SubsetGroup>>() {
            @Override
            public List<SubsetGroup> doInBackground() {
                // The groups come from the database together with their friend children; the
                // second argument is passed as given.
                List<SubsetGroup> fromGrid = ContactDaoManager.getInstance()
                        .getAllSubsetFriends(userUid, 200);
                // 对好友列表排序（永远不在主线程执行）
                // 创建一个用于比较名称的比较器
                ContactNameComparator comparator = new ContactNameComparator();
                // Each group's children are sorted here on the IO thread, before the adapter sees
                // the list.
                for (SubsetGroup group : fromGrid) {
                    sortSubsetChildren(group, comparator);
                }

                return fromGrid;
            }

            @Override
            public void onSuccess(List<SubsetGroup> result) {
                subsetAdapter.setList(result);

                subsetAdapter.notifyDataSetChanged();
                // A finished load always shows the list, so the empty view can appear when no
                // subsets were read.
                setContentVisible(true);
            }
        });
    }

    /**
     * 通过用户UUID刷新好友状态
     */
    public final void refreshSubsetFriend(String contactUid) {
        // Empty ids end here, such as an empty error string from the online-status callback.
        if (TextUtils.isEmpty(contactUid)) return;

        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<SubsetGroup>() {
            @Override
            public SubsetGroup doInBackground() {
                // Looks up the subset holding this contact, using the login info's UID.
                SubsetEntity sourceGroup = ContactDaoManager.getInstance()
                        .getFriendSubset(AppConfig.getInstance().getLoginInfo().getUserUID(), contactUid);
                if (sourceGroup == null) return null;
                return new SubsetGroup(sourceGroup);
            }

            @Override
            public void onSuccess(SubsetGroup found) {
                if (found == null) return;
                // This reads adapter data on the UI thread and relies on SubsetGroup equality
                // built from the SubsetEntity to find the group already shown.
                int position = subsetAdapter.getData().indexOf(found);
                if (position < 0) return;
                // The adapter's own group object is used, so the sort below acts on the node it
                // displays.
                SubsetGroup group = (SubsetGroup) subsetAdapter.getData().get(position);
                // This re-sorts the live adapter group in place on the UI thread.
                sortSubsetChildren(group, new ContactNameComparator());
                if (group.getChildNode() == null) return;

                // A copy of the sorted children is given to nodeReplaceChildData, which swaps them
                // in under the group.
                ArrayList<BaseNode> nodes = new ArrayList<>(group.getChildNode());
                subsetAdapter.notifyItemChanged(tabIndex);
                subsetAdapter.nodeReplaceChildData(group, nodes);
            }
        });
    }

    // 处理事件更新
    private void onSubsetUpdateEvent(String data) {
        loadSubsets();
    }

    // 有数据或加载完成时显示内容（隐藏加载状态）
    public final void setContentVisible(boolean hasData) {
        // && binds tighter than ||, so the content shows when hasData is true or the adapter
        // already holds at least one item.
        if (subsetAdapter != null && subsetAdapter.getData() != null
                && !subsetAdapter.getData().isEmpty() || hasData) {
            binding.contentLoading.setVisibility(View.GONE);
            binding.rvGroup.setVisibility(View.VISIBLE);
        }
    }

    // 对子项排序并分类（在线、离线、停用）
    public static void sortSubsetChildren(SubsetGroup group, ContactNameComparator comparator) {
        // 创建新的子项列表，保持顺序：在线 -> 离线 -> 停用
        sortAndPartitionChildren(group, comparator);
    }

    /**
     * Only group headers consume the long press by returning true; friend rows return false.
     */
    private boolean onSubsetItemLongClick(BaseQuickAdapter adapter, View view, int position) {
        BaseNode item = subsetAdapter.getItem(position);
        if (item instanceof SubsetGroup) {
            SubsetGroup group = (SubsetGroup) item;
            showManagerPopup(group.getSubset());
            return true;
        }
        return false;
    }

    /**
     * The popup's status bar and theme follow dark mode, and its manage action opens
     * SubsetManagerActivity for modification.
     */
    public final void showManagerPopup(SubsetEntity subset) {
        SubsetManagerPop managerPop = new SubsetManagerPop(getActivity())
                .setOnManageListener(this::openSubsetManager);
        new PopupHelper.Builder(getActivity())
                .setLightStatusBar(!UiModeUtil.isDarkMode(getActivity()))
                .setShadowBackground(false)
                .setDarkTheme(UiModeUtil.isDarkMode(getActivity()))
                .createPopup(managerPop)
                .show();
    }

    private void openSubsetManager() {
        SubsetManagerActivity.launchForModify(activity);
    }

    /**
     * Opens the contact detail by the friend's user UID; a null node does nothing.
     */
    private void openContactDetail(FriendNode node) {
        if (node != null)
            ContactDetailActivity.start(getActivity(), node.getContact().getFriendUserUID());
    }

    /**
     * Example: children A online, B disabled and online, C offline, D online. After the name sort,
     * B goes to the disabled list first, A and D are online (count 2) and C is offline, giving A,
     * D, C, B. Stream filters keep the name order inside each part, and disabled friends never
     * count as online.
     */
    public static void sortAndPartitionChildren(SubsetGroup group, ContactNameComparator comparator) {
        List<BaseNode> nodes = new ArrayList<>();
        // 首先给所有FriendNode设置在线状态
        List<BaseNode> allFriendNodes = group.getChildNode()
                .stream()
                .map(node -> applyPresence(node))
                .collect(Collectors.toList());

        // 对所有好友节点按名称排序
        Collections.sort(allFriendNodes, comparator);

        // 从已排序的列表中分离出停用状态的节点
        List<BaseNode> statusNotUseNodes = allFriendNodes.stream()
                .filter(node -> isDisabledNode(node))
                .collect(Collectors.toList());

        // removeAll drops every node equal to one already taken, so later filters see only the
        // rest.
        allFriendNodes.removeAll(statusNotUseNodes);

        // 从剩余的节点中分离出在线好友
        List<BaseNode> onlineNodes = allFriendNodes.stream()
                .filter(node -> isOnlineNode(node))
                .collect(Collectors.toList());
        group.getSubset().setOnlineCount(onlineNodes.size());

        allFriendNodes.removeAll(onlineNodes);

        // 从剩余的节点中分离出离线好友
        List<BaseNode> offlineNodes = allFriendNodes.stream()
                .filter(node -> isOfflineNode(node))
                .collect(Collectors.toList());

        // Offline is the exact complement of online, so nothing remains after this step.
        allFriendNodes.removeAll(offlineNodes);

        // 此时 allFriendNodes 应该为空，因为所有节点都被分类了
        // 但如果 allFriendNodes 仍包含节点，说明是异常情况，这里不做处理

        // 按顺序添加：在线好友 -> 离线好友 -> 停用好友
        nodes.addAll(onlineNodes);
        nodes.addAll(offlineNodes);
        nodes.addAll(statusNotUseNodes);
        group.setChildNode(nodes);
    }

    // 给FriendNode设置在线状态
    public static BaseNode applyPresence(BaseNode baseNode) {
        // Every child must be a FriendNode, or these helpers throw ClassCastException.
        FriendNode node = (FriendNode) baseNode;
        ContactEntity contact = node.getContact();
        // The online flag is written into the node itself, and the same node is returned for the
        // stream.
        node.setOnline(OnlineStatusNotifier.getInstance()
                .isOnline(contact.getFriendUserUID()));
        return baseNode;
    }

    public static boolean isDisabledNode(BaseNode baseNode) {
        FriendNode node = (FriendNode) baseNode;
        return node.getContact().isStatusDisabled();
    }

    public static boolean isOnlineNode(BaseNode baseNode) {
        FriendNode node = (FriendNode) baseNode;
        return node.isOnline();
    }

    public static boolean isOfflineNode(BaseNode baseNode) {
        FriendNode node = (FriendNode) baseNode;
        return !node.isOnline();
    }

    /**
     * Each call sends its own request, so two events close together run two syncs.
     */
    public static void triggerSubsetSync(String userUid) {
        syncSubsetList(userUid);
    }

    // 同步子集列表
    public static void syncSubsetList(String userUid) {
        // Stored per user, e.g. uid "u1" uses "SubsetList_lastSyncTime_u1" and
        // "SubsetList_lastSyncTime_u1_roleId".
        String key = "SubsetList_lastSyncTime_" + userUid;
        String lastSyncTime = SPUtils.getInstance().getString(key, "0");
        SubsetListApi contactList = new SubsetListApi()
                .setUserUid(userUid);

        /**
         *  身份（roleId）有变化或首次同步时全量同步
         *  否则 按照增量更新的方式 同步数据
         */
        String keyRoleId = key + "_roleId";
        // A missing flag reads as true, which forces a full sync until one full sync with data
        // succeeds.
        boolean flag = SPUtils.getInstance().getBoolean(keyRoleId, true);
        if ("0".equals(lastSyncTime) || flag) {
            // 如果为空 那么说明是首次更新 或者 身份直接切换点
        } else {
            // 否则 按照增量更新的方式 同步数据
            contactList.setLastSyncTime(Long.parseLong(lastSyncTime));
        }
        HttpRequestHelper.request(contactList, new RequestCallback<HttpData<List<SubsetEntity>>>(new GenericTypeHolder<>()) {

            @Override
            public void onSucceed(HttpData<List<SubsetEntity>> data) {
                // A null or empty list leaves the database and saved state untouched, but
                // listeners are still told to reload.
                if (data.getData() != null && !data.getData().isEmpty()) {
                    if ("0".equals(lastSyncTime) || flag) {
                        // A full sync replaces the user's subsets, then saves the time and clears
                        // the role flag so that the next sync is incremental.
                        ContactDaoManager.getInstance().clearSubsets(userUid);

                        for (SubsetEntity contact : data.getData()) {
                            ContactDaoManager.getInstance().insertOrReplace(userUid, contact);
                        }

                        SPUtils.getInstance().put(key, TimeUtil.now() + "");

                        SPUtils.getInstance().put(keyRoleId, false);
                    } else {
                        for (SubsetEntity contact : data.getData()) {
                            // In incremental mode, delFlag 1 deletes the subset and calls
                            // updateAfterDeleteSubset for it, but only when it exists locally;
                            // delFlag 0 upserts, and other values are skipped.
                            if (contact.getDelFlag() == 1 && ContactDaoManager.getInstance().hasSubset(userUid, contact.getUgUuid())) {
                                ContactDaoManager.getInstance().deleteSubset(userUid, contact.getUgUuid());
                                ContactDaoManager.getInstance().updateAfterDeleteSubset(userUid, contact.getUgUuid());
                            }
                            if (contact.getDelFlag() == 0) {
                                ContactDaoManager.getInstance().insertOrReplace(userUid, contact);
                            }
                        }
                    }
                }
                // Posted after any success and also on failure below, so the tab always reloads
                // from the database.
                onSubsetListUpdated("");
            }

            @Override
            public void onFail(Exception e) {
                onSubsetListUpdated("");
            }
        });
    }

    // 处理子集列表更新事件
    public static void onSubsetListUpdated(String event) {
        // Forwards the event string unchanged; loadSubsets ignores it.
        postSubsetListChanged(event);
    }

    // 在UI线程发送子集列表变更事件
    public static void postSubsetListChanged(String userId) {
        // runOnUiThread makes the channel update run on the UI thread, whichever thread the
        // request callback uses.
        ThreadUtils.runOnUiThread(() -> sendSubsetListChanged(userId));
    }

    // 发送子集列表变更事件到UI
    public static void sendSubsetListChanged(String userId) {
        AppEventBus.getInstance().getChannel("updateSubsetList").setValue(userId);
    }

    // 监听连接状态变化
    private void onConnectStatusChanged(boolean isConnected, String error, String type) {
        // Only the error argument is used, and it is passed as a contact UID; isConnected and type
        // are ignored.
        refreshSubsetFriend(error);
    }
}
