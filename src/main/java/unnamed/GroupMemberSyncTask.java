/*
 * Keeps a group's member cache in ChatMessageManager current and reports it to a
 * GroupMembersCallback through SdkManager's main handler. State persists in SPUtils under two keys
 * built from the user and group ids: a string sync time for members and a long fetch time for
 * active points. Within the task, pageNumber carries fetchActivePoints across pages, and
 * removedUids is filled by syncMembers and handed on by run. All network calls block, so run needs
 * a background thread, while every callback is posted to the main handler.
 */
package unnamed;

import android.text.TextUtils;

import com.blankj.utilcode.util.SPUtils;
import com.lorbedor.imsdk.R;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.GroupGetMemberActivePointsListApi;
import com.lorbedor.imsdk.http.api.GroupGetMemberListSyncApi;
import com.lorbedor.imsdk.http.api.RobotListApi;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Loads group members. It optionally posts the cache first, then runs an incremental member sync
 * and robot fetch, then posts the cache again. Callbacks run on the main handler.
 */
public class GroupMemberSyncTask implements Runnable {
    /**
     * The field is public and mutable; run checks it for null or empty, and the other methods use
     * it as is.
     */
    public String groupId;
    /**
     * May be null, in which case notifyFail and notifySuccess do nothing.
     */
    public GroupMembersCallback callback;
    // 是否先从本地缓存刷新
    public boolean refreshFirst;

    public GroupMemberSyncTask(String groupId, boolean refreshFirst, GroupMembersCallback callback) {
        this.groupId = groupId;
        this.callback = callback;
        this.refreshFirst = refreshFirst;
    }

    /**
     * Called only inside main-handler posts, so the callback field is read at delivery time.
     */
    private void notifyFail(int errorCode, String errorMsg) {
        if (callback != null) {
            callback.onFail(errorCode, errorMsg);
        }
    }

    private void notifySuccess(List<GroupMember> members) {
        if (callback != null) {
            callback.onSuccess(members);
        }
    }

    /**
     * Posting rather than calling directly means failures always arrive on the main handler, even
     * when run works on a background thread.
     */
    public final void postFail(int errorCode, String errorMsg) {
        SdkManager.getInstance().getMainHandler().post(() -> notifyFail(errorCode, errorMsg));
    }

    /**
     * The list is posted by reference, so the receiver gets the same list object.
     */
    public final void postSuccess(List<GroupMember> members) {
        SdkManager.getInstance().getMainHandler().post(() -> notifySuccess(members));
    }

    // 活跃值分页请求的当前页码
    public int pageNumber = 1;

    /**
     * 同步群聊成员
     *
     * @return 是否有同步到数据
     */
    public final boolean syncMembers() {
        // One sync time per user and group; the two ids are concatenated without a separator.
        String lastSyncTimeKey = "GroupMemberList_lastSyncTime_" + SdkManager.getInstance().getConfig().getUserUid() + groupId;
        // This value is sent unchanged on every page of one pass.
        long lastSyncTime = 0L;
        try {
            // A missing or unparsable stored value leaves 0, which requests a full sync. Negative
            // values are clamped to 0.
            lastSyncTime = Math.max(0L, Long.parseLong(SPUtils.getInstance().getString(lastSyncTimeKey, "0")));
        } catch (Exception e) {
            e.printStackTrace();
        }

        // pageFlag drives the loop and page is the 1-based page number requested. queryTime stays
        // 0 unless page 1 has records.
        boolean pageFlag = true;
        long queryTime = 0L;
        boolean isSuccess = true;
        boolean hasData = false;
        int page = 1;
        // Pages of 500 are requested until a page comes back short. An empty page exits through
        // the break below without marking failure; a failed response or an exception sets
        // isSuccess false.
        while (pageFlag) {
            try {
                // Each page is a blocking post; only the page number changes between requests.
                HttpData<GroupGetMemberListSyncApi.Response> response = SDKHttpEngine.post(new GroupGetMemberListSyncApi()
                        .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                        .setGroupId(groupId)
                        .setLastSyncTime(lastSyncTime)
                        .setPageNumber(page)
                        .setPageSize(500), new ResponseClass<HttpData<GroupGetMemberListSyncApi.Response>>() {
                });

                // A null reply, a failed one or one with null data marks the sync failed and
                // reaches the break.
                if (response != null && response.isSucceed() && (response.getData() != null)) {
                    // If getRecords returns null, the call throws inside the try and the catch
                    // treats it as a failure.
                    if (!response.getData().getRecords().isEmpty()) {
                        hasData = true;
                        List<GroupMember> records = response.getData().getRecords();
                        // queryTime comes from the first record of page 1 and becomes the next
                        // lastSyncTime.
                        if (page == 1 && !records.isEmpty()) {
                            queryTime = response.getData().getRecords().get(0).getLatestUpdateTime();
                        }
                        ImLogger.info("获取群聊成员列表成功");
                        ArrayList<GroupMember> models = new ArrayList<>();
                        for (GroupMember rmm : response.getData().getRecords()) {
                            // Members flagged as deleted (isDel == 1) are removed from the cache
                            // and not copied.
                            if (1 == rmm.getIsDel()) {
                                ChatMessageManager.getInstance().removeMember(groupId, rmm.getUserUid());
                                // The uid is kept for run, which passes the list to
                                // ImClientManager.notifyMembersSynced.
                                removedUids.add(rmm.getUserUid());
                                continue;
                            }
                            // Only the fields listed here are copied, so the copy lacks, for
                            // example, the update time and the deletion flag.
                            GroupMember gm = new GroupMember();
                            gm.setUserUid(rmm.getUserUid());
                            gm.setUserAvatar(rmm.getUserAvatar());
                            gm.setUserNickname(rmm.getUserNickname());
                            gm.setNicknameInGroup(rmm.getNicknameInGroup());
                            gm.setRemarks(rmm.getRemarks());
                            gm.setRole(rmm.getRole());
                            gm.setDisableStatus(rmm.getDisableStatus());
                            gm.setRoleName(rmm.getRoleName());
                            gm.setRoleNameEn(rmm.getRoleNameEn());
                            gm.setHeadWearUrl(rmm.getHeadWearUrl());
                            gm.setRoleId(rmm.getRoleId());
                            // 把更新后的成员数据缓存到本地数据库
                            models.add(gm);

                            // The server record itself is cached, not the copy built above.
                            ChatMessageManager.getInstance().cacheMember(groupId, rmm);
                        }

                        // A full page means more may follow. A total of exactly 500 costs one
                        // extra request that returns empty.
                        pageFlag = records.size() >= 500;
                        // Example: 1200 members come back in pages of 500, 500 and 200. The third
                        // page sets pageFlag false, so the loop ends after three requests.
                        if (pageFlag) page++;
                        hasData = true;
                        // continue skips the break, so the while condition decides whether another
                        // page is requested.
                        continue;
                    }
                } else {
                    isSuccess = false;
                }
            } catch (Exception e) {
                pageFlag = false;
                isSuccess = false;
                e.printStackTrace();
            }
            // Reached after an empty page, a failed reply or an exception, and each of these ends
            // the loop.
            break;
        }

        // The sync time is saved only if no exception or failed response occurred and page 1 had a record. Otherwise
        // the previous time is kept and the next sync repeats the range.
        if (isSuccess && queryTime > 0) {
            try {
                // If clearChatFlag throws, the new time is not stored and the error is only
                // logged.
                SdkManager.getInstance().clearChatFlag(groupId);
                // Stored as a string because the start of this method reads the key with getString
                // and parses it.
                SPUtils.getInstance().put(lastSyncTimeKey, queryTime + "");
                // The "_roleId" flag lives under the sync-time key plus that suffix and is reset
                // to false.
                lastSyncTimeKey += "_roleId";
                SPUtils.getInstance().put(lastSyncTimeKey, false);
            } catch (Exception e) {
                ImLogger.error("保存同步时间失败: " + e.getMessage());
            }
        }

        // True whenever any page had records, even if every one was a deletion.
        return hasData;

    }

    /**
     * 获取群成员活跃值
     *
     * @param activePointLastSyncTimeKey 上次同步的时间缓存key
     * @param lastSyncTime               上次同步的时间毫秒
     * @param members                    群聊成员列表
     */
    public final void fetchActivePoints(String activePointLastSyncTimeKey, long lastSyncTime, List<GroupMember> members) {
        // pageNumber is an instance field, advanced by the recursion below and not reset here, so
        // later calls on this task start from the last page reached.
        GroupGetMemberActivePointsListApi activePointsListApi = new GroupGetMemberActivePointsListApi()
                .setPageNumber(this.pageNumber)
                .setGroupId(groupId)
                .setPageSize(500);
        // A lastSyncTime of 0 omits the filter and fetches every member's points.
        if (0 != lastSyncTime) {
            // The same time is sent on every page of one pass.
            activePointsListApi.setLastSyncTime(lastSyncTime);
        }
        try {
            // The catch below is empty, so a failed page ends the pass silently and the stored
            // fetch time keeps its old value.
            HttpData<GroupGetMemberActivePointsListApi.Response> response = SDKHttpEngine.post(activePointsListApi, new ResponseClass<HttpData<GroupGetMemberActivePointsListApi.Response>>() {
            });
            // A reply without items is handled like a failure: nothing is saved and the recursion
            // stops.
            if (response != null && response.isSucceed() && (response.getData() != null) && response.getData().getItems() != null) {
                GroupGetMemberActivePointsListApi.Response data = response.getData();
                for (GroupGetMemberActivePointsListApi.Response.Records value : data.getItems()) {
                    // Scores are saved page by page, so pages that arrived before a failure stay
                    // saved.
                    ChatMessageManager.getInstance().saveActivePoints(groupId, value.getMemberUid(), value.getActivityScore(), value.getDailyScore());
                }
                // Recurses once per page. The sync time is stored only after the final page, so a
                // failure midway leaves it unchanged and all pages are fetched again next time.
                if (data.getCurrentPage() < data.getPages()) {
                    // Example: with 3 pages and pageNumber starting at 1, the method recurses
                    // twice to fetch pages 2 and 3, and leaves pageNumber at 3.
                    this.pageNumber++;
                    fetchActivePoints(activePointLastSyncTimeKey, lastSyncTime, members);
                } else {
                    // 保存最后的同步时间
                    SPUtils.getInstance().put(activePointLastSyncTimeKey, TimeUtil.currentMillis());
                }
            }
        } catch (Exception e) {
        }
    }

    /**
     * 获取群聊机器人成员列表
     */
    public final void fetchRobotMembers() {
        // Robots are requested with a GET and only by group id, unlike the member calls, which use
        // POST.
        RobotListApi robotListApi = new RobotListApi().setGroupId(this.groupId);
        try {
            HttpData<List<RobotListApi.RobotModel>> resp = SDKHttpEngine.get(robotListApi, new ResponseClass<HttpData<List<RobotListApi.RobotModel>>>() {
            });
            // A failed reply, or any exception, caches nothing and removes nothing here.
            if (null != resp && resp.isSucceed() && null != resp.getData()) {
                for (RobotListApi.RobotModel rbm : resp.getData()) {
                    GroupMember member = new GroupMember();
                    // Robot uids are stored as strings.
                    member.setUserUid(rbm.getUserUid() + "");
                    member.setUserNickname(rbm.getRobotName());
                    member.setUserAvatar(rbm.getHeadPhoto());
                    // Robots are cached with role 3.
                    member.setRole(3);
                    ChatMessageManager.getInstance().cacheRobotMember(this.groupId, member);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 加载群聊缓存成员
     */
    public final void loadCachedMembers() {
        // The result is used directly with isEmpty, so getCachedMembers must not return null.
        List<GroupMember> members = ChatMessageManager.getInstance().getCachedMembers(this.groupId);
        // With an empty cache nothing is posted and active points are not refreshed.
        if (!members.isEmpty()) {
            // Posted before the active-point check, so the screen fills without waiting for that
            // network call.
            postSuccess(members);

            // This key differs from the member sync key and holds a long rather than a string.
            String activePointLastSyncTimeKey = "GroupMemberListActivity_" + SdkManager.getInstance().getConfig().getUserUid() + groupId;
            long lastSyncTime = SPUtils.getInstance().getLong(activePointLastSyncTimeKey, 0);
            // If bootInfo is not a JSON object containing "mConfigInfo", a JSONException skips the
            // active-points refresh. The cached members have already been posted by then.
            String bootInfo = SPUtils.getInstance().getString("bootInfo");
            try {
                JSONObject jbi = (new JSONObject(bootInfo)).getJSONObject("mConfigInfo");
                // The interval is in seconds and defaults to 300 (5 minutes). A value of 0 or
                // below disables the refresh.
                long activePointInterval = 300L;
                if (jbi.has("member_active_points_interval")) {
                    activePointInterval = jbi.getLong("member_active_points_interval");
                }
                if (activePointInterval > 0) {
                    // Milliseconds to seconds. A lastSyncTime of 0 yields a huge difference, so
                    // the first load always fetches.
                    long diffTime = (TimeUtil.currentMillis() - lastSyncTime) / 1000;
                    // Example: with an interval of 300 and a last fetch 400 s ago, diffTime is 400
                    // and points are fetched; at 250 s they are not.
                    if (diffTime > activePointInterval) {
                        fetchActivePoints(activePointLastSyncTimeKey, lastSyncTime, members);
                        // The locator is refreshed only after every page of active points was
                        // requested, and only when one is registered.
                        if (ImClientManager.getInstance().getLocator() != null) {
                            ImClientManager.getInstance().getLocator().refresh();
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void run() {
        // isEmpty also covers null, so any missing id fails at once with code 1401 and a localized
        // message, and nothing else runs.
        if (groupId == null || TextUtils.isEmpty(groupId)) {
            ImLogger.error("获取群聊信息异常");
            postFail(1401, SdkManager.getInstance().getStringById(R.string.error_group_no_group_id));
            return;
        }

        // With refreshFirst, cached members are shown before the network sync starts.
        if (this.refreshFirst) {
            // This first load may itself fetch active points, so it can block on the network
            // before the sync begins.
            loadCachedMembers();
        }

        boolean syncResult = syncMembers();
        if (syncResult) {
            // Called on this worker thread, not through the main handler.
            ImClientManager.getInstance().notifyMembersSynced(removedUids);
        }
        // Robots are fetched on every run, whatever the sync returned.
        fetchRobotMembers();

        // 只有在进行了缓存刷新的情况下，才会在有同步到数据之后，刷新数据
        if (this.refreshFirst && !syncResult) {
            // Example: with refreshFirst set and no synced records, the cache already shown stands
            // and no second post happens. Without refreshFirst, the cache is always posted below,
            // even after a failed sync.
            return;
        }

        // This second load repeats the active-point interval check and may fetch points again.
        loadCachedMembers();
    }

    /** Members the last sync found removed from the group (told to the open group chat). */
    public final List<String> removedUids = new ArrayList<>();
}
