/*
 * Forwards a batch of chat messages to several recipients at once and mirrors the result into
 * local storage. `run` moves group recipients to the end of the list. It then converts the
 * messages, adding an optional trailing remark text, and gives each recipient one fresh message id
 * per converted message. The whole batch is sent as one protobuf `IMChatMessageList` over TCP or
 * HTTP. On success, the per-recipient server ids in the reply are paired by index with the
 * converted messages, and a local copy is saved for each pair, with failures marked by send status
 * -1. Conversations and any open chat page are then refreshed, and the outcome is posted to the
 * main handler.
 */
package unnamed;

import android.util.ArrayMap;

import com.google.gson.Gson;
import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.lorbedor.imsdk.http.HttpData;
import com.lorbedor.imsdk.http.SDKHttpEngine;
import com.lorbedor.imsdk.http.api.MessageForwardApi;
import com.lorbedor.imsdk.http.easyhttp.IMEasyHttp;
import com.hjq.http.lifecycle.ApplicationLifecycle;
import com.hjq.http.model.ResponseClass;
import com.hjq.http.request.PostRequest;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageList;
import com.lorbedor.imsdk.proto.message.ToMessage;

import io.netty.util.internal.StringUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class GroupMessageForwarder implements Runnable {

    public ArrayList<MsgBean> messages;
    /**
     * Reordered in place by `run` through `moveGroupsToEnd`, so the caller's list changes too.
     */
    public ArrayList<ForwardInfo> forwardInfos;
    public String remark;
    public boolean isGroupChat;
    public MergeForwardResultCallback callback;

    public GroupMessageForwarder(
            ArrayList<MsgBean> msgList, ArrayList<ForwardInfo> infos,
            boolean isGroupChat, String remark,
            MergeForwardResultCallback callback) {
        this.isGroupChat = isGroupChat;
        this.forwardInfos = infos;
        this.messages = msgList;
        this.remark = remark;
        this.callback = callback;
    }

    private void invokeCallback(boolean isSuccess, HttpData response) {
        callback.onResult(isSuccess, response);
    }

    /**
     * Messages the converter turns into null are dropped, so the result can be shorter than the
     * input. The index passed to the converter is still the input position, not the output
     * position.
     */
    public final List<IMChatMessage> buildMessages(String remark, ArrayList<MsgBean> messages, boolean isGroupChat) {
        List<IMChatMessage> result = new ArrayList<>();
        for (int i = 0; i < messages.size(); i++) {
            ImLogger.info("消息转发，转发消息的fp:" + messages.get(i).getFp());
            IMChatMessage message = MessageConverter.toForwardChatMessage(isGroupChat, messages.get(i), i);
            if (message != null) {
                result.add(message);
            }
        }
        // message transmit's remark message.
        if (remark != null && !StringUtil.isNullOrEmpty(remark.trim())) {
            ImLogger.info("消息转发，转发消息留言:" + remark);
            IMChatMessage remarkMessage = MessageConverter.toSendMessage(MsgBean.obtainTextMsg("0", isGroupChat ? 1 : 0, TextMsgContent.obtain(remark))).getChatMessage();
            result.add(remarkMessage);
        }
        return result;
    }

    /**
     * post a callback.
     */
    public final void postCallback(boolean isSuccess, HttpData response) {
        if (callback != null) {
            SdkManager.getInstance().getMainHandler().post(() -> invokeCallback(isSuccess, response));
        }
    }

    /**
     * Builds one entry per recipient, in list order, each carrying one new id per chat message.
     * For example, 3 chat messages and 2 recipients give 2 entries of 3 ids each. The id at
     * position j later becomes the msgId of the j-th rebuilt message for that recipient.
     */
    public final List<ToMessage> buildToMessages(List<IMChatMessage> chatMessages, List<ForwardInfo> forwardInfos) {
        List<ToMessage> toMessages = new ArrayList<>();
        for (int i = 0; i < forwardInfos.size(); i++) {
            ForwardInfo forwardInfo = forwardInfos.get(i);
            ToMessage.Builder builder = ToMessage.newBuilder();
            if (forwardInfo.isGroup()) {
                builder.setChatType(ChatType.GroupChat);
            } else {
                builder.setChatType(ChatType.SingleChat);
            }

            builder.setTo(forwardInfo.getId());
            for (int j = 0; j < chatMessages.size(); j++) {
                builder.addMsgId(MsgBean.getFpMsgId());
            }
            toMessages.add(builder.build());
        }
        return toMessages;
    }

    /**
     * Walks backwards so that removing an item never shifts an index still to be visited. Single
     * chats keep their order, but groups end up reversed: [A, G1, B, G2] becomes [A, B, G2, G1].
     */
    public final void moveGroupsToEnd(List<ForwardInfo> list) {
        ArrayList<ForwardInfo> groups = new ArrayList<>();
        for (int i = list.size() - 1; i >= 0; i--) {
            if (list.get(i).isGroup()) {
                groups.add(list.remove(i));
            }
        }
        list.addAll(groups);
    }

    @Override
    public void run() {
        // Either empty input fails at once with a null response and sends nothing.
        if (forwardInfos == null || forwardInfos.isEmpty()) {
            postCallback(false, null);
        } else if (messages == null || messages.isEmpty()) {
            postCallback(false, null);
        } else {
            try {
                moveGroupsToEnd(forwardInfos);

                List<IMChatMessage> chatMessages = buildMessages(remark, messages, isGroupChat);
                List<ToMessage> toMessages = buildToMessages(chatMessages, forwardInfos);
                IMChatMessageList chatMessageList = (IMChatMessageList) IMChatMessageList.newBuilder().addAllMessages(chatMessages)
                        .setPlatform("ANDROID").addAllToMessages(toMessages).build();
                HttpData httpData;
                // Both transports send the same protobuf bytes, as a `ByteString` over TCP or as
                // an octet-stream body over HTTP.
                if (SDKHttpEngine.isUseTcp()) {
                    httpData = SDKHttpEngine.postTcp(new MessageForwardApi(), chatMessageList.toByteString(), new ResponseClass<HttpData>() {
                    });

                } else {
                    byte[] reqBytes = chatMessageList.toByteArray();
                    MediaType MEDIA_TYPE_PROTOBUF = MediaType.parse("application/octet-stream; charset=utf-8");
                    RequestBody postBody;
                    postBody = RequestBody.create(reqBytes, MEDIA_TYPE_PROTOBUF);
                    PostRequest postRequest = IMEasyHttp.post(ApplicationLifecycle.getInstance())
                            .api(new MessageForwardApi())
                            .body(postBody);
                    httpData = postRequest.execute(new ResponseClass<HttpData>() {
                    });
                }

                // The reply data is turned into a string and parsed with Gson into the forward
                // response.
                if (httpData != null && httpData.isSucceed() && httpData.getData() != null) {
                    Gson gson = new Gson();
                    MessageForwardApi.Response res = gson.fromJson(httpData.getData().toString(), MessageForwardApi.Response.class);
                    // 以被转发对象的to为索引，存的是消息的fp
                    Map<String, List<String>> fpMap = new ArrayMap<String, List<String>>();
                    // The outer index i matches `toMessages` (recipient order after
                    // `moveGroupsToEnd`). The inner index j matches both `chatMessages` and the
                    // j-th msgId of that recipient.
                    List<List<String>> sMsgIdListList = res.getsMsgId();
                    // 被转发对象序号 -> 失败列表序号
                    Map<String, String> tempMap = new ArrayMap<>();
                    int failIndex = -1;
                    // msgId list 以被转发对象的序号为索引
                    for (int i = 0; i < sMsgIdListList.size(); i++) {
                        List<String> tempList = new ArrayList<>();
                        List<String> list = sMsgIdListList.get(i);
                        ToMessage toMessage = toMessages.get(i);
                        ImLogger.info("消息转发，sMsgId遍历, list.size:" + list.size() + ", smsId:" + toMessage.getTo());
                        // An empty id list marks the whole recipient as failed. Only one
                        // placeholder is built, from the first chat message and the recipient's
                        // first msgId, with a blank server id.
                        if (list.isEmpty()) {
                            // use the first chatMessage
                            IMChatMessage.Builder builder = chatMessages.get(0).toBuilder();
                            builder.setSMsgId("");
                            builder.setCType(toMessage.getChatType());
                            builder.setTo(toMessage.getTo());
                            builder.setToUid(toMessage.getTo());
                            builder.setFrom(SdkManager.getInstance().getConfig().getUid());
                            builder.setMsgId(toMessage.getMsgId(0));
                            ChatType chatType = toMessage.getChatType();
                            chatType = chatType == null ? ChatType.SingleChat : chatType;
                            MsgBean msg = MessageConverter.toMsgBean(builder.build());

                            msg.setFromUid(SdkManager.getInstance().getConfig().getUid());
                            if (!tempMap.containsKey(i + "")) {
                                tempMap.put(i + "", ++failIndex + "");
                            }
                            // The failed copy is saved under the `failId` target rather than the
                            // recipient id taken from the request.
                            String to = res.getFailId().get(failIndex);
                            msg.setSendStatus(-1);
                            ErrorReporter.getInstance().report("SendForward", "send forward failed, list.isEmpty(), res= " + res + ", msg= " + msg);
                            ChatMessageManager.getInstance().saveMessage(msg, to);
                            tempList.add(msg.getFp());
                            fpMap.put(toMessage.getTo(), tempList);
                            ImLogger.info("消息转发失败，重新组装的消息fp:" + msg.getFp() + ", smsId:" + msg.getsMsgId() + ", to:" + to);
                        } else {
                            // If the server returns more ids than there are chat messages,
                            // `get(j)` throws and `run` reports failure. Messages already saved
                            // stay saved.
                            for (int j = 0; j < list.size(); j++) {
                                // 为每种转发对象，保持消息列表顺序，都新生成对应的消息
                                IMChatMessage tempChatMessage = chatMessages.get(j);
                                String smsId = list.get(j);
                                IMChatMessage.Builder builder = (IMChatMessage.Builder) tempChatMessage.toBuilder();
                                builder.setSMsgId((smsId == null) ? "" : smsId);

                                builder.setCType(toMessage.getChatType());
                                builder.setTo(toMessage.getTo());
                                builder.setToUid(toMessage.getTo());
                                builder.setFrom(SdkManager.getInstance().getConfig().getUid());
                                builder.setMsgId(toMessage.getMsgId(j));

                                ChatType chatType = toMessage.getChatType();
                                chatType = chatType == null ? ChatType.SingleChat : chatType;
                                MsgBean msg = MessageConverter.toMsgBean(builder.build());
                                msg.setFromUid(SdkManager.getInstance().getConfig().getUid());
                                // Every rebuilt message is saved under the recipient first; a
                                // failed one is then marked -1 and saved again below under its
                                // `failId` target.
                                ChatMessageManager.getInstance().saveMessage(msg, toMessage.getTo());
                                ImLogger.info("消息转发，重新组装的消息fp:" + msg.getFp() + ", smsId:" + msg.getsMsgId() + ", to:" + toMessage.getTo());
                                // A null server id marks this single message as not delivered,
                                // while the others for the same recipient still count as sent.
                                if (smsId == null) {// fail
                                    if (!tempMap.containsKey(i + "")) {
                                        tempMap.put(i + "", ++failIndex + "");
                                    }
                                    String to = res.getFailId().get(failIndex);
                                    msg.setSendStatus(-1);
                                    ErrorReporter.getInstance().report("SendForward", "send forward failed, msgId == null, res= " + res + ", msg= " + msg);
                                    ChatMessageManager.getInstance().saveMessage(msg, to);
                                    ImLogger.info("消息转发失败，重新组装的消息fp:" + msg.getFp() + ", smsId:" + msg.getsMsgId() + ", to:" + to);
                                }
                                tempList.add(msg.getFp());
                            }
                            fpMap.put(toMessage.getTo(), tempList);
                        }
                    }
                    // IM本地维护会话列表、消息列表、当前聊天页面
                    for (int i = 0; i < toMessages.size(); i++) {
                        ToMessage toMessage = toMessages.get(i);
                        String to = toMessage.getTo();
                        // 会话列表中的消息摘要
                        MsgBean msgBean = ChatMessageManager.getInstance().getLastMessage(to);
                        if (msgBean != null) {
                            ImLogger.info("消息转发，通知会话列表，消息fp:" + msgBean.getFp() + ", to: " + to);
                            ConversationEntity tempConversation;
                            // Group recipients update through the receive path and others through
                            // upsert; both results are written with `ConversationDao.save`.
                            if (toMessage.getChatType() == ChatType.GroupChat) {// 群
                                tempConversation = ConversationManager.getInstance()
                                        .updateConversationOnReceive(msgBean
                                                , to
                                                , ""
                                                , ""
                                                , false);
                            } else {
                                tempConversation = ConversationManager.getInstance()
                                        .upsertConversation(msgBean
                                                , to
                                                , ""
                                                , ""
                                                , false);
                            }
                            // 将最新消息存入会话表
                            ConversationDao.save(tempConversation);
                        }
                        // 当前聊天页面
                        for (String tempKey : fpMap.keySet()) {
                            if (tempKey.equals(to) && SdkManager.getInstance().hasCachedUser(tempKey)) {
                                ImLogger.info("消息转发，通知当前聊天页面，消息fpList size:" + fpMap.get(tempKey).size() + ", to: " + tempKey);
                                for (String fp : fpMap.get(tempKey)) {
                                    MsgBean msgBean1 = ChatMessageManager.getInstance().getMessage(tempKey, fp);
                                    if (msgBean1 != null) {
                                        CallbackUtils.receiveMessageCallback(msgBean1, tempKey);
                                    }
                                }
                            }
                        }
                    }
                    // This reports true even when some recipients or messages were marked failed,
                    // because only the request itself is judged here.
                    postCallback(true, null);
                } else {
                    // The response, possibly null, is passed on so the caller can read the server
                    // code.
                    postCallback(false, httpData);
                }
            } catch (Exception e) {
                e.printStackTrace();
                postCallback(false, null);
            }
        }
    }

    /**
     * The `isGroup` flag picks the chat type in `buildToMessages` and decides the ordering in
     * `moveGroupsToEnd`.
     */
    public static class ForwardInfo {

        public String id;
        public boolean isGroup;

        public ForwardInfo(String id, boolean isGroup) {
            this.id = id;
            this.isGroup = isGroup;
        }

        public String getId() {
            return id;
        }

        public boolean isGroup() {
            return isGroup;
        }

        @Override
        public String toString() {
            return "ForwardInfo{" +
                    "id='" + id + '\'' +
                    ", isGroup=" + isGroup +
                    '}';
        }
    }

}
