/*
 * Pulls a user's friends, groups and friend subsets (ugUuid) from server APIs into a per-user
 * local database, then refreshes each stored friend's online flag. Each fetch reads a last-sync
 * time and a "_roleId" flag from SPUtils: if a time is stored and the flag is false, only changes
 * since that time are requested; otherwise everything is reloaded. Contact, group and online-ID
 * lists are paged, and the next page is requested from the previous page's HTTP callback. Contact
 * and group rows are buffered in shared static lists under a lock on this class and written in one
 * batch once the buffered count matches the reported page count. Progress and list changes go out
 * on AppEventBus channels, and the syncing flag stops syncGroupListIfStale from starting a second
 * group chain.
 */
package unnamed;

import androidx.annotation.Nullable;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.ThreadUtils;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.api.ContactListApi;
import com.lorbedor.imsdk.contact.api.FriendDetailApi;
import com.lorbedor.imsdk.contact.api.GroupListApi;
import com.lorbedor.imsdk.contact.api.OnlineFriendIdsApi;
import com.lorbedor.imsdk.contact.api.SubsetListApi;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.db.greendao.DaoSession;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.contact.model.SubsetEntity;

import java.util.ArrayList;
import java.util.List;

public class ContactSyncManager {
    /**
     * 1-based page of the next contact request; advanced by nextContactPage and set back to 1 only
     * by resetAndSyncAll.
     */
    public static int contactPage = 1;
    /**
     * Contact rows waiting to be inserted or replaced. Filled on IO threads under the class lock
     * and cleared inside the write transaction once every page is in.
     */
    public static List<ContactEntity> contacts = new ArrayList<>();
    /**
     * Contact rows from an incremental sync whose status is not 1; they are deleted from the
     * database in the same batch as the inserts.
     */
    public static List<ContactEntity> del_contacts = new ArrayList<>();

    public static int groupPage = 1;
    public static List<GroupEntity> groups = new ArrayList<>();
    public static List<GroupEntity> del_groups = new ArrayList<>();
    /**
     * Counts incremental group rows marked as removed that have no local copy. They are neither
     * inserted nor deleted, but they must still count toward the page-completion total. Reset
     * after each flush and by resetAndSyncAll.
     */
    private static int groupRowsSkipped = 0;

    /**
     * True while a group sync chain runs. It is cleared on the last page, on an empty response, on
     * failure and on any exception.
     */
    public static boolean syncing;

    /**
     * Page of the next online-ID request; set back to 1 only by resetAndSyncAll.
     */
    public static int onlinePage = 1;

    /**
     * Online friend IDs gathered across pages. They are cleared when a non-empty first page
     * arrives.
     */
    public static List<String> onlineFriendIds = new ArrayList<>();

    public static boolean loaded = false;

    /**
     * 重置并重新获取全部数据
     */
    public static void resetAndSyncAll(String userUid) {
        // The returned session is not kept; the call is made only for its effect on
        // ContactDaoManager before any fetch starts.
        ContactDaoManager.getInstance().getDaoSession(userUid);

        //重置分页信息
        contactPage = 1;
        onlinePage = 1;
        // New empty buffers mean the page-completion count for this chain starts at zero.
        contacts = new ArrayList<>();
        del_contacts = new ArrayList<>();

        // The request is asynchronous, so the contact chain and the group and subset fetches below
        // run at the same time.
        fetchContactList(userUid);

        //重置分页信息
        groupPage = 1;
        groups = new ArrayList<>();
        del_groups = new ArrayList<>();
        groupRowsSkipped = 0;

        // Set directly rather than checked, so syncGroupListIfStale returns early while this group
        // chain runs.
        syncing = true;
        fetchGroupList(userUid);

        // Subsets come in a single unpaged request.
        fetchSubsetList(userUid);
    }

    public static void setSubsetListValue(String value) {
        // Uses setValue directly, so callers must already be on the UI thread;
        // postSubsetListUpdate makes that switch.
        AppEventBus.getInstance().with("updateSubsetList").setValue(value);
    }

    public static void setGroupListValue(String value) {
        AppEventBus.getInstance().with("updateGroupList").setValue(value);

    }

    /**
     * Switches to the UI thread before setValue, so it can be called from the background flush in
     * fetchGroupList.
     */
    public static void postGroupListUpdate(String groupId){
        ThreadUtils.runOnUiThread(() -> {
            setGroupListValue(groupId);
        });
    }

    public static void postSubsetListUpdate(String value) {
        ThreadUtils.runOnUiThread(() -> {
            setSubsetListValue(value);
        });
    }

    /**
     * 获取单个好友详情信息
     * 如果好友不存在则插入
     * 如果好友存在则更新
     * 如果好友不在分组，则判断分组是否存在，如果不存在则自动执行拉取分组列表的方法
     */
    public static void fetchFriendDetail(String friendUserUid,String userUid) {
        HttpRequestHelper.postAsync(new FriendDetailApi()
                        .setFriendUserUid(friendUserUid)
                        .setUserUid(userUid),
                new HttpCallback<HttpData<ContactEntity>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<ContactEntity> result) {
                        if (result.getData() != null) {
                            ContactEntity friendInfo = result.getData();
                            OnlineStatusNotifier.getInstance().notifyOnlineStatus(friendInfo.isOnline(), friendInfo.getFriendUserUID());
                            ContactDaoManager.getInstance().insertOrReplace(userUid, friendInfo);
                            // System users skip the subset check. If the friend's ugUuid is not
                            // stored locally, the whole subset list is fetched again.
                            if(!friendInfo.isUserTypeSystem() && !ContactDaoManager.getInstance().hasSubset(userUid,friendInfo.getUgUuid()))
                            {
                                ContactSyncManager.syncSubsetList(userUid);
                            }
                            // postValue can be called from the callback thread without switching
                            // to the UI thread.
                            AppEventBus.getInstance().with("updateFriendList").postValue("");
                        }
                    }

                    @Override
                    public void onFail(Exception e) {

                    }
                });
    }


    /**
     * Read-modify-write on the local group row; nothing happens if the group is not stored.
     */
    public static void setGroupAvatar(String userUid, String groupId, String value) {
        GroupEntity groupEntity = ContactDaoManager.getInstance().getGroup(userUid, groupId);
        if (groupEntity != null) {
            groupEntity.setGroupAvatar(value);
            ContactDaoManager.getInstance().insertOrReplace(userUid, groupEntity);
        }
    }

    public static void setGroupName(String userUid, String groupId, String value) {
        GroupEntity groupEntity = ContactDaoManager.getInstance().getGroup(userUid, groupId);
        if (groupEntity != null) {
            groupEntity.setGroupName(value);
            ContactDaoManager.getInstance().insertOrReplace(userUid, groupEntity);
        }
    }


    /**
     * Starts a group chain only for an incremental sync, when a sync time is stored and the flag
     * is false. In every other case it clears syncing and returns, so a first full load has to
     * come from resetAndSyncAll. Only groupPage is reset here.
     */
    public static void syncGroupListIfStale(String userUid) {
        if (syncing) return;

        // setSyncing returns its argument, so this assignment and the call store the same value.
        syncing = setSyncing(true);
        try {
            groupPage = 1;
            //获取上次同步时间
            String key = "GroupList_lastSyncTime_" + userUid;
            // For user "u1" the keys are "GroupList_lastSyncTime_u1" and
            // "GroupList_lastSyncTime_u1_roleId". A missing time reads as "0", meaning never
            // synced.
            String lastSyncTime = SPUtils.getInstance().getString(key, "0");

            String keyChangeRole = key + "_roleId";
            // The flag defaults to true, so a user with no stored flag is treated as needing a
            // full load.
            boolean needInitData = SPUtils.getInstance().getBoolean(keyChangeRole, true);
            if (!"0".equals(lastSyncTime) && !needInitData){
                fetchGroupList(userUid);
            }else{
                syncing = setSyncing(false);
            }

        }catch (Exception e){
            // Clearing syncing here stops a failed start from blocking later calls.
            e.printStackTrace();
            syncing = setSyncing(false);
        }

    }

    /**
     * 更新分组列表缓存
     */
    public static void syncSubsetList(String userUid) {
        fetchSubsetList(userUid);
    }

    /**
     * Returns the live shared buffer, not a copy; the flush code adds to and clears it through
     * this getter.
     */
    public static List getContacts() {
        return contacts;
    }

    public static List getDeletedContacts() {
        return del_contacts;
    }

    /**
     * Returns the value it stored so callers can write syncing = setSyncing(x).
     */
    public static boolean setSyncing(boolean syncing) {
        ContactSyncManager.syncing = syncing;
        return syncing;
    }

    public static void notifySubsetListUpdate(String value) {
        postSubsetListUpdate(value);
    }

    public static int getOnlinePage() {
        return onlinePage;
    }

    /**
     * Post-increment: from 1 it returns 1 and leaves the field at 2. Callers ignore the result and
     * read getOnlinePage again.
     */
    public static int nextOnlinePage() {
        return onlinePage++;
    }

    public static List getOnlineFriendIds() {
        return onlineFriendIds;
    }

    public static int getContactPage() {
        return contactPage;
    }

    public static int nextContactPage() {
        return contactPage++;
    }

    /**
     * Re-entry point that the contact callback uses to request the next page.
     */
    public static void continueContactSync(String userUid) {
        fetchContactList(userUid);
    }

    public static void startOnlineStatusSync(String userUid,int pageCount) {
        fetchOnlineFriendIds(userUid, pageCount);
    }

    public static List getGroupsToDelete() {
        return del_groups;
    }

    public static List getGroupsToInsert() {
        return groups;
    }

    public static void notifyGroupListUpdate(String groupId) {
        postGroupListUpdate(groupId);
    }

    public static int getGroupPage() {
        return groupPage;
    }

    public static int nextGroupPage() {
        return groupPage++;
    }

    public static void resumeGroupSync(String userUid) {
        fetchGroupList(userUid);
    }

    /**
     * 删除本地对应的群
     */
    public static void deleteGroup2(String userUid, String groupId) {
        // Removes only the local row; no server call is made.
        ContactDaoManager.getInstance().deleteGroup(userUid, groupId);
    }


    /**
     * Requests page contactPage with 100 rows starting at (contactPage - 1) * 100, so page 3
     * starts at row 200. It is called once per page until the server's page count is reached.
     */
    public static void fetchContactList(final String userUid) {
        // A 0 % progress event is posted at the start of every page request, not only the first.
        AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30002, 100.0, 0.0));

        final String key = "ContactList_lastSyncTime_"+userUid;
        final String lastSyncTime = SPUtils.getInstance().getString(key,"0");

        final String keyChangeRole = key + "_roleId";
        final boolean needInitData = SPUtils.getInstance().getBoolean(keyChangeRole, true);
        ContactListApi contactListApi = new ContactListApi()
                .setPageNumber(contactPage)
                .setPageSize(100)
                .setPageStart((contactPage - 1)* 100)
                .setUserUid(userUid);
        // The last-sync time is sent only for an incremental sync; a full load omits it so the
        // server returns every row.
        if(!"0".equals(lastSyncTime) && !needInitData){
            contactListApi.setLastSyncTime(Long.parseLong(lastSyncTime));
        }
        HttpRequestHelper.postAsync(contactListApi, new HttpCallback<HttpData<ContactListApi.ContactsResult>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<ContactListApi.ContactsResult> result) {
                LogUtils.dTag("ContactInitializer", "onSucceed: " + result);
                if (result.getData() != null) {
                    int pageCount = result.getData().getPages();
                    result.getData().getCurrent();

                    // Buffering and any database write happen on an IO thread, while the next page
                    // request below is sent from this callback without waiting.
                    if(result.getData().getRows() != null && !result.getData().getRows().isEmpty()){
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                            @Nullable
                            @Override
                            public Object doInBackground() {
                                // The lock serialises background tasks from consecutive pages,
                                // which may overlap because page requests do not wait for them.
                                synchronized (ContactSyncManager.class) {
                                for (ContactEntity friendInfo : result.getData().getRows()) {
                                    if(friendInfo.isUserFileHelper()){
                                        // The nickname is replaced before generatePy runs, so
                                        // generatePy sees the replaced name.
                                        friendInfo.setNickname(StringUtils.getString(R.string.contact_file_helper));
                                    }
                                    friendInfo.generatePy();
                                    // A full load keeps every row whatever its status.
                                    if("0".equals(lastSyncTime) || needInitData){
                                        contacts.add(friendInfo);
                                    } else {
                                        // In an incremental sync only status 1 is kept. Any other
                                        // status sends the row to the delete list and deletes its
                                        // conversation through SdkManager.
                                        if(friendInfo.getStatus().intValue() == 1){
                                            contacts.add(friendInfo);
                                        } else {
                                            del_contacts.add(friendInfo);

                                            //删除会话
                                            SdkManager.getInstance().deleteConversationOnly(friendInfo.getFriendUserUID());
                                        }
                                    }
                                }
                                // Flushes when the buffered rows, divided by 100 and rounded up,
                                // equal the reported page count. With 3 pages, 100 + 100 + 37 =
                                // 237 rows gives ceil(2.37) = 3 and flushes; after two pages, 200
                                // gives 2 and waits.
                                int page = (int) Math.ceil((getContacts().size() + getDeletedContacts().size()) / 100.0);
                                if (pageCount == page) {
                                    //数据获取完毕，开始存入数据库
                                    DaoSession daoSession = ContactDaoManager.getInstance().getDaoSession(userUid);
                                    // Inserts and deletes share one transaction, and the buffers
                                    // are cleared inside it, after the writes. The 100 % event is
                                    // posted there too.
                                    daoSession.runInTx(() -> {
                                        daoSession.getContactEntityDao().insertOrReplaceInTx((Iterable) getContacts());
                                        daoSession.getContactEntityDao().deleteInTx((Iterable) getDeletedContacts());
                                        getContacts().clear();
                                        getDeletedContacts().clear();
                                        AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30002, 100.0, 100.0));
                                    });
                                }
                                }
                                return null;// 后台线程执行
                            }

                            @Override
                            public void onSuccess(@Nullable Object o) {
                                // 主线程执行

                            }
                        });
                    }
                    // Example: with 4 pages, after page 1 the counter moves to 2 and progress 2 *
                    // 100 / 4 = 50.0 is posted before the next request.
                    if (result.getData().getPages() > getContactPage()) {
                        nextContactPage();
                        new StringBuilder().append("TYPE_FRIEND ").append(getContactPage() / result.getData().getPages() * 100);

                        AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30002, 100.0,
                                getContactPage() * 100.0 / result.getData().getPages()));

                        continueContactSync(userUid);
                    } else {
                        //更新SP
                        SPUtils.getInstance().put(key,""+ TimeUtil.currentTimeMillis());
                        SPUtils.getInstance().put(keyChangeRole,false);
                        //自动获取当前在线好友标识集合,并且根据此集合更新好友在线状态
                        startOnlineStatusSync(userUid, result.getData().getPages());
                    }
                }

            }

            @Override
            public void onFail(Exception e) {
                new StringBuilder().append("onFail: 获取好友信息失败-----》").append(e.toString());
                // On failure the progress is set to 100 so the indicator ends. For the logged-in
                // user, the stored nickname of the fixed contact id "100002" is set to the
                // contact_file_helper string.
                AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30002, 100.0, 100.0));

                LoginModel loginModel = AppConfig.getInstance().getLoginModel();
                if (loginModel != null) {
                    ContactDaoManager.getInstance().updateNickName(loginModel.getUserUID(), "100002", StringUtils.getString(R.string.contact_file_helper));
                }
            }
        });
    }

    /**
     * Same paging scheme as fetchContactList: page groupPage, 100 rows per page, start at
     * (groupPage - 1) * 100. It also owns the syncing flag for the chain.
     */
    public static void fetchGroupList(final String userUid) {
        try {
            AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30004, 100.0, 0.0));

            final String key = "GroupList_lastSyncTime_"+userUid;
            String lastSyncTime = SPUtils.getInstance().getString(key,"0");
            final String keyChangeRole = key + "_roleId";
            final boolean needInitData = SPUtils.getInstance().getBoolean(keyChangeRole, true);

            GroupListApi groupListApi = new GroupListApi()
                    .setPageNumber(getGroupPage())
                    .setPageSize(100)
                    .setPageStart((getGroupPage() - 1)* 100)
                    .setUserUid(userUid);
            if(!"0".equals(lastSyncTime) && !needInitData){
                groupListApi.setLastSyncTime(Long.parseLong(lastSyncTime));
            }
            HttpRequestHelper.postAsync(groupListApi, new HttpCallback<HttpData<GroupListApi.GroupResult>>(new GenericTypeHolder<>()) {
                @Override
                public void onSucceed(HttpData<GroupListApi.GroupResult> result) {
                    try {

                        if (result.getData() != null) {
                            int pageCount = result.getData().getPages();

                            if(result.getData().getRows() != null && !result.getData().getRows().isEmpty()){
                                ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                                    @Nullable
                                    @Override
                                    public Object doInBackground() {
                                        synchronized (ContactSyncManager.class) {
                                        // A full load inserts every row. In an incremental sync a
                                        // row with groupStatus 2 or leaveGroupStatus 1 counts as
                                        // removed.
                                        if("0".equals(lastSyncTime) || needInitData){
                                            for (GroupEntity groupEntity : result.getData().getRows()) {
                                                groupEntity.generatePy();
                                                getGroupsToInsert().add(groupEntity);
                                            }
                                        }else {
                                            for (GroupEntity groupEntity : result.getData().getRows()) {
                                                if (groupEntity.getGroupStatus() != 2
                                                        && groupEntity.getLeaveGroupStatus() != 1) {
                                                    groupEntity.generatePy();
                                                    getGroupsToInsert().add(groupEntity);
                                                } else {
                                                    // A removed group is queued for deletion only if it
                                                    // exists locally; otherwise it is just counted.
                                                    GroupEntity local = ContactDaoManager.getInstance().getGroup(userUid, groupEntity.getGroupId());

                                                    if (local != null) {
                                                        getGroupsToDelete().add(groupEntity);
                                                    } else {
                                                        groupRowsSkipped++;
                                                    }
                                                }
                                            }
                                        }
                                        // Skipped rows keep the total aligned with the pages
                                        // received. With 2 pages, a first page of 100 rows with 3
                                        // skipped and a second page of 1 row gives 98 + 3 = 101,
                                        // so ceil = 2 and the batch flushes; 98 alone would give 1
                                        // and never match.
                                        int currentPage = (int) Math.ceil((getGroupsToInsert().size() + getGroupsToDelete().size() + groupRowsSkipped) / 100.0);
                                        if (pageCount == currentPage) {
                                            DaoSession daoSession = ContactDaoManager.getInstance().getDaoSession(userUid);

                                            try {
                                                // Each group's status is pushed to GroupDbManager
                                                // before the rows are written. The insert and the
                                                // delete run as two separate transactions here.
                                                getGroupsToInsert().forEach(groupEntity -> syncGroupStatus((GroupEntity) groupEntity));
                                                daoSession.getGroupEntityDao().insertOrReplaceInTx((Iterable) getGroupsToInsert());
                                                daoSession.getGroupEntityDao().deleteInTx((Iterable) getGroupsToDelete());

                                                getGroupsToInsert().clear();
                                                getGroupsToDelete().clear();
                                                groupRowsSkipped = 0;

                                                ContactSyncManager.notifyGroupListUpdate("");
                                            } catch (Exception e) {
                                                new StringBuilder().append("").append(e.getMessage());
                                            }

                                        }
                                        }
                                        return null;// 后台线程执行
                                    }

                                    @Override
                                    public void onSuccess(@Nullable Object o) {
                                        // 主线程执行

                                    }
                                });
                            }
                            // Example: with 4 pages, after page 1 the counter becomes 2 and 2 *
                            // 100.0 / 4 = 50.0 is posted before the next request.
                            if (pageCount > getGroupPage()) {
                                nextGroupPage();
                                new StringBuilder().append("TYPE_GROUR 100").append(getGroupPage() / pageCount * 100);

                                AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30004, 100.0,
                                        getGroupPage() * 100.0 / pageCount));

                                resumeGroupSync(userUid);
                            } else{
                                // syncing is cleared when the last response arrives, possibly
                                // while the background flush is still running.
                                AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30004, 100.0, 100.0));

                                //更新SP
                                SPUtils.getInstance().put(key,""+TimeUtil.currentTimeMillis());
                                SPUtils.getInstance().put(keyChangeRole,false);
                                setSyncing(false);

                            }
                        } else {
                            // A response with no data ends the chain so later syncs are not
                            // blocked.
                            setSyncing(false);

                        }
                    }catch (Exception e){
                        e.printStackTrace();
                        setSyncing(false);

                    }

                }

                @Override
                public void onFail(Exception e) {
                    new StringBuilder().append("onFail: 获取群组列表失败---》").append(e.toString());
                    // Failure still finishes the progress, notifies group-list listeners and
                    // clears syncing.
                    AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30004, 100.0, 100.0));
                    notifyGroupListUpdate("");
                    setSyncing(false);
                }
            });
        }catch (Exception e){
            e.printStackTrace();
            // Catches errors raised while building the request, such as Long.parseLong on a stored
            // time that is not a number.
            syncing = setSyncing(false);
        }

    }

    private static void syncGroupStatus(GroupEntity groupEntity) {
        GroupDbManager.getInstance().updateGroupStatus(groupEntity.getGroupId(), groupEntity.getGroupStatus());
    }

    /**
     * Pages through online friend IDs with the same 100-row scheme. pageCount comes from the
     * contact list, not from this API's response.
     */
    public static void fetchOnlineFriendIds(String userUid,int pageCount) {
        OnlineFriendIdsApi onlineFriendIdsApi =  new OnlineFriendIdsApi()
                .setUserUid(userUid);
        onlineFriendIdsApi.setPageNumber(onlinePage)
                .setPageSize(100).setPageStart((onlinePage - 1)* 100).setUserUid(userUid);
        HttpRequestHelper.postAsync(onlineFriendIdsApi, new HttpCallback<HttpData<OnlineFriendIdsApi.OnlineResult>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<OnlineFriendIdsApi.OnlineResult> result) {
                if (result.getData() != null) {
                    if(result.getData().getRows() != null &&  result.getData().getRows().size() > 0){
                        // A non-empty first page starts a new ID set. If the first page is empty,
                        // the IDs from the previous run remain.
                        if(getOnlinePage() == 1){
                            getOnlineFriendIds().clear();
                        }
                        getOnlineFriendIds().addAll(result.getData().getRows());
                    }
                }
                // The chain advances whether or not the page had data, until onlinePage reaches
                // pageCount.
                if (pageCount > getOnlinePage()) {
                    nextOnlinePage();
                    startOnlineStatusSync(userUid, pageCount);
                } else {

                    // After the last page, every stored friend returned by getFriendPages is
                    // marked 1 if its ID is in the gathered list and 0 otherwise, and
                    // OnlineStatusNotifier is told either way.
                    ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Void>() {
                        @Nullable
                        @Override
                        public Void doInBackground() {
                            //遍历好友表更新在线状态：在线或者离线
                            List<ContactEntity> friendInfos = ContactDaoManager.getInstance().getFriendPages(SdkManager.getInstance().getConfig().getUserUid(),false);
                            for (ContactEntity friendInfo : friendInfos) {
                                if (getOnlineFriendIds().contains(friendInfo.getFriendUserUID())) {
                                    //online
                                    ContactDaoManager.getInstance().updateOnlineStatus(userUid, friendInfo.getFriendUserUID(), 1);
                                    OnlineStatusNotifier.getInstance().notifyOnlineStatus(true, friendInfo.getFriendUserUID());
                                } else {
                                    //offline
                                    ContactDaoManager.getInstance().updateOnlineStatus(userUid, friendInfo.getFriendUserUID(), 0);
                                    OnlineStatusNotifier.getInstance().notifyOnlineStatus(false, friendInfo.getFriendUserUID());
                                }
                            }
                            return null;// 后台线程执行
                        }

                        @Override
                        public void onSuccess(@Nullable Void unused) {
                        }
                    });

                }


            }

            @Override
            public void onFail(Exception e) {
                // A failure ends the chain, so online flags in the database are left unchanged.
                new StringBuilder().append("onFail: 获取当前在线好友标识集合---》").append(e.toString());

            }
        });

    }

    /**
     * Subsets come in one unpaged request and use the same last-sync time and flag rules as the
     * other lists.
     */
    public static void fetchSubsetList(String userUid) {
        AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30003, 100.0, 0.0));
        String key = "SubsetList_lastSyncTime_"+userUid;
        String lastSyncTime = SPUtils.getInstance().getString(key,"0");
        final SubsetListApi subsetListApi = new SubsetListApi().setUserUid(userUid);
        final String keyChangeRole = key + "_roleId";
        final boolean needInitData = SPUtils.getInstance().getBoolean(keyChangeRole, true);
        if(!"0".equals(lastSyncTime) && !needInitData) {
            subsetListApi.setLastSyncTime(Long.parseLong(lastSyncTime));
        }
        HttpRequestHelper.postAsync(subsetListApi, new HttpCallback<HttpData<List<SubsetEntity>>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<List<SubsetEntity>> result) {
                LogUtils.dTag("ContactInitializer", "onSucceed: " + result);
                if (result.getData() != null) {
                    // An empty list writes nothing, but listeners are still notified below.
                    if(result.getData().isEmpty()){
                    } else {
                        ThreadUtils.executeByIo(new ThreadUtils.SimpleTask<Object>() {
                            @Nullable
                            @Override
                            public Object doInBackground() {
                                // A full load replaces the whole table: deleteAll runs first,
                                // outside the transaction, then every row is inserted. Only this
                                // branch stores a new sync time and clears the flag.
                                if("0".equals(lastSyncTime) || needInitData){
                                    DaoSession daoSession = ContactDaoManager.getInstance().getDaoSession(userUid);
                                    daoSession.getSubsetEntityDao().deleteAll();
                                    daoSession.runInTx(() -> {
                                        daoSession.getSubsetEntityDao().insertOrReplaceInTx((Iterable) result.getData());
                                    });

                                    //更新SP
                                    SPUtils.getInstance().put(key, "" + TimeUtil.currentTimeMillis());
                                    SPUtils.getInstance().put(keyChangeRole,false);
                                } else {
                                    // delFlag 1 deletes a locally known subset and calls
                                    // updateAfterDeleteSubset; delFlag 0 inserts or replaces. Any
                                    // other delFlag value is ignored.
                                    for(SubsetEntity subsetEntity : result.getData()){
                                        if(subsetEntity.getDelFlag() == 1
                                                && ContactDaoManager.getInstance().hasSubset(userUid,subsetEntity.getUgUuid())){
                                            ContactDaoManager.getInstance().deleteSubset(userUid,subsetEntity.getUgUuid());
                                            ContactDaoManager.getInstance().updateAfterDeleteSubset(userUid,subsetEntity.getUgUuid());
                                        }
                                        if(subsetEntity.getDelFlag() == 0){
                                            ContactDaoManager.getInstance().insertOrReplace(userUid, subsetEntity);
                                        }
                                    }
                                }

                                return null;// 后台线程执行
                            }

                            @Override
                            public void onSuccess(@Nullable Object o) {
                                // 主线程执行

                            }
                        });
                    }

                }
                // Posted from the callback without waiting for the background write to finish.
                ContactSyncManager.notifySubsetListUpdate("");
                AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30003, 100.0, 100.0));
            }

            @Override
            public void onFail(Exception e) {
                new StringBuilder().append("onFail: 获取好友分组信息失败-----》").append(e.toString());

                ContactSyncManager.notifySubsetListUpdate("");
                AppEventBus.getInstance().with("dataloadingProgress").postValue(new LoadingProgressEvent(30003, 100.0, 100.0));
            }
        });
    }
}
