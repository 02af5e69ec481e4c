/*
 * Runs on its own thread to load the signed-in user's conversation list. run() first reads local
 * rows in pages, then pulls the list from the server when syncServer is true. Each result reaches
 * the session's ConversationListCallback through a post to SdkManager's main handler, so callbacks
 * run on that handler's thread and not on this one. The server path merges each row with its last
 * message, the saved read tags and the local draft, saves it, and drops rows flagged as deleted.
 * readTags is read from shared prefs before a server sync and written back after one succeeds.
 */
package unnamed;

import android.text.TextUtils;
import android.util.Pair;

import com.blankj.utilcode.util.SPUtils;
import com.google.gson.reflect.TypeToken;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.db.greendao.ConversationLastMsgEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.ConversationListApi;
import com.lorbedor.imsdk.http.api.FindSingleMessageApi;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.util.HistoryMessageUtil;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class HeartbeatThread extends Thread {

    /**
     * This is the page size sent to the server list API and also the stride of pageStart, so page
     * i starts at row (i - 1) * 100.
     */
    public final int pageSize = 100;

    /**
     * Retries left for loadLocalConversations. A count mismatch or an exception spends one, and
     * nothing resets it, so a thread makes at most three retries in total.
     */
    public int retryCount = 3;

    /**
     * When false, run() stops after the local load, and a failed local load posts onLoadFinished
     * itself.
     */
    public final boolean syncServer;

    // peerUid -> id of the last message already read
    public Map<String, String> readTags = new HashMap<>();

    /**
     * @param syncServer 是否同步服务器，false直接从本地加载，true先从本地加载，然后再从服务器加载
     */
    public HeartbeatThread(boolean syncServer) {
        this.syncServer = syncServer;
    }

    /**
     * Tells the session that a conversation was removed; resolveLastMessages calls it for rows
     * with delFlag 1. Like every dispatch method here, it reads the session when it runs and does
     * nothing if no session is set.
     */
    public static void dispatchConversation(ConversationEntity conversation) {
        ConversationListCallback session = ImClientManager.getInstance().getSession();
        if (null != session) {
            session.onConversationRemoved(conversation);
        }
    }

    /**
     * Like each post method here, it queues the matching dispatch on the main handler, so
     * callbacks run later on that thread in the order they were posted.
     */
    public final void postConversation(ConversationEntity conversation) {
        SdkManager.getInstance().getMainHandler().post(() -> dispatchConversation(conversation));
    }

    /**
     * isOver is true only for the first server page. The third argument is true when a sync time
     * was saved and the role flag was already cleared.
     */
    public static void dispatchConversations(List<ConversationEntity> allList, boolean isOver, boolean roleChanged) {
        ConversationListCallback session = ImClientManager.getInstance().getSession();
        if (null != session) {
            session.onConversationsSynced(allList, isOver, roleChanged);
        }
    }

    public final void postConversations(List<ConversationEntity> allList, boolean isOver, boolean roleChanged) {
        SdkManager.getInstance().getMainHandler().post(() -> dispatchConversations(allList, isOver, roleChanged));
    }

    /**
     * Reports the server's unread total together with the user's pinned conversations.
     */
    public static void dispatchUnreadTotal(int unReadCount, List<ConversationEntity> list) {
        ConversationListCallback session = ImClientManager.getInstance().getSession();
        if (null != session) {
            session.onUnreadTotalChanged(unReadCount, list);
        }
    }

    public final void postUnreadTotal(int unReadCount, List<ConversationEntity> list) {
        SdkManager.getInstance().getMainHandler().post(() -> dispatchUnreadTotal(unReadCount, list));
    }

    /**
     * Ends loading. It is called when the local load fails and no server sync follows, or when the
     * server sync does not succeed.
     */
    public static void dispatchFinish() {
        ConversationListCallback session = ImClientManager.getInstance().getSession();
        if (null != session) {
            session.onLoadFinished();
        }
    }

    public final void postFinish() {
        SdkManager.getInstance().getMainHandler().post(() -> dispatchFinish());
    }

    /**
     * isFirst and isLast mark the first and last local page. A single call with both set to true
     * means there were no local rows.
     */
    public static void dispatchPage(List<ConversationEntity> conversionPinnedList, List<ConversationEntity> newList, boolean isFirst, boolean isLast) {
        ConversationListCallback session = ImClientManager.getInstance().getSession();
        if (null != session) {

            session.onLocalPageLoaded(conversionPinnedList, newList, isFirst, isLast);
        }
    }

    public final void postPage(List<ConversationEntity> conversionPinnedList, List<ConversationEntity> newList, boolean isFirst, boolean isLast) {
        SdkManager.getInstance().getMainHandler().post(() -> dispatchPage(conversionPinnedList, newList, isFirst, isLast));
    }

    /**
     * Reads local conversations in pages, using keyset paging: each query passes the id and dialog
     * time of the previous page's last row, and the first query uses id -1 and the current time. A
     * page shorter than the requested size ends the loop. For example, with 650 rows, page one
     * returns 300; page two asks for 5000, gets 350, and ends the loop with isOver true.
     */
    public final void loadLocalConversations() {
        try {
            List<ConversationEntity> conversionPinnedList = ConversationManager.getInstance().getPinnedConversations(
                    SdkManager.getInstance().getConfig().getUserUid());

            // A null pinned list becomes an empty one, so every posted page carries a list.
            if (conversionPinnedList == null) {
                conversionPinnedList = new ArrayList<>();
            }

            List<ConversationEntity> allList = new ArrayList<ConversationEntity>();

            long totalCount = ConversationManager.getInstance().getConversationCount(SdkManager.getInstance()
                    .getConfig().getUserUid());

            // With no rows, one empty page marked as both first and last is posted, so the
            // callback still gets a final page.
            if (totalCount == 0) {
                postPage(new ArrayList<>(), new ArrayList<>(), true, true);
                return;
            }

            int page = 0;
            boolean isOver = false;
            long startSeq = System.currentTimeMillis();
            long lastId = -1;
            // Only the first query asks for 300 rows; the loop raises the size to 5000 after each
            // post.
            int pageSize = 300;
            long during = 0;

            boolean isFirstPage = true;
            while (!isOver) {
                page++;
                long startTime = System.currentTimeMillis();

                List<ConversationEntity> newList = ConversationManager.getInstance().queryConversationsPage(
                        SdkManager.getInstance().getConfig().getUserUid(),
                        lastId, pageSize, startSeq);
                // during adds up query time only and is used just in the log line below.
                during += (System.currentTimeMillis() - startTime);

                // A full page means more rows may follow, so its last row becomes the cursor. If
                // the rows end exactly on a full page, for example 300 of 300, one more query
                // returns nothing and posts an empty last page.
                if (!newList.isEmpty() && newList.size() >= pageSize) {
                    lastId = newList.get(newList.size() - 1).getId();
                    startSeq = newList.get(newList.size() - 1).getDialogTime();
                } else {
                    isOver = true;
                }
                allList.addAll(newList);
                // isOver is already set by the time the last page is posted, so the callback
                // learns it is the last page in the same call.
                postPage(conversionPinnedList, newList, isFirstPage, isOver);
                isFirstPage = false;
                pageSize = 5000;

            }
            ImLogger.info("getAllByUidWithLastMsg, totalCount= " + totalCount + ", allList= " + allList.size()
                    + ", startSeq= " + startSeq
                    + ", page= " + page + ", during= " + during + ", perPageDuring= " + (during / page));

            // If the pages do not add up to the stored count, the whole load runs again while
            // retries remain. Each rerun posts every page again, starting with isFirst true.
            if (allList.size() != totalCount) {
                if (retryCount > 0) {
                    retryCount--;
                    loadLocalConversations();
                }
            }
        } catch (Exception e) {
            // A failure retries the whole load before logging, so the nested attempt's output
            // comes first. The finish callback is posted only when no server load follows in
            // run().
            if (retryCount > 0) {
                retryCount--;
                loadLocalConversations();
            }

            ImLogger.error("ConversationGetListExTask Exception:" + e.getMessage());
            e.printStackTrace();

            if (!syncServer) {
                postFinish();
            }
        }
    }

    /**
     * Pulls the conversation list from the server page by page and posts each resolved page. The
     * request carries the saved last sync time only when a time was saved, last-message rows exist
     * locally and the role flag is false; otherwise every conversation is fetched. On success it
     * stores a new sync time, clears the role flag, posts the unread total with the pinned list
     * and saves readTags. If the first response is not usable, or anything throws, it posts
     * onLoadFinished instead.
     */
    public final void loadServerConversations() {
        try {
            // Read tags persist between runs as JSON in shared prefs; an empty string keeps the
            // current map.
            String json = SharedPrefsManager.getPrefs().getString("readTag", "");
            if (!TextUtils.isEmpty(json)) {
                Type type = new TypeToken<Map<String, String>>() {
                }.getType();
                this.readTags = GsonUtils2.getGson().fromJson(json, type);
            }
            ImLogger.info("拉取服务器存储的会话");
            // The sync-time key includes the user uid, so each account keeps its own sync time.
            String key = "conversation_lastSyncTime_" + SdkManager.getInstance().getConfig().getUserUid();
            String timeStr = SPUtils.getInstance().getString(key, "0");
            String safeUserUid = SdkManager.getInstance().getConfig().getUserUid();

            ConversationListApi api = new ConversationListApi();
            api.setUserUid(safeUserUid)
                    .setPageStart(0)
                    .setPageNumber(1)
                    .setPageSize(pageSize);

            long conversionCount = ConversationLastMsgDao.getInstance().getCount(safeUserUid);

            String rKey = key + "_roleId";
            // The role flag defaults to true, so a user's first sync is always full; it is set to
            // false only after a successful sync.
            boolean roleChanged = SPUtils.getInstance().getBoolean(rKey, true);
            if (!"0".equals(timeStr) && conversionCount > 0 && !roleChanged) {
                api.setLastSyncTime(Long.parseLong(timeStr));
            }

            HttpData<ConversationListApi.Response> response = SDKHttpEngine.post(api, new ResponseClass<HttpData<ConversationListApi.Response>>() {
            });
            if (null != response && response.isSucceed() && response.getData() != null) {
                if (null != response.getData().getItems()) {
                    ImLogger.info("拉取会话列表成功， 页数：1，分页会话数：" + response.getData().getItems().size());
                    List<ConversationEntity> items = resolveLastMessages(response.getData().getItems());
                    // The first page is posted with isOver true, and later pages with false.
                    postConversations(items, true, !"0".equals(timeStr) && !roleChanged);
                }
                int pageCount = response.getData().getPages();
                // Later pages are fetched one by one on this thread; page i starts at (i - 1) *
                // pageSize, so page 3 starts at row 200. A failed page comes back as an empty list
                // and the loop continues, but an exception jumps to the catch.
                if (pageCount > 1) {
                    for (int i = 2; i <= pageCount; i++) {
                        long aLong = 0;
                        if (!"0".equals(timeStr) && conversionCount > 0 && !roleChanged) {
                            aLong = Long.parseLong(timeStr);
                        }
                        List<ConversationEntity> list = fetchConversationPage(i, (i - 1) * pageSize, aLong);

                        list = resolveLastMessages(list);
                        postConversations(list, false, !"0".equals(timeStr) && !roleChanged);
                    }

                }
                // Stored only after every page has been handled, so a run that throws partway
                // keeps the old sync time for the next attempt.
                SPUtils.getInstance().put(key, "" + TimeUtil.now());
                ImLogger.info("拉取会话列表成功，会话总数：" + response.getData().getTotalCount());
                List<ConversationEntity> conversionPinnedList = ConversationManager.getInstance().getPinnedConversations(
                        SdkManager.getInstance().getConfig().getUserUid());

                if (conversionPinnedList == null) {
                    conversionPinnedList = new ArrayList<>();
                }
                postUnreadTotal(response.getData().getUnReadTotalCount(), conversionPinnedList);
                // Clearing the role flag lets the next sync send a sync time, provided a time was
                // saved and local rows exist.
                SPUtils.getInstance().put(rKey, false);

                SharedPrefsManager.getPrefs().putString("readTag", GsonUtils2.getGson().toJson(this.readTags));

                // Returning here skips postFinish, so on success the unread-total post is the last
                // callback.
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.error("拉取会话列表失败：" + e.getMessage());
        }
        // Reached when the first response fails or has no data, or when anything above throws.
        postFinish();
    }

    /**
     * Merges each server conversation with its last message and local state, then saves in bulk. A
     * row with delFlag 1 is deleted locally, reported to the session as removed and taken out of
     * the returned list. For a group row (dialogType 1), its member-list sync time is reset to 0
     * and the group change listener is called once after the loop. Every other row gets a
     * last-message row, its read state and the local draft. The input list is changed in place and
     * returned.
     */
    public final List<ConversationEntity> resolveLastMessages(List<ConversationEntity> conversations) {
        boolean isNeedRefresh = false;

        List<ConversationLastMsgEntity> lastMsgEntities = new ArrayList<>();
        List<ConversationEntity> conversationEntities = new ArrayList<>();
        List<ConversationEntity> list = new ArrayList<>();
        //处理每个会话的最新一条消息
        for (ConversationEntity conversation : conversations) {
            // A type 5 conversation with this peer uid is stored as type 6.
            if (conversation.getDialogType() == 5 && conversation.getPeerUid().equals("100009")) {
                conversation.setDialogType(6);
            }
            // This runs before the delete check, so it also sets last-message fields on rows that
            // are about to be deleted.
            Pair<String, MsgBean> data = resolveLastMessage(conversation,
                    conversation.getMessageDialogHistory());

            ConversationLastMsgEntity pojo = new ConversationLastMsgEntity();
            if (1 == conversation.getDelFlag()) {
                list.add(conversation);
                ConversationManager.getInstance().deleteConversation(conversation.getPeerUid());
                if (conversation.getDialogType() == 1) {
                    String groupKey = "GroupMemberList_lastSyncTime_" + conversation.getMyId() + conversation.getPeerUid();
                    SPUtils.getInstance().put(groupKey, "0");
                    isNeedRefresh = true;
                }
                postConversation(conversation);
            } else {
                // With no usable last message, only the peer uid is set, so the saved last-message
                // row is empty apart from the peer.
                if (data.second == null) {
                    pojo.setPeerUid(data.first);
                    lastMsgEntities.add(pojo);
                } else {
                    // Copies the MsgBean into the entity by a Gson round trip, so only fields with
                    // matching names carry over; the body is copied by hand.
                    pojo = GsonUtils2.getGson().fromJson(GsonUtils2.getGson().toJson(data.second), ConversationLastMsgEntity.class);
                    pojo.setPeerUid(data.first);
                    // The bean keeps its body as contentByte; the entity's is content.
                    pojo.setContent(data.second.getContent());
                    lastMsgEntities.add(pojo);
                }

                // Read tags apply only when the map is not empty; a peer with no tag counts as tag
                // 0. Ids are compared as numbers. For example, tag 120 with last id 118 marks the
                // row read with zero unread, while last id 130 moves the tag to 130 and keeps the
                // server's counts.
                if (!TextUtils.isEmpty(conversation.getPeerUid()) && !readTags.isEmpty()) {
                    String readTag = readTags.get(conversation.getPeerUid());
                    if (TextUtils.isEmpty(readTag)) {
                        readTag = "0";
                    }

                    long readTagInt = Long.parseLong(readTag);
                    long msgId = Long.parseLong(TextUtils.isEmpty(conversation.getLastMsgId()) ? "0" : conversation.getLastMsgId());
                    if (readTagInt >= msgId) {
                        conversation.setReadTag(0);
                        conversation.setUnReadCount(0);
                    } else {
                        readTags.put(conversation.getPeerUid(), conversation.getLastMsgId());
                    }
                }

                // The draft is this device's own: the server's row keeps the stored one.
                conversation.setDraft(ConversationManager.getInstance().getDraft(conversation.getPeerUid()));
                conversationEntities.add(conversation);
            }

        }
        // Both saves run once per page after the loop, not once per row.
        if (!lastMsgEntities.isEmpty()) {
            ConversationLastMsgDao.getInstance().saveAll(lastMsgEntities);
        }
        if (!conversationEntities.isEmpty()) {
            ConversationManager.getInstance().saveConversations(conversationEntities);
        }

        // Deleted rows leave the returned list, so callers post only the remaining conversations.
        // The group listener fires only if a deleted row was a group.
        if (!list.isEmpty()) {
            conversations.removeAll(list);
            if (SdkManager.getInstance().getGroupChangeListener() != null && isNeedRefresh) {
                SdkManager.getInstance().getGroupChangeListener().onGroupChanged();
            }
        }
        return conversations;
    }

    /**
     * Turns the server's last-message row into a MsgBean and updates the conversation's last
     * message and its id. It also updates the dialog time when the bean's local send time is not
     * zero. A null row clears the last message and its id; a failed or null conversion leaves the
     * conversation unchanged. The returned pair always holds the peer uid, with the bean or null.
     */
    public final Pair<String, MsgBean> resolveLastMessage(ConversationEntity conversation,
                                                          FindSingleMessageApi.Response.RowsBean messageDialogHistory) {
        ImLogger.info("解析会话最新一条消息");
        if (messageDialogHistory == null) {
            ImLogger.info("会话没有最新一条消息，认定为用户已在其他设备清空聊天记录");
            conversation.setLastMessage(null);
            conversation.setLastMsgId(null);
            return new Pair<>(conversation.getPeerUid(), null);
        }
        MsgBean lastMsgBean = null;
        try {
            // Conversion errors are caught here and treated the same as having no message.
            lastMsgBean = HistoryMessageUtil.convertAndHandleMessage(
                    messageDialogHistory, "", false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (lastMsgBean == null) {
            return new Pair<>(conversation.getPeerUid(), null);
        }
        conversation.setLastMessage(lastMsgBean);

        conversation.setLastMsgId(lastMsgBean.getsMsgId());
        // A zero send time keeps the server's dialog time, which local paging uses as its cursor.
        if (0L != lastMsgBean.getLocalSendTime()) {
            conversation.setDialogTime(lastMsgBean.getLocalSendTime());
        }

        return new Pair<>(conversation.getPeerUid(), lastMsgBean);
    }

    /**
     * Fetches one server page. pageIndex is the page number, pageStart the row offset, and a
     * non-zero aLong is sent as the last sync time. A failed response or missing items gives an
     * empty list, but a thrown exception passes to the caller.
     */
    public final List<ConversationEntity> fetchConversationPage(int pageIndex, int pageStart, long aLong) throws Exception {
        List<ConversationEntity> list;
        ConversationListApi api = new ConversationListApi();
        api.setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                .setPageStart(pageStart)
                .setPageNumber(pageIndex)
                .setPageSize(pageSize);
        if (aLong != 0) {
            api.setLastSyncTime(aLong);
        }

        HttpData<ConversationListApi.Response> response = SDKHttpEngine.post(api, new ResponseClass<HttpData<ConversationListApi.Response>>() {
        });
        if (response == null || !response.isSucceed() || response.getData() == null || response.getData().getItems() == null) {
            return new ArrayList<>();
        }

        ImLogger.info("拉取会话列表成功， 页数：" + pageIndex + "，分页会话数：" + response.getData().getItems().size());
        list = response.getData().getItems();
        return list;
    }


    /**
     * Local data is always posted first. The server load runs only when syncServer is true, after
     * the local load and all its retries have finished.
     */
    @Override
    public void run() {
        ImLogger.info("拉取本地存储的会话");
        loadLocalConversations();
        if (!syncServer) {
            return;
        }
        loadServerConversations();
    }
}
