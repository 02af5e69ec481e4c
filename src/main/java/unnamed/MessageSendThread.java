/*
 * Loads a conversation's chat history on a worker thread. run first reads local messages and posts
 * them to the conversation's ChatMessageLoadListener on the main handler, then pages through
 * server history for a group or single chat. Each server row is converted and stored through
 * HistoryMessageUtil. Paging recurses one page at a time until a page comes back short, or until
 * at least pageSize of its rows reach status 0. The local store is then read again and delivered
 * through onRetry. Paging stops silently once SdkManager no longer holds the conversation;
 * otherwise the conversation's last message is saved when paging ends.
 */
package unnamed;

import android.util.Pair;

import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.FindGroupMessageApi;
import com.lorbedor.imsdk.http.api.FindServerMessageApi;
import com.lorbedor.imsdk.http.api.FindSingleMessageApi;
import com.hjq.http.model.ResponseClass;
import com.lorbedor.imsdk.netty.model.GroupMember;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.util.HistoryMessageUtil;

import java.util.List;
import java.util.stream.Collectors;

/**
 * Every field is set once in the constructor, except loadLatest, which run may switch to true
 * before use.
 */
public class MessageSendThread extends Thread {


    public String conversationId;
    public boolean group;
    /**
     * Read by both loadLocalHistory and deliverLocalPage, so forcing it in run affects both.
     */
    public boolean loadLatest;
    /**
     * Its local send time bounds the local read; null gives time 0.
     */
    public MsgBean anchorMsg;
    /**
     * Sets the first server page number and adds to the row limit in deliverLocalPage's query.
     */
    public int messageCount;
    /**
     * Lower bound on the first server page number.
     */
    public int minPages;

    public MessageSendThread(String conversationId, boolean loadLatest, boolean group, MsgBean anchorMsg, int messageCount, int minPages) {
        this.conversationId = conversationId;
        this.group = group;
        this.loadLatest = loadLatest;
        this.anchorMsg = anchorMsg;
        this.messageCount = messageCount;
        this.minPages = minPages;
    }

    /**
     * 本地读取
     *
     * @param loadLatest 是否加载最新消息
     */
    public final void loadLocalHistory(boolean loadLatest) {
        // With no listener, the local read is skipped, but run still goes on to server paging.
        ChatMessageLoadListener listener = SdkManager.getInstance().getChatMessageLoadListener(conversationId);
        if (listener == null) return;
        List<MsgBean> list;

        // 调用本地拉取接口
        long oldestMsgTime = (anchorMsg == null) ? 0 : anchorMsg.getLocalSendTime();
        if (group) {
            list = ChatMessageManager.getInstance().loadGroupMessages(loadLatest, oldestMsgTime, conversationId);
        } else {
            list = ChatMessageManager.getInstance().loadSingleMessages(loadLatest, oldestMsgTime, conversationId);
        }
        // Records the list's last entry, and its first entry only when there are two or more, as
        // the loaded bounds.
        if (!list.isEmpty()) {
            ImClientManager.getInstance().setLastLoadedMessage(conversationId, list.get(list.size() - 1));
            if (list.size() > 1) {
                ImClientManager.getInstance().setFirstLoadedMessage(conversationId, list.get(0));
            }
        }

        // Conversation 100003 skips the visibility test and never gets onEnd.
        if ("100003".equals(conversationId)) {
            SdkManager.getInstance().getMainHandler().post(() -> deliverMessages(listener, list, loadLatest));
        } else {
            if (loadLatest) {
                if (list.isEmpty()) {
                    // An empty newest-messages read delivers the empty list and then signals
                    // onEnd.
                    SdkManager.getInstance().getMainHandler().post(() -> deliverAndFinish(listener, list, loadLatest));
                } else {
                    List<MsgBean> filtered = list.stream()
                            .filter(MessageSendThread::isVisibleMessage)
                            .collect(Collectors.toList());
                    // The filtered list is used only for this test; the full list is delivered
                    // either way. Example: 12 rows with 9 visible gives 9 < 10 and 9 != 12, so
                    // onEnd also fires. With 10 of 12 visible, or all 12 visible, only onMessages
                    // fires.
                    if (filtered.size() >= 10 || filtered.size() == list.size()) {
                        SdkManager.getInstance().getMainHandler().post(() -> deliverFiltered(listener, list, loadLatest));
                    } else {
                        SdkManager.getInstance().getMainHandler().post(() -> deliverFilteredAndFinish(listener, list, loadLatest));
                    }
                }
            } else {
                // 历史分页：查到的数据直接交给UI
                SdkManager.getInstance().getMainHandler().post(() -> deliverUnfiltered(listener, list, loadLatest));
            }
        }
    }

    /**
     * Messages of type 8, 9 or 100 are not counted as visible.
     */
    public static boolean isVisibleMessage(MsgBean msg) {
        int type = msg.getMessageType();
        return type != 8 && type != 9 && type != 100;
    }

    /**
     * This and deliverFilteredAndFinish call onMessages and then onEnd; the other three deliver
     * helpers call only onMessages.
     */
    public static void deliverAndFinish(ChatMessageLoadListener listener, List<MsgBean> list, boolean loadLatest) {
        if (listener != null) {
            listener.onMessages(list, loadLatest);
            listener.onEnd();
        }
    }

    public static void deliverFilteredAndFinish(ChatMessageLoadListener listener, List<MsgBean> list, boolean loadLatest) {
        if (listener != null) {
            listener.onMessages(list, loadLatest);
            listener.onEnd();
        }
    }

    public static void deliverFiltered(ChatMessageLoadListener listener, List<MsgBean> list, boolean loadLatest) {
        if (listener != null) {
            listener.onMessages(list, loadLatest);
        }
    }

    public static void deliverUnfiltered(ChatMessageLoadListener listener, List<MsgBean> list, boolean loadLatest) {
        if (listener != null) {
            listener.onMessages(list, loadLatest);
        }
    }

    public static void deliverMessages(ChatMessageLoadListener listener, List<MsgBean> list, boolean loadLatest) {
        if (listener != null) {
            listener.onMessages(list, loadLatest);
        }
    }

    public final void requestGroupHistory(String conversationId, MsgBean anchorMsg, int pageSize) {
        ImLogger.info("从服务器拉取群聊历史消息");
        // First page requested is ceil(messageCount / pageSize) + 1, raised to minPages. Example:
        // messageCount 120 and pageSize 50 give ceil(2.4) + 1 = 4, and minPages 2 leaves 4.
        // messageCount 0 gives 1.
        int fillPageCount = Math.max((int) Math.ceil(messageCount * 1.0f / pageSize) + 1, minPages);

        requestGroupPage(conversationId, anchorMsg, pageSize, fillPageCount);
    }

    /**
     * Leaving the conversation is checked before the request and before each row. Returning there
     * skips both the local delivery and saveLastMessage.
     */
    public final void requestGroupPage(String conversationId, MsgBean anchorMsg, int pageSize, int pageNumber) {
        // 先判断用户是否已经退出 当前 会话
        if (isConversationLeft(conversationId)) {
            ImLogger.info("从服务器拉取群聊历史消息，已经退出当前聊天页面，停止递归");
            return;
        }
        ImLogger.info("从服务器拉取群聊历史消息，pageSize= " + pageSize + ", pageNumber= " + pageNumber);
        // pageStart stays 0, so only pageNumber sets the page position.
        FindGroupMessageApi api = new FindGroupMessageApi()
                .setGroupId(conversationId)
                .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                .setPageSize(pageSize)
                .setPageNumber(pageNumber)
                .setPageStart(0);
        try {
            // The group response is parsed as the single-chat response type, so both chat kinds
            // share the same row handling.
            HttpData<FindSingleMessageApi.Response> singleMessageResponseHttpData = SDKHttpEngine.post(api, new ResponseClass<HttpData<FindSingleMessageApi.Response>>() {
            });
            // A null, failed or empty response ends paging with one local history read (loadLatest
            // false) instead of recursing.
            if (singleMessageResponseHttpData != null
                    && singleMessageResponseHttpData.isSucceed()
                    && singleMessageResponseHttpData.getData() != null
                    && singleMessageResponseHttpData.getData().getRows() != null
                    && !singleMessageResponseHttpData.getData().getRows().isEmpty()) {
                // Counts converted rows whose status is 0; this count, together with the row
                // count, decides whether another page is fetched.
                int successCountFromDb = 0;
                for (FindSingleMessageApi.Response.RowsBean mesBean : singleMessageResponseHttpData.getData().getRows()) {
                    // 每次处理一条远程消息之前，判断用户是否已经退出对应会话
                    if (isConversationLeft(conversationId)) {
                        ImLogger.info("从服务器拉取群聊历史消息，已经退出当前聊天页面，停止遍历");
                        return;
                    }
                    try {
                        MsgBean msgBean = HistoryMessageUtil.convertAndHandleMessage(mesBean, conversationId, true);
                        if (msgBean != null) {
                            if (msgBean.getMsgStatus() == 0) successCountFromDb++;
                            // 避免重复插入，还是判断一下是否已经在群成员表中存在该用户
                            if (!ChatMessageManager.getInstance().isGroupMember(conversationId, msgBean.getFromRealUid())) {
                                GroupMember member = new GroupMember();
                                member.setUserUid(msgBean.getFromRealUid());
                                member.setUserNickname(msgBean.getFromNickName());
                                member.setUserAvatar(msgBean.getFromAvatar());
                                ChatMessageManager.getInstance().addGroupMember(conversationId, member);
                            }
                        }
                    } catch (Exception e) {
                        // A row that fails is logged and skipped. It adds nothing to
                        // successCountFromDb, and the rest of the page continues.
                        e.printStackTrace();
                        ImLogger.error("requestGroupMsg  =====  HistoryMessageUtil.handlerMsg   异常原因 :" + e + " 当前消息" + mesBean);
                    }
                }
                // 继续判断是否递归
                if (singleMessageResponseHttpData.getData().getRows().size() >= pageSize && successCountFromDb < pageSize) {
                    // Recurse when the page was full and fewer than pageSize rows reached status
                    // 0. Example with pageSize 50: 50 rows with 30 at status 0 fetches pageNumber
                    // + 1. 40 rows stops, and so do 50 rows all at status 0.
                    requestGroupPage(conversationId, anchorMsg, pageSize, pageNumber + 1);
                } else {
                    // Final step: read the local store again, hand it to onRetry with the next
                    // page index, then persist the conversation's last message.
                    deliverLocalPage(pageNumber + 1);
                    saveLastMessage(conversationId);
                }
            } else {
                loadLocalHistory(false);
                saveLastMessage(conversationId);
            }
        } catch (Exception e) {
            // Any exception from the request or the row loop falls back to one local read and
            // still saves the last message.
            e.printStackTrace();
            ImLogger.error("requestGroupMsg  =====  HistoryMessageUtil.handlerMsg   异常原因 :" + e);
            // 保底一次本地加载
            loadLocalHistory(false);
            saveLastMessage(conversationId);
        }
    }

    @Override
    public void run() {
        // 请求本地加载，如果是加载历史 但是没有传递锚点消息，就算加载最新
        if (!loadLatest && anchorMsg == null) {
            // With no anchor there is no older point to page from, so the read is treated as a
            // newest-messages read.
            loadLatest = true;
        }
        // 请求本地加载
        loadLocalHistory(loadLatest);
        // The local result is posted before server paging starts. Paging then runs synchronously
        // on this thread with page size 50.
        if (group) {
            requestGroupHistory(conversationId, anchorMsg, 50);
        } else {
            requestSingleHistory(conversationId, anchorMsg, 50);
        }
    }


    public final void requestSingleHistory(String fromUid, MsgBean anchorMsg, int pageSize) {
        ImLogger.info("从服务器拉取单聊历史消息");
        // Same first-page calculation as requestGroupHistory.
        int fillPageCount = Math.max((int) Math.ceil(messageCount * 1.0f / pageSize) + 1, minPages);
        requestSinglePage(fromUid, anchorMsg, pageSize, fillPageCount);
    }

    /**
     * Single-chat counterpart of requestGroupPage, without group-member bookkeeping. Note that the
     * conversationId field, not fromUid, chooses the request type.
     */
    public final void requestSinglePage(String fromUid, MsgBean anchorMsg, int pageSize, int pageNumber) {
        // 先判断用户是否已经退出 当前 会话
        if (isConversationLeft(fromUid)) {
            ImLogger.info("从服务器拉取单聊历史消息，已经退出当前聊天页面，停止递归");
            return;
        }
        ImLogger.info("从服务器拉取单聊历史消息，pageSize= " + pageSize + ", pageNumber= " + pageNumber);
        try {
            HttpData<FindSingleMessageApi.Response> singleMessageResponseHttpData;
            // Conversation 100009 is queried through FindServerMessageApi using size and current
            // instead of pageSize, pageNumber and pageStart. Its response is read as the same row
            // type.
            if (conversationId.equals("100009")) {
                FindServerMessageApi serverMessageApi = new FindServerMessageApi()
                        .setFromUid(fromUid)
                        .setUid(SdkManager.getInstance().getConfig().getUserUid())
                        .setSize(pageSize)
                        .setCurrent(pageNumber);
                singleMessageResponseHttpData = SDKHttpEngine.post(serverMessageApi, new ResponseClass<HttpData<FindSingleMessageApi.Response>>() {
                });
            } else {
                FindSingleMessageApi api = new FindSingleMessageApi()
                        .setFromUid(fromUid)
                        .setUserUid(SdkManager.getInstance().getConfig().getUserUid())
                        .setPageSize(pageSize);
                api.setPageNumber(pageNumber)
                        .setPageStart(0);
                singleMessageResponseHttpData = SDKHttpEngine.post(api, new ResponseClass<HttpData<FindSingleMessageApi.Response>>() {
                });
            }
            if (singleMessageResponseHttpData != null
                    && singleMessageResponseHttpData.isSucceed()
                    && singleMessageResponseHttpData.getData() != null
                    && singleMessageResponseHttpData.getData().getRows() != null
                    && !singleMessageResponseHttpData.getData().getRows().isEmpty()) {
                int successCountFromDb = 0;
                for (FindSingleMessageApi.Response.RowsBean mesBean : singleMessageResponseHttpData.getData().getRows()) {
                    // 每次处理一条远程消息之前，判断用户是否已经退出对应会话
                    if (isConversationLeft(fromUid)) {
                        ImLogger.info("从服务器拉取单聊历史消息，已经退出当前聊天页面，停止遍历");
                        return;
                    }
                    try {
                        MsgBean msgBean = HistoryMessageUtil.convertAndHandleMessage(mesBean, fromUid, true);
                        if (msgBean != null) {
                            if (msgBean.getMsgStatus() == 0) successCountFromDb++;
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ImLogger.error("requestSingleMsg  =====  HistoryMessageUtil.handlerMsg   异常原因 :" + e + " 当前消息" + mesBean);
                    }
                }
                // 继续判断是否递归
                if (singleMessageResponseHttpData.getData().getRows().size() >= pageSize && successCountFromDb < pageSize) {
                    requestSinglePage(fromUid, anchorMsg, pageSize, pageNumber + 1);
                } else {
                    // deliverLocalPage queries by the conversationId field, while the save uses
                    // fromUid; run passes conversationId as fromUid, so both name the same
                    // conversation.
                    deliverLocalPage(pageNumber + 1);
                    saveLastMessage(fromUid);
                }
            } else {
                loadLocalHistory(false);
                saveLastMessage(fromUid);
            }
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.error("requestSingleMsg  =====  HistoryMessageUtil.handlerMsg   异常原因 :" + e);
            loadLocalHistory(false);
            saveLastMessage(fromUid);
        }
    }

    public final boolean isConversationLeft(String cid) {
        // True once SdkManager no longer holds the id.
        return !SdkManager.getInstance().hasConversation(cid);
    }

    /**
     * Called at the end of each paging path that was not cut short by leaving the conversation.
     */
    public final void saveLastMessage(String peerUid) {
        try {
            // The last message is copied into the entity type (ConversationLastMsgDao.save). Any
            // exception is logged and swallowed, so paging callers never see it.
            ConversationLastMsgDao.getInstance().save(peerUid, ChatMessageManager.getInstance().getConversationLastMsg(peerUid));
        } catch (Exception e) {
            e.printStackTrace();
            ImLogger.error("saveConversationLastMsg error: " + e);
        }
    }

    private void deliverPage(ChatMessageLoadListener listener, List<MsgBean> msgBeans, int pageIndex) {
        if (listener != null) {
            listener.onRetry(msgBeans, pageIndex);
            // Stores the last message's getsMsgId value as the conversation's user attribute, or
            // the empty string for a null or empty list.
            String lastId = msgBeans != null && !msgBeans.isEmpty() ? msgBeans.get(msgBeans.size() - 1).getsMsgId() : "";
            SdkManager.getInstance().setUserAttr(conversationId, lastId);
        }
    }

    public final void deliverLocalPage(int pageIndex) {
        // Starts the local re-read at the local send time of the latest message reported by
        // ImClientManager, or at 0 when there is none.
        Pair<Boolean, MsgBean> latestMessagePair = ImClientManager.getInstance().getLatestMessagePair(conversationId);
        long oldestMsgTime = 0L;
        ChatMessageLoadListener listener = SdkManager.getInstance().getChatMessageLoadListener(conversationId);
        // With loadLatest false, a missing pair or listener returns without delivering. With
        // loadLatest true, the query still runs and deliverPage drops the result if the listener
        // is null.
        if (loadLatest) {
            if (latestMessagePair != null && listener != null && latestMessagePair.second != null) {
                oldestMsgTime = latestMessagePair.second.getLocalSendTime();
            }
        } else if (latestMessagePair != null && listener != null) {
            if (latestMessagePair.second != null) {
                oldestMsgTime = latestMessagePair.second.getLocalSendTime();
            }
        } else {
            return;
        }
        List<MsgBean> msgBeans;
        if (group) {
            // Reads at most messageCount + 48 rows up to 9999999999999; for example, messageCount
            // 20 allows 68 rows.
            msgBeans = ChatMessageManager.getInstance().queryGroupMessages(oldestMsgTime, 9999999999999L, conversationId, messageCount + 48);
        } else {
            msgBeans = ChatMessageManager.getInstance().querySingleMessages(oldestMsgTime, 9999999999999L, conversationId, messageCount + 48);
        }
        List<MsgBean> fmsgBeans = msgBeans;
        SdkManager.getInstance().getMainHandler().post(() -> deliverPage(listener, fmsgBeans, pageIndex));
    }

}
