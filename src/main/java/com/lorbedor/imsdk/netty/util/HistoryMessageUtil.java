/*
 * Turns message rows fetched from the history and offline-message HTTP APIs, whose bodies are JSON
 * strings, into protobuf IMChatMessage or IMServerMessage objects and then into MsgBean records.
 * convertAndHandleMessage is the main entry. It builds system beans by hand for two fixed sender
 * ids. For every other row it builds a chat message through toChatMessage and fillMessageBody,
 * hands the BilateralDel and BackMessage types to ChatMessageDispatcher, merges read, status,
 * file-path, translation and game-sticker data from ChatMessageManager, and can save the result.
 * Forwarded messages recurse through parseForwardMessage, which reads a nested JSON list with
 * parseRowsBeans. The get*Field helpers accept a key with or without a trailing underscore and
 * return a fallback value instead of throwing; every member is static and the class holds no
 * state.
 */
package com.lorbedor.imsdk.netty.util;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.lorbedor.imsdk.http.api.FindServerOffLineMessageApi;
import com.lorbedor.imsdk.http.api.FindSingleMessageApi;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.PaymentNoticeMsgContent;
import com.lorbedor.imsdk.netty.model.SystemMsgContent;
import com.lorbedor.imsdk.netty.model.TextMsgContent;
import com.lorbedor.imsdk.proto.message.AtInfo;
import com.lorbedor.imsdk.proto.message.AtMessage;
import com.lorbedor.imsdk.proto.message.BackDelMessage;
import com.lorbedor.imsdk.proto.message.CardMessage;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.CreateGroupMessage;
import com.lorbedor.imsdk.proto.message.CustomMessage;
import com.lorbedor.imsdk.proto.message.FileMessage;
import com.lorbedor.imsdk.proto.message.ForwardMessage;
import com.lorbedor.imsdk.proto.message.GEOMessage;
import com.lorbedor.imsdk.proto.message.GameStickersMessage;
import com.lorbedor.imsdk.proto.message.GroupInfo;
import com.lorbedor.imsdk.proto.message.GroupNotice;
import com.lorbedor.imsdk.proto.message.GroupShock;
import com.lorbedor.imsdk.proto.message.HaveReadMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.lorbedor.imsdk.proto.message.ImageMessage;
import com.lorbedor.imsdk.proto.message.InviteConfirmGroupMessage;
import com.lorbedor.imsdk.proto.message.NoticeMessage;
import com.lorbedor.imsdk.proto.message.RedPacketMessage;
import com.lorbedor.imsdk.proto.message.StickersMessage;
import com.lorbedor.imsdk.proto.message.TextMessage;
import com.lorbedor.imsdk.proto.message.UserInfo;
import com.lorbedor.imsdk.proto.message.VideoMessage;
import com.lorbedor.imsdk.proto.message.VoiceMessage;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.ChatMessageDispatcher;
import unnamed.MessageConverter;
import unnamed.ServerMessageDispatcher;
import unnamed.ChatMessageManager;

/**
 * 将JSON数据转换为MsgBean的工具类,用于原先采用JSON格式的消息解析问题
 */
public class HistoryMessageUtil {
    /**
     * 将JSON数据转换为MsgBean
     */
    public static MsgBean toMsgBean(FindSingleMessageApi.Response.RowsBean historyMessage) throws JSONException {
        // Copies the row's header fields one to one. The integer flags isAck and isEncry become
        // true only when they equal exactly 1, so 0, 2 or -1 all give false. The protobuf enum
        // forNumber calls return null for a number they don't know, and a generated protobuf
        // setter throws NullPointerException when given null.
        IMChatMessage.Builder builder = IMChatMessage.newBuilder()
                .setMsgId(historyMessage.getMsgId())
                .setFrom(historyMessage.getFromUid())
                .setNick(historyMessage.getNick())
                .setIcon(historyMessage.getIcon())
                .setToUid(historyMessage.getToUid())
                .setIsAck((historyMessage.getIsAck() == 1))
                .setIsEncry(historyMessage.getIsEncry() == 1)
                .setSnapchat(historyMessage.getSnapchat())
                .setSendTime(historyMessage.getSendTime())
                .setSMsgId(historyMessage.getSmsgId())
                .setReferenceMsgId(historyMessage.getReferenceMsgId())
                .setCType(ChatType.forNumber(historyMessage.getCtype()))
                .setMType(IMChatMessage.MessageType.forNumber(historyMessage.getMtype()));
        // fillMessageBody uses its third argument only to pass into parseForwardMessage for nested
        // rows; on this path the row's own toUid fills that slot.
        fillMessageBody(builder, historyMessage, historyMessage.getToUid());
        // MessageConverter turns the finished protobuf into a MsgBean. Unlike
        // convertAndHandleMessage, this path does no read-state, status, local-file or translation
        // merging and saves nothing.
        return MessageConverter.toMsgBean(builder.build());
    }


    /**
     * Parses a JSON array string whose objects use underscored keys (msgId_, from_, body_ and so
     * on) into rows, so nested messages can take the same conversion path as server history rows.
     * Each listed key is required, because the plain org.json getters throw when a key is missing.
     * The catch sits outside the loop, so the first bad element ends parsing and the rows read
     * before it are still returned. A string that is not a JSON array gives an empty list.
     */
    public static List<FindSingleMessageApi.Response.RowsBean> parseRowsBeans(String messageList) {
        List<FindSingleMessageApi.Response.RowsBean> rowsBeans = new ArrayList<>();
        try {
            // The array is read in order, so the returned list keeps the element order of the JSON
            // text.
            JSONArray array = new JSONArray(messageList);
            for (int i = 0; i < array.length(); i++) {
                JSONObject jsonObject = array.getJSONObject(i);
                FindSingleMessageApi.Response.RowsBean rowsBean = new FindSingleMessageApi.Response.RowsBean();
                rowsBean.setMsgId(jsonObject.getString("msgId_"));
                rowsBean.setFromUid(jsonObject.getString("from_"));
                rowsBean.setNick(jsonObject.getString("nick_"));
                rowsBean.setIcon(jsonObject.getString("icon_"));
                rowsBean.setToUid(jsonObject.getString("to_"));
                // The booleans go back to the 1/0 integer form that toChatMessage tests with == 1.
                rowsBean.setIsAck(jsonObject.getBoolean("isAck_") ? 1 : 0);
                rowsBean.setIsEncry(jsonObject.getBoolean("isEncry_") ? 1 : 0);
                rowsBean.setBody(jsonObject.getString("body_"));
                rowsBean.setSnapchat(jsonObject.getInt("snapchat_"));
                rowsBean.setSendTime(jsonObject.getLong("sendTime_"));
                // referenceMsgId_ and sMsgId_ must exist even when empty; a row without them ends
                // the loop here.
                rowsBean.setReferenceMsgId(jsonObject.getString("referenceMsgId_"));
                rowsBean.setSmsgId(jsonObject.getString("sMsgId_"));
                rowsBean.setCtype(jsonObject.getInt("cType_"));
                rowsBean.setMtype(jsonObject.getInt("mType_"));
                rowsBeans.add(rowsBean);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return rowsBeans;
    }

    /**
     * Reads a boolean stored under key or, failing that, under key plus an underscore. The bare
     * key wins when both exist. If neither key is present, or the value can't be read as a
     * boolean, the exception is logged and false is returned. A stored false therefore looks the
     * same as a missing field.
     */
    public static boolean getBooleanField(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getBoolean(key);
            } else {
                return json.getBoolean(key + "_");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Copies every header field of an existing message into a new builder but none of the body
     * messages, so a caller must set a body on the builder itself before it builds.
     */
    public static IMChatMessage.Builder toBuilder(IMChatMessage chatMessage) {
        IMChatMessage.Builder builder = IMChatMessage.newBuilder();
        builder.setMsgId(chatMessage.getMsgId())
                .setFrom(chatMessage.getFrom())
                .setNick(chatMessage.getNick())
                .setIcon(chatMessage.getIcon())
                .setToUid(chatMessage.getToUid())
                .setIsAck(chatMessage.getIsAck())
                .setIsEncry(chatMessage.getIsEncry())
                .setSnapchat(chatMessage.getSnapchat())
                .setSendTime(chatMessage.getSendTime())
                .setSMsgId(chatMessage.getSMsgId())
                .setReferenceMsgId(chatMessage.getReferenceMsgId())
                .setCType(chatMessage.getCType())
                .setMType(chatMessage.getMType());
        return builder;
    }

    /**
     * Integer form of the same two-key lookup. A missing or non-numeric value gives -1, and that
     * -1 passes unchanged into fields such as width, height, type, status or bizType.
     */
    public static int getIntField(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getInt(key);
            } else {
                return json.getInt(key + "_");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }
    }


    /**
     * Array form of the same lookup, returning null on failure. In the AtMessage, BackMessage and
     * HaveReadMessage cases of fillMessageBody, a null here makes array.length() throw inside
     * their try blocks, so that body is left unset.
     */
    public static JSONArray getJsonArrayField(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getJSONArray(key);
            } else {
                return json.getJSONArray(key + "_");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }


    /**
     * Long form of the same lookup, returning -1 on failure. It is used for sizes, lengths and
     * tradeTime.
     */
    public static long getLongField(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getLong(key);
            } else {
                return json.getLong(key + "_");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return -1;
        }

    }

    /**
     * String form of the same lookup, returning the empty string on failure. org.json getString
     * also converts values that are not strings, so a stored number such as 12 comes back as the
     * text "12".
     */
    public static String getStringField(JSONObject json, String key) {
        try {
            if (json.has(key)) {
                return json.getString(key);
            } else {
                return json.getString(key + "_");
            }
        } catch (JSONException e) {
            e.printStackTrace();
            return "";
        }
    }


    /**
     * Same header mapping as toMsgBean, but the caller's login user id goes to fillMessageBody. It
     * returns the raw protobuf rather than a MsgBean, so convertAndHandleMessage can check the
     * message type before any conversion.
     */
    public static IMChatMessage toChatMessage(FindSingleMessageApi.Response.RowsBean historyMessage, String loginUserId) throws JSONException {
        IMChatMessage.Builder builder = IMChatMessage.newBuilder()
                .setMsgId(historyMessage.getMsgId())
                .setFrom(historyMessage.getFromUid())
                .setNick(historyMessage.getNick())
                .setIcon(historyMessage.getIcon())
                .setToUid(historyMessage.getToUid())
                .setIsAck(historyMessage.getIsAck() == 1)
                .setIsEncry(historyMessage.getIsEncry() == 1)
                .setSnapchat(historyMessage.getSnapchat())
                .setSendTime(historyMessage.getSendTime())
                .setSMsgId(historyMessage.getSmsgId())
                .setReferenceMsgId(historyMessage.getReferenceMsgId())
                .setCType(ChatType.forNumber(historyMessage.getCtype()))
                .setMType(IMChatMessage.MessageType.forNumber(historyMessage.getMtype()));
        fillMessageBody(builder, historyMessage,loginUserId);
        return builder.build();
    }

    /**
     * Builds a server notification from an offline-message row. Only the sender, nick, icon,
     * recipient, send time, server id and type are copied here; fillServerMessageBody can then
     * overwrite From and Nick with values from the body.
     */
    public static IMServerMessage toServerMessage(FindServerOffLineMessageApi.Response.RowsBean historyMessage) throws JSONException {
        IMServerMessage.Builder builder = IMServerMessage.newBuilder()
                .setFrom(historyMessage.getFromUid())
                .setNick(historyMessage.getNick())
                .setIcon(historyMessage.getIcon())
                .setToUid(historyMessage.getToUid())
                .setSendTime(historyMessage.getSendTime())
                .setSMsgId(historyMessage.getSmsgId())
                .setSMsgType(IMServerMessage.ServerMsgType.forNumber(historyMessage.getSmsgType()));
        fillServerMessageBody(builder, historyMessage);
        return builder.build();
    }

    /**
     * 格式转换和分发
     */
    public static MsgBean convertAndHandleMessage(FindSingleMessageApi.Response.RowsBean message, String loginUserId, boolean needToHistory) throws JSONException {
        // The sender id is checked first. The two fixed ids produce system beans built by hand
        // from their JSON body, and every other sender goes through the protobuf path. For this
        // first id, Gson reads the body into JoinGroupReqModel by field name.
        if ("100008".equals(message.getFromUid())) {
            // 陌生人请求加入
            MsgBean bean = MsgBean.createBaseSystemMsg(214);
            bean.setsMsgId(message.getSmsgId());
            bean.setLocalSendTime(message.getSendTime());
            bean.setMessage_mode(5);
            // The body must carry an inviteUid array: Gson leaves absent fields null, and the loop
            // below iterates getInviteUid() directly.
            JoinGroupReqModel data = new Gson().fromJson(message.getBody(), JoinGroupReqModel.class);
            // The group fills the bean's from-nickname and from-uid slots, and the requesting user
            // fills the real-name and real-uid slots.
            bean.setFromNickName(data.getG_name());
            bean.setFromRealName(data.getNick());
            bean.setFromUid(data.getGid());
            bean.setFromRealUid(data.getUid());
            // Role names and the head-wear URL come from the outer row, not from the JSON body.
            bean.setRoleName(message.getRoleName());
            bean.setRoleNameEn(message.getRoleNameEn());
            bean.setHeadWearUrl(message.getHeadWearUrl());
            SystemMsgContent systemMsgContent = new SystemMsgContent();
            List<SystemMsgContent.UserInfo> operatedUsers = new ArrayList<>();
            // Each invited user becomes an operated user on the system content, in the order the
            // body lists them.
            for (JoinGroupReqModel.InviteUidBean inviteUidBean : data.getInviteUid()) {
                operatedUsers.add(new SystemMsgContent.UserInfo(inviteUidBean.getuId(), inviteUidBean.getuNick()));
            }
            systemMsgContent.setOperatedUsers(operatedUsers);
            // The content is kept in two forms, as JSON text in content and as the parsed object,
            // so later readers can use either one.
            bean.setContent(SystemMsgContent.toJson(systemMsgContent));
            bean.setSystemMsgContent(systemMsgContent);
            // With needToHistory false the bean is only returned and nothing is written to
            // storage.
            if (needToHistory)
                ChatMessageManager.getInstance().saveMessage(bean, loginUserId);
            return bean;
        } else if ("100009".equals(message.getFromUid())){
            // 支付通知
            MsgBean bean = MsgBean.createBaseSystemMsg(600);
            // Kept under its server id: each pull of the notices (and the notice as it came over the
            // link) replaces the one stored copy.
            bean.setFp(message.getSmsgId());
            bean.setsMsgId(message.getSmsgId());
            bean.setLocalSendTime(message.getSendTime());
            bean.setMessage_mode(6);
            // The body is parsed twice: Gson reads it into a RowsBean only to take its nick, and a
            // JSONObject below reads the payment fields.
            FindSingleMessageApi.Response.RowsBean data = new Gson().fromJson(message.getBody(), FindSingleMessageApi.Response.RowsBean.class);
            bean.setTargetId("100009");
            bean.setFromUid("100009");
            String body = message.getBody();
            // Each payment field uses the tolerant getters, so a missing one becomes "" or -1
            // instead of failing. A body that is not a JSON object makes this constructor throw
            // JSONException out of the method.
            JSONObject paymentNoticeObj = new JSONObject(body);
            PaymentNoticeMsgContent paymentNoticeMsgContent = new PaymentNoticeMsgContent();
            paymentNoticeMsgContent.setAmount(getStringField(paymentNoticeObj, "amount"));
            paymentNoticeMsgContent.setBizType(getIntField(paymentNoticeObj, "bizType"));
            paymentNoticeMsgContent.setRemarks(getStringField(paymentNoticeObj, "remarks"));
            paymentNoticeMsgContent.setStatus(getIntField(paymentNoticeObj, "status"));
            // The order id is read under order_id, so the fallback key tried is order_id_.
            paymentNoticeMsgContent.setOrderId(getStringField(paymentNoticeObj, "order_id"));
            paymentNoticeMsgContent.setTradeTime(getLongField(paymentNoticeObj, "tradeTime"));
            paymentNoticeMsgContent.setExtra(getStringField(paymentNoticeObj, "ext"));
            bean.setContent(PaymentNoticeMsgContent.toJson(paymentNoticeMsgContent));
            bean.setPaymentNoticeMsgContent(paymentNoticeMsgContent);
            // The nick from the body fills both the display and real name, while both uid slots
            // are fixed to the sender id.
            bean.setFromNickName(data.getNick());
            bean.setFromRealName(data.getNick());
            bean.setFromUid("100009");
            bean.setFromRealUid("100009");
            bean.setRoleName(message.getRoleName());
            bean.setRoleNameEn(message.getRoleNameEn());
            bean.setHeadWearUrl(message.getHeadWearUrl());
            if (needToHistory)
                ChatMessageManager.getInstance().savePaymentNotice(bean, loginUserId);
            return bean;
        } else {
            // For all other senders the protobuf is built first, so its MType can decide
            // dispatching before a MsgBean exists.
            IMChatMessage chatMessage = HistoryMessageUtil.toChatMessage(message, loginUserId);
            // 根据MessageType进行分发
            if (chatMessage.getMType() == IMChatMessage.MessageType.BilateralDel) {
                // BilateralDel rows only go to their handler and never become a bean, so the
                // caller always gets null for them.
                ChatMessageDispatcher.getHandler(chatMessage.getMType()).handle(chatMessage);
                return null;
            }
            if (chatMessage.getMType() == IMChatMessage.MessageType.BackMessage) {
                // BackMessage rows always reach their handler. When needToHistory is true the
                // method then returns null; when it is false, execution falls through and the
                // recall row is itself converted and returned as a bean.
                ChatMessageDispatcher.getHandler(chatMessage.getMType()).handle(chatMessage);
                if (needToHistory)
                    return null;
            }
            MsgBean bean = MessageConverter.toMsgBean(chatMessage);
            // 阅读状态处理
            if (bean.getMessageType() == 4 || bean.getMessageType() == 14) {
                MsgBean localMsgInfo = ChatMessageManager.getInstance().findBySMsgId(loginUserId, bean.getsMsgId());
                if (localMsgInfo != null) {
                    bean.setIsRead(localMsgInfo.getIsRead());
                } else {
                    bean.setIsRead(0);
                }
            }
            {
                // 群未读消息赋值
                if (chatMessage.getCType() == ChatType.GroupChat) {
                    // In a group chat, a message this user sent takes send status 4 once any
                    // member has read it, and a received message takes it when the row's isRead is
                    // true. The read and total counts are copied in every group case, zero
                    // included. A single chat looks only at isRead.
                    if (bean.isMeSend() && message.getHaveReadCount() > 0) {
                        bean.setSendStatus(4);
                    }
                    if (!bean.isMeSend() && message.getIsRead()) {
                        bean.setSendStatus(4);
                    }
                    bean.setSendReadCount(message.getHaveReadCount());
                    bean.setSendTotalCount(message.getTotalNeedReadCount());
                } else if (chatMessage.getCType() == ChatType.SingleChat) {
                    if (message.getIsRead()) {
                        bean.setSendStatus(4);
                    }
                }
            }
            // 消息状态处理
            switch (message.getStatus()) {
                case "0":
                    bean.setMsgStatus(-2);
                    break;
                case "2":
                    bean.setMsgStatus(-1);
                    break;
                default:
                    bean.setMsgStatus(0);
                    break;
            }
            // Local merging and saving happen only when needToHistory is true; otherwise the bean
            // holds only what the server sent.
            if (needToHistory) {
                // 图片语音本地路径
                MsgBean localMsgInfo = ChatMessageManager.getInstance().findBySMsgId(loginUserId, bean.getsMsgId());
                if (localMsgInfo != null) {
                    bean.setLocalFilePath(localMsgInfo.getLocalFilePath());
                    bean.setLocalFileThumbPath(localMsgInfo.getLocalFileThumbPath());
                    // 翻译
                    if ((bean.getMessageType() == 0 && localMsgInfo.getMessageType() == 0)
                            || (10 == bean.getMessageType() && 10 == localMsgInfo.getMessageType())) {
                        // Translation is merged only when the remote and local copies are both
                        // type 0 or both type 10; for example, remote 0 with local 10 skips the
                        // merge. Each side's text content comes from its parsed object, or is
                        // parsed from its content string when that object is null. The remote
                        // content then takes the local translation and is written back to content
                        // with Gson.
                        TextMsgContent localContent = localMsgInfo.getTextMsgContent();
                        if (localContent == null)
                            localContent = TextMsgContent.from(localMsgInfo.getContent());

                        TextMsgContent remoteContent = bean.getTextMsgContent();
                        if (remoteContent == null)
                            remoteContent = TextMsgContent.from(bean.getContent());
                        remoteContent.setTranslateLocal(localContent.getTranslateLocal());
                        bean.setTextMsgContent(remoteContent);
                        // After the rewrite the translate status is picked in order: 1 if the
                        // stored copy had 1, otherwise 2 when the merged content has a non-empty
                        // getRealShowTranslate, otherwise 0.
                        bean.setContent(new Gson().toJson(remoteContent));
                        // 翻译状态赋值
                        if (localMsgInfo.getTranslateStatus() == 1) {
                            bean.setTranslateStatus(1);
                        } else if (!TextUtils.isEmpty(remoteContent.getRealShowTranslate())) {
                            bean.setTranslateStatus(2);
                        } else {
                            bean.setTranslateStatus(0);
                        }
                    }
                }

                // A second lookup by client fingerprint (fp) instead of server id. If the stored
                // copy has game-sticker content, its ext is kept while type and result come from
                // the server, and the bytes of the rebuilt GameStickersMessage replace content.
                // The remote bean's own game-sticker content is read without a null check, so this
                // branch expects the server row to be a game sticker too.
                MsgBean localMsgInfo2 = ChatMessageManager.getInstance().findByFp(loginUserId, bean.getFp());
                if (localMsgInfo2 != null && localMsgInfo2.getmGameStickersMsgContent() != null) {
                    bean.setContent(GameStickersMessage
                            .newBuilder()
                            .setType((bean.getmGameStickersMsgContent().getType()))
                            .setResult(bean.getmGameStickersMsgContent().getResult())
                            .setExt(localMsgInfo2.getmGameStickersMsgContent().getExt())
                            .build()
                            .toByteArray());
                    // The parsed sticker object is updated as well, so it matches the bytes just
                    // written to content.
                    bean.getmGameStickersMsgContent().setExt(localMsgInfo2.getmGameStickersMsgContent().getExt());
                }
                // Saved after every merge, so the stored copy carries the merged paths,
                // translation, status and sticker ext.
                ChatMessageManager.getInstance().saveMessage(bean, loginUserId);
            }
            return bean;
        }
    }

    /**
     * Fills the body message that matches the builder's MType, using the row's JSON body, so MType
     * must be set on the builder first, as both callers do. Most cases catch any Exception, log it
     * and leave the body unset. TextMessage and GroupNotice parse their body outside any try, and
     * so does SystemMessage, so a malformed body for these three throws JSONException to the
     * caller. A type with no case here leaves the builder with no body.
     */
    public static void fillMessageBody(
            IMChatMessage.Builder builder,
            FindSingleMessageApi.Response.RowsBean historyMessage,
            String loginUserId
    ) throws JSONException {
        switch (builder.getMType()) {
            case TextMessage: {
                // Content, translate and ext use the tolerant getters, so a body of {} gives a
                // TextMessage with three empty strings.
                JSONObject body = new JSONObject(historyMessage.getBody());
                builder.setTextMessage(TextMessage.newBuilder()
                        .setContent(getStringField(body, "content"))
                        .setTranslate(getStringField(body, "translate"))
                        .setExt(getStringField(body, "ext"))
                        .build()
                );
                break;
            }
            case AtMessage: {
                try {
                    List<AtInfo> list = new ArrayList<>();
                    String body1 = historyMessage.getBody();
                    JSONObject body = new JSONObject(body1);
                    String content = getStringField(body, "content");
                    String translate = getStringField(body, "translate");
                    // The atInfo entries become AtInfo items in array order. If atInfo is missing,
                    // the null array throws inside this try, and the whole AtMessage is dropped,
                    // content included.
                    JSONArray atInfoJsonArray = getJsonArrayField(body, "atInfo");
                    for (int i = 0; i < atInfoJsonArray.length(); i++) {
                        JSONObject JsonObject = atInfoJsonArray.getJSONObject(i);
                        String uId = getStringField(JsonObject, "uId");
                        String uNick = getStringField(JsonObject, "uNick");
                        AtInfo info = AtInfo
                                .newBuilder()
                                .setUId(uId)
                                .setUNick(uNick)
                                .build();
                        list.add(info);
                    }
                    builder.setAtMessage(AtMessage
                            .newBuilder()
                            .setContent(content)
                            .setTranslate(translate)
                            .addAllAtInfo(list)
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case ImageMessage: {
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // Every image field uses the tolerant getters, so a missing width or height
                    // becomes -1 and a missing name or iImg becomes an empty string.
                    builder.setImageMessage(ImageMessage.newBuilder()
                            .setWidth(getIntField(body, "width"))
                            .setHeight(getIntField(body, "height"))
                            .setSize(getLongField(body, "size"))
                            .setName(getStringField(body, "name"))
                            .setIImg(getStringField(body, "iImg"))
                            .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case VideoMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // Video length is read as a long, while voice length below is read as an int.
                    builder.setVideoMessage(VideoMessage.newBuilder()
                            .setLength(getLongField(body, "length"))
                            .setName(getStringField(body, "name"))
                            .setCImg(getStringField(body, "cImg"))
                            .setCHeight(getIntField(body, "cHeight"))
                            .setCWidth(getIntField(body, "cWidth"))
                            .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case VoiceMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    builder.setVoiceMessage(VoiceMessage.newBuilder()
                            .setLength(getIntField(body, "length"))
                            .setName(getStringField(body, "name"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case CardMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // All seven card fields are strings, so a card body with only a url still
                    // builds, with the other six fields left empty.
                    builder.setCardMessage(CardMessage.newBuilder()
                            .setUrl(getStringField(body, "url"))
                            .setName(getStringField(body, "name"))
                            .setUserId(getStringField(body, "userId"))
                            .setHeadPicUrl(getStringField(body, "headPicUrl"))
                            .setNickName(getStringField(body, "nickName"))
                            .setUserName(getStringField(body, "userName"))
                            .setExt(getStringField(body, "ext"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case BackMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    List<String> list = new ArrayList<>();
                    // The informUid strings are copied in order. If the array is missing, the
                    // catch leaves no BackDelMessage on the builder.
                    JSONArray array = getJsonArrayField(body, "informUid");
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    builder.setBackDelMessage(BackDelMessage.newBuilder()
                            .setSMsgId(getStringField(body, "sMsgId"))
                            .setExt(getStringField(body, "ext"))
                            .setInformSwitch(getIntField(body, "informSwitch"))
                            .addAllInformUid(list)
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case FileMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    builder.setFileMessage(FileMessage.newBuilder()
                            .setPath(getStringField(body, "path"))
                            .setSize(getLongField(body, "size"))
                            .setName(getStringField(body, "name"))
                            .setExt(getStringField(body, "ext"))
                            .setType(getStringField(body, "type"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GEOMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // Latitude and longitude are kept as strings exactly as the body gives them,
                    // with no numeric parsing.
                    builder.setGeoMessage(GEOMessage.newBuilder()
                            .setLng(getStringField(body, "lng"))
                            .setLat(getStringField(body, "lat"))
                            .setName(getStringField(body, "name"))
                            .setCImg(getStringField(body, "cImg"))
                            .setCHeight(getIntField(body, "cHeight"))
                            .setCWidth(getIntField(body, "cWidth"))
                            .setExt(getStringField(body, "ext"))
                            .setDetails(getStringField(body, "details"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case GroupNotice: {
                JSONObject body = new JSONObject(historyMessage.getBody());
                // Unlike most cases this has no try, so a GroupNotice body that is not a JSON
                // object throws out of fillMessageBody and then out of the caller.
                builder.setGroupNotice(GroupNotice.newBuilder()
                        .setContent(getStringField(body, "content"))
                        .setTransContent(getStringField(body, "transContent"))
                        .setNoticeId(getStringField(body, "noticeId"))
                        .setExt(getStringField(body, "ext"))
                        .build());
                break;
            }
            case StickersMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // isStickersSet is the only boolean body field here; if it is missing,
                    // getBooleanField gives false.
                    builder.setStickersMessage(StickersMessage.newBuilder()
                            .setWidth(getIntField(body, "width"))
                            .setHeight(getIntField(body, "height"))
                            .setSize(getLongField(body, "size"))
                            .setId(getStringField(body, "id"))
                            .setName(getStringField(body, "name"))
                            .setImg(getStringField(body, "img"))
                            .setThumbImg(getStringField(body, "thumbImg"))
                            .setIsStickersSet(getBooleanField(body, "isStickersSet"))
                            .setExt(getStringField(body, "ext"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            // A group's system message (100) carries its display type in a CustomMessage.
            case ServerMessage:
            case CustomMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // Both ServerMessage and CustomMessage rows fill the CustomMessage slot; a
                    // missing type becomes -1.
                    builder.setCustomMessage(CustomMessage.newBuilder()
                            .setContent(getStringField(body, "content"))
                            .setType(getIntField(body, "type"))
                            .setExt(getStringField(body, "ext"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case RedPacketMessage:
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // The red-packet type is an int, and every user and packet id is carried as a
                    // string.
                    builder.setRedPacketMessage(RedPacketMessage.newBuilder()
                            .setType(getIntField(body, "type"))
                            .setExclusiveUserId(getStringField(body, "exclusiveUserId"))
                            .setExclusiveUserName(getStringField(body, "exclusiveUserName"))
                            .setRedPacketId(getStringField(body, "redPacketId"))
                            .setRedPacketRemark(getStringField(body, "redPacketRemark"))
                            .setSendUserId(getStringField(body, "sendUserId"))
                            .setSendUserName(getStringField(body, "sendUserName"))
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            case SystemMessage: {
                JSONObject body = new JSONObject(historyMessage.getBody());
                // NoticeMessage fills the SystemMessage slot. Like GroupNotice, it parses outside
                // any try.
                builder.setSystemMessage(NoticeMessage.newBuilder()
                        .setTitle(getStringField(body, "title"))
                        .setNotice(getStringField(body, "notice"))
                        .setImages(getStringField(body, "images"))
                        .build());
                break;
            }
            case GameStickersMessage: {
                try {
                    // Game stickers use no JSON body. Type, result and ext come from the row's
                    // already-parsed getGameBody(), and if that returns null the exception is
                    // caught and the body stays unset.
                    builder.setGameStickersMessage(GameStickersMessage.newBuilder()
                            .setType(historyMessage.getGameBody().getType())
                            .setResult(historyMessage.getGameBody().getResult())
                            .setExt(historyMessage.getGameBody().getExt())
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case HaveReadMessage: {
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // The listed server message ids are copied as strings in array order; a
                    // missing list leaves the body unset.
                    JSONArray array = getJsonArrayField(body, "sMsgIdList");
                    List<String> list = new ArrayList<>();
                    for (int i = 0; i < array.length(); i++) {
                        list.add(array.getString(i));
                    }
                    builder.setHaveReadMessage(HaveReadMessage.newBuilder()
                            .setExt(getStringField(body, "ext"))
                            .addAllSMsgIdList(list)
                            .build());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case ForwardMessage: {
                // Forwarded bodies are parsed by parseForwardMessage, which can recurse into
                // deeper forwards and returns null on a JSON error in the outer body.
                ForwardMessage forwardMessage = parseForwardMessage(historyMessage.getBody(), loginUserId);
                builder.setForwardMessage(forwardMessage);
                break;
            }
            case BilateralDel: {
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // BilateralDel reuses the TextMessage slot for content and ext, without a
                    // translate field.
                    builder.setTextMessage(TextMessage.newBuilder()
                            .setContent(getStringField(body, "content"))
                            .setExt(getStringField(body, "ext"))
                            .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
            case GroupShock: {
                try {
                    JSONObject body = new JSONObject(historyMessage.getBody());
                    // Group-shock fields are all strings; any missing one becomes empty rather
                    // than failing.
                    builder.setGroupShock(GroupShock.newBuilder()
                            .setBubbleMessage(getStringField(body, "bubbleMessage"))
                            .setGroupId(getStringField(body, "groupId"))
                            .setGroupName(getStringField(body, "groupName"))
                            .setOwnerName(getStringField(body, "ownerName"))
                            .setTopMessage(getStringField(body, "topMessage"))
                            .build()
                    );
                } catch (Exception e) {
                    e.printStackTrace();
                }
                break;
            }
        }
    }

    /**
     * Converts an offline server row and passes it, with false as the second argument, to the
     * handler registered for its server message type.
     */
    public static void dispatchServerMessage(FindServerOffLineMessageApi.Response.RowsBean message) throws JSONException {
        IMServerMessage serverMessage = HistoryMessageUtil.toServerMessage(message);
        ServerMessageDispatcher.getHandler(serverMessage.getSMsgType()).handle(serverMessage, false);
    }

    /**
     * Unlike fillMessageBody, this uses the plain org.json getters, so every listed key must be
     * present, including each invite entry's uHeader and all groupInfo fields, or a JSONException
     * leaves the method. Types other than the two handled here leave the builder with no body.
     */
    public static void fillServerMessageBody(IMServerMessage.Builder builder, FindServerOffLineMessageApi.Response.RowsBean historyMessage) throws JSONException {
        switch (builder.getSMsgType()) {
            case CreateGroupMessage:
                JSONObject body = new JSONObject(historyMessage.getMessageBody());
                CreateGroupMessage.Builder createGroupMessageBuilder = CreateGroupMessage.newBuilder()
                        .setUid(body.getString("uid"))
                        .setNick(body.getString("nick"))
                        .setGid(body.getString("gid"))
                        .setGName(body.getString("gName"))
                        .setGHeader(body.getString("gHeader"));
                // The invite entries are added to the builder in array order.
                JSONArray jsonArray = body.getJSONArray("inviteUid");

                for (int i = 0; i < jsonArray.length(); ++i) {
                    JSONObject inviteUid = jsonArray.getJSONObject(i);
                    createGroupMessageBuilder.addInviteUid(
                            UserInfo.newBuilder()
                                    .setUId(inviteUid.getString("uId"))
                                    .setUNick(inviteUid.getString("uNick"))
                                    .setUHeader(inviteUid.getString("uHeader"))
                                    .build()
                    );
                }
                // groupInfo must be a nested JSON object, not a string holding JSON; getJSONObject
                // fails on the latter.
                JSONObject groupInfo = body.getJSONObject("groupInfo");
                GroupInfo groupInfoItem = GroupInfo.newBuilder()
                        .setCreateTime(groupInfo.getLong("createTime"))
                        .setGId(groupInfo.getString("gId"))
                        .setGStatus(groupInfo.getInt("gStatus"))
                        .setMaxMemberCount(groupInfo.getInt("maxMemberCount"))
                        .setMsgNoPromt(groupInfo.getInt("msgNoPromt"))
                        .setMsgTop(groupInfo.getInt("msgTop"))
                        .setIsGroupChat(groupInfo.getInt("isGroupChat"))
                        .setIsNeedVerify(groupInfo.getInt("isNeedVerify"))
                        .setIsPrivateChat(groupInfo.getInt("isPrivateChat"))
                        .setIsNetCall(groupInfo.getInt("isNetCall"))
                        .build();

                // The group id and nick from the body replace the From and Nick copied from the
                // row header, so From holds the group id rather than the row's sender.
                builder.setFrom(body.getString("gid"));
                builder.setNick(body.getString("nick"));
                createGroupMessageBuilder.setGroupInfo(groupInfoItem);
                // The builder overload of the protobuf setter builds the nested message at this
                // call, so groupInfo has to be set before it, as it is on the line above.
                builder.setCreateGroupMessage(createGroupMessageBuilder);
                break;
            case InviteConfirmGroupMessage:
                JSONObject body1 = new JSONObject(historyMessage.getMessageBody());
                // The invite users are gathered into a list first and added after the scalar
                // fields; their order matches the array.
                JSONArray inviteUidArray = body1.getJSONArray("inviteUid");
                List<UserInfo> userInfos = new ArrayList<>();
                for (int i = 0; i < inviteUidArray.length(); i++) {
                    JSONObject inviteUid = inviteUidArray.getJSONObject(i);
                    UserInfo userInfo = UserInfo.newBuilder()
                            .setUHeader(inviteUid.getString("uHeader"))
                            .setUId(inviteUid.getString("uId"))
                            .setUNick(inviteUid.getString("uNick"))
                            .build();
                    userInfos.add(userInfo);
                }
                InviteConfirmGroupMessage.Builder inviteBuilder = InviteConfirmGroupMessage.newBuilder();
                inviteBuilder.setNick(body1.getString("nick"));
                inviteBuilder.setUid(body1.getString("uid"));
                inviteBuilder.setReason(body1.getString("reason"));
                inviteBuilder.setGName(body1.getString("gName"));
                inviteBuilder.setGid(body1.getString("gid"));
                inviteBuilder.setConfirmUid(body1.getString("confirmUid"));
                inviteBuilder.setConfirmNick(body1.getString("confirmNick"));
                // type and status must be integer-like values; a missing key or non-numeric text
                // throws JSONException.
                inviteBuilder.setType(body1.getInt("type"));
                inviteBuilder.setStatus(body1.getInt("status"));
                for (int i = 0; i < userInfos.size(); i++) {
                    inviteBuilder.addInviteUid(userInfos.get(i));
                }
                builder.setInviteConfirmGroupMessage(inviteBuilder.build());
                break;
        }

    }

    /**
     * Builds a ForwardMessage whose messageList field is itself a JSON string holding underscored
     * rows. Each row goes through toChatMessage, which for a nested forward already reaches
     * fillMessageBody and this method again, so each level of nesting adds one level of recursion.
     * Returns null on a JSONException.
     */
    public static ForwardMessage parseForwardMessage(String body, String loginUserId) {
        try {
            JSONObject bodyObj = new JSONObject(body);
            ForwardMessage.Builder builder = ForwardMessage.newBuilder()
                    .setType(getIntField(bodyObj, "type"))
                    .setTitle(getStringField(bodyObj, "title"));
            // A missing messageList gives "", which parseRowsBeans can't parse and turns into an
            // empty list, so the forward is built with no inner messages.
            String messageList = getStringField(bodyObj, "messageList");
            List<FindSingleMessageApi.Response.RowsBean> rowsBeans = parseRowsBeans(messageList);
            List<IMChatMessage> list = new ArrayList<>();
            // A JSONException while converting any inner row, such as a malformed inner text body,
            // is caught below and discards the whole forward.
            for (FindSingleMessageApi.Response.RowsBean innerMessage : rowsBeans) {
                IMChatMessage innerChatMessage = HistoryMessageUtil.toChatMessage(innerMessage, loginUserId);
                if (innerChatMessage.getMType() == IMChatMessage.MessageType.ForwardMessage) {
                    ForwardMessage subForwardMessage = parseForwardMessage(innerMessage.getBody(), loginUserId);
                    HistoryMessageUtil.toBuilder(innerChatMessage)
                            .setForwardMessage(subForwardMessage);
                }
                list.add(innerChatMessage);
            }
            builder.addAllMessageList(list);
            ForwardMessage forwardMessage = builder.build();
            return forwardMessage;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * Gson target for the join request body read in convertAndHandleMessage. No naming annotations
     * are used, so field names such as g_name, inviteUid, uNick and uId must match the JSON keys
     * exactly.
     */
    public static class JoinGroupReqModel implements Serializable {
        private String nick;
        private String uid;
        private String gid;
        private String reason;

        /**
         * Read through getG_name into the bean's from-nickname slot.
         */
        private String g_name;

        public String getG_name() {
            return g_name;
        }

        public void setG_name(String g_name) {
            this.g_name = g_name;
        }

        private List<InviteUidBean> inviteUid;

        public String getNick() {
            return nick;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getUid() {
            return uid;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        public String getGid() {
            return gid;
        }

        public void setGid(String gid) {
            this.gid = gid;
        }

        public String getReason() {
            return reason;
        }

        public void setReason(String reason) {
            this.reason = reason;
        }

        public List<InviteUidBean> getInviteUid() {
            return inviteUid;
        }

        public void setInviteUid(List<InviteUidBean> inviteUid) {
            this.inviteUid = inviteUid;
        }

        /**
         * One entry of inviteUid; convertAndHandleMessage reads its uId and uNick.
         */
        public static class InviteUidBean implements Serializable {
            private String uNick;
            private String uId;
            private String uHeader;

            public String getuNick() {
                return uNick;
            }

            public void setuNick(String uNick) {
                this.uNick = uNick;
            }

            public String getuId() {
                return uId;
            }

            public void setuId(String uId) {
                this.uId = uId;
            }

            public String getuHeader() {
                return uHeader;
            }

            public void setuHeader(String uHeader) {
                this.uHeader = uHeader;
            }
        }
    }
}
