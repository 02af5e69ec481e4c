// Stand-in for the backend's conversation and message-history side (the app's /biz/dialogs, /biz/message and
// /biz/schedule calls), answering from what the stand-in's IM link relayed.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.protobuf.MessageLite;
import com.lorbedor.imsdk.proto.message.BackDelMessage;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessageList;
import com.lorbedor.imsdk.proto.message.NoticeMessage;
import com.lorbedor.imsdk.proto.message.ToMessage;

import java.io.IOException;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The conversation side of the stand-in backend. Its message history is what the IM link relayed
 * (ImTcpServer.relayedMessages); from it each user's dialogs, one-to-one and of the groups the user
 * is in, are made (last message, unread count since the user's read mark, pins, mutes, deletions),
 * and the history pages, recalls, deletions,
 * clearing and scheduled deletion work on it. A recall reaches both sides over the IM link as a
 * BackMessage naming the recalled message. System notices pushed by the operator (pushMsg) go the
 * same way, from NOTICES.
 */
public final class ConversationRoutes {

    /** The uid system notices come from (no account has it). */
    public static final String NOTICES = "100001";

    private final ImTcpServer im;
    private final Set<String> recalled = ConcurrentHashMap.newKeySet();
    /** user -> sMsgIds the user deleted for himself. */
    private final Map<String, Set<String>> hidden = new ConcurrentHashMap<>();
    /** "user|peer" -> time: read mark, clearing, dialog deletion, pin; and mute, schedule. */
    private final Map<String, Long> readAt = new ConcurrentHashMap<>();
    private final Map<String, Long> clearedAt = new ConcurrentHashMap<>();
    private final Map<String, Long> deletedAt = new ConcurrentHashMap<>();
    private final Map<String, Long> pinnedAt = new ConcurrentHashMap<>();
    private final Set<String> muted = ConcurrentHashMap.newKeySet();
    private final Map<String, Integer> scheduleDays = new ConcurrentHashMap<>();
    private final Set<String> readMsgs = ConcurrentHashMap.newKeySet();

    private final AccountRoutes accounts;
    private final GroupRoutes groups;

    private ConversationRoutes(ImTcpServer im, AccountRoutes accounts, GroupRoutes groups) {
        this.im = im;
        this.accounts = accounts;
        this.groups = groups;
    }

    public static ConversationRoutes install(StubServer server, ImTcpServer im, AccountRoutes accounts, GroupRoutes groups) {
        ConversationRoutes r = new ConversationRoutes(im, accounts, groups);
        server.route("/biz/dialogs/getDialogsPaged", r::dialogs);
        server.route("/biz/message/latestSingleMessages", call -> {
            String me = call.param("userUid");
            int limit = intParam(call, "limit", 1);
            JsonObject byPeer = new JsonObject();
            for (com.google.gson.JsonElement peer : call.body.getAsJsonArray("peerUidList")) {
                List<IMChatMessage> chat = r.chat(me, peer.getAsString());
                JsonArray rows = new JsonArray();
                for (int i = chat.size() - 1; i >= 0 && rows.size() < limit; i--) {
                    rows.add(r.row(chat.get(i)));
                }
                byPeer.add(peer.getAsString(), rows);
            }
            JsonObject data = new JsonObject();
            data.add("conversation", byPeer);
            return StubServer.ok(data);
        });
        server.route("/biz/dialogs/settingReaded", call -> {
            r.readAt.put(key(call.param("userUid"), call.param("peerUid")), System.currentTimeMillis());
            return StubServer.ok(true);
        });
        server.route("/biz/dialogs/setReadTag", call -> {
            String key = key(call.param("userUid"), call.param("peerUid"));
            if (intParam(call, "readTag", 0) == 0) {
                r.readAt.put(key, System.currentTimeMillis());
            } else {
                r.readAt.remove(key);
            }
            return StubServer.ok(true);
        });
        server.route("/biz/message/readAllMessage", call -> {
            String me = call.param("userUid");
            for (IMChatMessage m : im.relayedMessages()) {
                String peer = r.peerOf(me, m);
                if (peer != null) {
                    r.readAt.put(key(me, peer), System.currentTimeMillis());
                }
            }
            im.notices(me).forEach(n -> r.readAt.put(key(me, n.get("fromUid").getAsString()), System.currentTimeMillis()));
            return StubServer.ok(true);
        });
        server.route("/biz/message/readMessage", call -> {
            r.readMsgs.add(call.param("smsgId"));
            return StubServer.ok(true);
        });
        server.route("/biz/message/singleMessageTop", call -> r.toggle(r.pinnedAt, call, call.param("friendUserUid")));
        server.route("/biz/message/groupMsgTop", call -> r.toggle(r.pinnedAt, call, call.param("groupId")));
        server.route("/biz/message/singleMessagePromt", call -> r.mute(call, call.param("friendUserUid")));
        server.route("/biz/message/groupChatNoPromt", call -> r.mute(call, call.param("groupId")));
        server.route("/biz/dialogs/delDialog", call -> {
            r.deletedAt.put(key(call.param("userUid"), call.param("peerUid")), System.currentTimeMillis());
            return StubServer.ok(true);
        });
        server.route("/biz/message/findSingleMessage", call -> r.page(call.param("userUid"), call.param("fromUid"),
                intParam(call, "pageSize", 20), intParam(call, "pageNumber", 1)));
        server.route("/biz/message/findGroupMessage", call -> r.page(call.param("userUid"), call.param("groupId"),
                intParam(call, "pageSize", 20), intParam(call, "pageNumber", 1)));
        server.route("/biz/message/findServerMessage", call -> r.page(call.param("uid"), call.param("fromUid"),
                intParam(call, "size", 20), intParam(call, "current", 1)));
        server.route("/biz/message/pushMsg", r::pushNotice);
        server.route("/biz/message/messageRecall", call -> {
            String me = call.param("userUid");
            String receiver = call.param("receiveId");
            IMChatMessage original = r.find(call.param("sMsgId"));
            if (original == null || !me.equals(original.getFrom()) || r.recalled.contains(original.getSMsgId())) {
                return StubServer.fail(40004, "no such message");
            }
            r.recalled.add(original.getSMsgId());
            IMChatMessage notice = IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                    .setFrom(me).setNick(String.valueOf(call.param("operateNick"))).setTo(receiver).setToUid(receiver)
                    .setSendTime(System.currentTimeMillis())
                    .setCType(ChatType.SingleChat).setMType(IMChatMessage.MessageType.BackMessage)
                    .setBackDelMessage(BackDelMessage.newBuilder().setSMsgId(original.getSMsgId()).build()).build();
            im.push(receiver, notice);
            im.push(me, notice);
            return StubServer.ok(true);
        });
        server.route("/biz/message/messageForwardPrecheck", r::precheck);
        server.route("/biz/message/messageForwarding", r::forward);
        server.route("/biz/message/deleteMsg", call -> {
            String me = call.param("userUid");
            List<String> ids = new ArrayList<>();
            if (call.body.has("msgIdList") && call.body.get("msgIdList").isJsonArray()) {
                call.body.getAsJsonArray("msgIdList").forEach(e -> ids.add(e.getAsString()));
            }
            if (call.param("sMsgId") != null) {
                ids.add(call.param("sMsgId"));
            }
            for (String id : ids) {
                r.hidden.computeIfAbsent(me, k -> ConcurrentHashMap.newKeySet()).add(id);
                if (intParam(call, "operationStatus", 0) == 1) {
                    r.hidden.computeIfAbsent(call.param("receiveId"), k -> ConcurrentHashMap.newKeySet()).add(id);
                }
            }
            JsonObject data = new JsonObject();
            data.addProperty("delMsgId", ids.isEmpty() ? "" : ids.get(0));
            data.add("delMsgIdList", StubServer.GSON.toJsonTree(ids));
            data.addProperty("delMsgTime", String.valueOf(System.currentTimeMillis()));
            data.addProperty("delUserUid", me);
            data.addProperty("friendUserUid", call.param("receiveId"));
            return StubServer.ok(data);
        });
        server.route("/biz/message/clearMessage", call -> {
            r.clearedAt.put(key(call.param("userUid"), call.param("receiveId")), System.currentTimeMillis());
            return StubServer.ok(true);
        });
        server.route("/biz/schedule/query", call -> {
            JsonObject data = new JsonObject();
            data.addProperty("freq", r.scheduleDays.getOrDefault(key(call.param("userUid"), call.param("peerUid")), 0));
            return StubServer.ok(data);
        });
        server.route("/biz/schedule/setDeletion", call -> {
            r.scheduleDays.put(key(call.param("userUid"), call.param("peerUid")), intParam(call, "freq", 0));
            return StubServer.ok(true);
        });
        return r;
    }

    /**
     * The forwarded messages (an IMChatMessageList: the messages, and per target chat its type, id
     * and the message ids to use) go out from the caller to each target over the IM link.
     */
    private String forward(StubServer.Call call) {
        IMChatMessageList list;
        try {
            list = IMChatMessageList.parseFrom(call.bytes);
        } catch (IOException e) {
            return StubServer.fail(40001, "not a message list");
        }
        AccountRoutes.Account account = accounts.byToken(call.headers.get("token"));
        if (account == null) {
            return StubServer.fail(40003, "not signed in");
        }
        String me = account.userUid;
        JsonArray ids = new JsonArray();
        for (ToMessage to : list.getToMessagesList()) {
            JsonArray sent = new JsonArray();
            for (int i = 0; i < list.getMessagesCount(); i++) {
                IMChatMessage m = list.getMessages(i).toBuilder().setTo(to.getTo()).setToUid(to.getTo())
                        .setCType(to.getChatType()).setMsgId(i < to.getMsgIdCount() ? to.getMsgId(i) : UUID.randomUUID().toString())
                        .build();
                sent.add(im.deliver(me, m).getSMsgId());
            }
            ids.add(sent);
        }
        JsonObject data = new JsonObject();
        data.add("failId", new JsonArray());
        data.add("sMsgId", ids);
        return StubServer.ok(data);
    }

    /** A page of the chat of me with peer (or of the notices from a server sender), newest first, as the history rows carry it. */
    private String page(String me, String peer, int size, int page) {
        List<JsonObject> chat = new ArrayList<>();
        chat(me, peer).forEach(m -> chat.add(row(m)));
        im.notices(me).stream().filter(n -> peer.equals(n.get("fromUid").getAsString())).forEach(chat::add);
        JsonArray rows = new JsonArray();
        for (int i = chat.size() - 1 - (Math.max(1, page) - 1) * size; i >= 0 && rows.size() < size; i--) {
            rows.add(chat.get(i));
        }
        JsonObject data = new JsonObject();
        data.addProperty("total", chat.size());
        data.add("rows", rows);
        return StubServer.ok(data);
    }

    /**
     * The operator's push of a system notice (toUid, title, notice, images): it goes over the IM
     * link from the notice sender, NOTICES, as a one-to-one SystemMessage, and stays in the history.
     */
    private String pushNotice(StubServer.Call call) {
        String to = call.param("toUid");
        if (to == null || accounts.user(to) == null) {
            return StubServer.fail(40004, "no such user");
        }
        NoticeMessage notice = NoticeMessage.newBuilder().setTitle(nz(call.param("title")))
                .setNotice(nz(call.param("notice"))).setImages(nz(call.param("images"))).build();
        IMChatMessage sent = im.deliver(NOTICES, IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                .setTo(to).setToUid(to).setCType(ChatType.SingleChat).setMType(IMChatMessage.MessageType.SystemMessage)
                .setSystemMessage(notice).build());
        JsonObject ack = new JsonObject();
        ack.addProperty("ackMsgId", sent.getMsgId());
        ack.addProperty("msgId", sent.getMsgId());
        ack.addProperty("sMsgId", sent.getSMsgId());
        ack.addProperty("sendTime", sent.getSendTime());
        JsonObject data = new JsonObject();
        data.addProperty("dataType", "IMChatMessageACK");
        data.add("chatMessageAck", ack);
        return StubServer.ok(data);
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }

    /**
     * The target chats of a forward that can't take it, each with the reason's code: a group that
     * is gone (41032) or that the caller is not in (41003), a user no account has (52001).
     */
    private String precheck(StubServer.Call call) {
        String me = call.param("userUid");
        JsonArray refused = new JsonArray();
        for (com.google.gson.JsonElement e : call.body.getAsJsonArray("dialogs")) {
            JsonObject dialog = e.getAsJsonObject();
            String id = dialog.get("dialogId").getAsString();
            int code = 0;
            if (dialog.get("dialogType").getAsInt() == 1) {
                List<String> members = groups.memberUids(id);
                code = members == null ? 41032 : members.contains(me) ? 0 : 41003;
            } else if (accounts.user(id) == null) {
                code = 52001;
            }
            if (code != 0) {
                JsonObject reason = new JsonObject();
                reason.addProperty("code", code);
                JsonObject row = new JsonObject();
                row.add("dialogInfo", dialog);
                row.add("exceptionInfo", reason);
                refused.add(row);
            }
        }
        return StubServer.ok(refused);
    }

    private String dialogs(StubServer.Call call) {
        String me = call.param("userUid");
        long since = call.param("lastSyncTime") == null ? 0 : Long.parseLong(call.param("lastSyncTime"));
        Map<String, IMChatMessage> last = new LinkedHashMap<>();
        for (IMChatMessage m : im.relayedMessages()) {
            String peer = peerOf(me, m);
            if (peer != null && visible(me, peer, m)) {
                last.put(peer, m);
            }
        }
        List<JsonObject> items = new ArrayList<>();
        for (Map.Entry<String, IMChatMessage> e : last.entrySet()) {
            String key = key(me, e.getKey());
            int unread = 0;
            for (IMChatMessage o : chat(me, e.getKey())) {
                if (!me.equals(o.getFrom()) && o.getSendTime() > readAt.getOrDefault(key, 0L)) {
                    unread++;
                }
            }
            boolean group = e.getValue().getCType() == ChatType.GroupChat;
            String[] peer = accounts.user(e.getKey());
            addDialog(items, me, e.getKey(), group ? 1 : 0, group ? groups.name(e.getKey()) : peer == null ? e.getKey() : peer[2],
                    unread, row(e.getValue()), since);
        }
        // The server's own senders (join applications, payment notices): dialog type 5, the last notice each.
        List<JsonObject> mine = im.notices(me);
        Map<String, JsonObject> notices = new LinkedHashMap<>();
        mine.forEach(n -> notices.put(n.get("fromUid").getAsString(), n));
        for (Map.Entry<String, JsonObject> e : notices.entrySet()) {
            long read = readAt.getOrDefault(key(me, e.getKey()), 0L);
            int unread = (int) mine.stream().filter(n -> e.getKey().equals(n.get("fromUid").getAsString())
                    && n.get("sendTime").getAsLong() > read).count();
            addDialog(items, me, e.getKey(), 5, e.getKey(), unread, e.getValue(), since);
        }
        int size = Math.max(1, intParam(call, "pageSize", 20));
        int page = Math.max(1, intParam(call, "pageNumber", 1));
        JsonObject data = new JsonObject();
        data.addProperty("currentPage", page);
        data.addProperty("pageSize", size);
        data.addProperty("pages", (items.size() + size - 1) / size);
        data.addProperty("totalCount", items.size());
        int total = 0;
        JsonArray pageItems = new JsonArray();
        for (int i = 0; i < items.size(); i++) {
            total += items.get(i).get("unReadCount").getAsInt();
            if (i >= (page - 1) * size && i < page * size) {
                pageItems.add(items.get(i));
            }
        }
        data.addProperty("unReadTotalCount", total);
        data.add("items", pageItems);
        return StubServer.ok(data);
    }

    /** Lists me's dialog with peer, its last message as the history row, unless it is older than since. */
    private void addDialog(List<JsonObject> items, String me, String peer, int type, String name, int unread, JsonObject last, long since) {
        String key = key(me, peer);
        long time = last.get("sendTime").getAsLong();
        if (time < since && deletedAt.getOrDefault(key, 0L) < since) {
            return;
        }
        JsonObject item = new JsonObject();
        item.addProperty("myId", me);
        item.addProperty("dialogType", type);
        item.addProperty("peerUid", peer);
        item.addProperty("userName", name);
        item.addProperty("dialogTime", time);
        item.addProperty("lastMsgId", last.get("smsgId").getAsString());
        item.addProperty("unReadCount", unread);
        item.addProperty("pinnedTime", pinnedAt.getOrDefault(key, 0L));
        item.addProperty("dnd", muted.contains(key));
        item.addProperty("delFlag", deletedAt.getOrDefault(key, 0L) >= time ? 1 : 0);
        item.add("messageDialogHistory", last);
        items.add(item);
    }

    /** The chat of me with peer (a user, or a group me is in) as me sees it, oldest first. */
    private List<IMChatMessage> chat(String me, String peer) {
        List<IMChatMessage> out = new ArrayList<>();
        for (IMChatMessage m : im.relayedMessages()) {
            if (peer.equals(peerOf(me, m)) && visible(me, peer, m)) {
                out.add(m);
            }
        }
        return out;
    }

    private String peerOf(String me, IMChatMessage m) {
        if (m.getMType() == IMChatMessage.MessageType.HaveReadMessage) {
            return null; // read receipts are not chats
        }
        if (m.getCType() == ChatType.GroupChat) {
            List<String> members = groups.memberUids(m.getTo());
            return members != null && members.contains(me) ? m.getTo() : null;
        }
        if (m.getCType() != ChatType.SingleChat) {
            return null;
        }
        String to = ImTcpServer.receiverOf(m);
        return me.equals(m.getFrom()) ? to : me.equals(to) ? m.getFrom() : null;
    }

    private boolean visible(String me, String peer, IMChatMessage m) {
        return !recalled.contains(m.getSMsgId()) && !hidden.getOrDefault(me, Set.of()).contains(m.getSMsgId())
                && m.getSendTime() > clearedAt.getOrDefault(key(me, peer), 0L);
    }

    private IMChatMessage find(String sMsgId) {
        for (IMChatMessage m : im.relayedMessages()) {
            if (m.getSMsgId().equals(sMsgId)) {
                return m;
            }
        }
        return null;
    }

    private String toggle(Map<String, Long> times, StubServer.Call call, String peer) {
        String key = key(call.param("userUid"), peer);
        if (intParam(call, "status", 0) == 1) {
            times.put(key, System.currentTimeMillis());
        } else {
            times.remove(key);
        }
        return StubServer.ok(true);
    }

    private String mute(StubServer.Call call, String peer) {
        String key = key(call.param("userUid"), peer);
        if (intParam(call, "status", 0) == 1) {
            muted.add(key);
        } else {
            muted.remove(key);
        }
        return StubServer.ok(true);
    }

    /** A message as the history rows carry it (FindSingleMessageApi.Response.RowsBean): its body as JSON of the body's fields. */
    private JsonObject row(IMChatMessage m) {
        JsonObject row = new JsonObject();
        row.addProperty("msgId", m.getMsgId());
        row.addProperty("fromUid", m.getFrom());
        row.addProperty("nick", m.getNick());
        row.addProperty("icon", m.getIcon());
        row.addProperty("toUid", ImTcpServer.receiverOf(m));
        row.addProperty("isAck", m.getIsAck() ? 1 : 0);
        row.addProperty("isEncry", m.getIsEncry() ? 1 : 0);
        row.addProperty("snapchat", m.getSnapchat());
        row.addProperty("sendTime", m.getSendTime());
        row.addProperty("referenceMsgId", m.getReferenceMsgId());
        row.addProperty("isRead", readMsgs.contains(m.getSMsgId()));
        row.addProperty("smsgId", m.getSMsgId());
        row.addProperty("ctype", m.getCTypeValue());
        row.addProperty("mtype", m.getMTypeValue());
        row.addProperty("body", fields(body(m)).toString());
        return row;
    }

    private static MessageLite body(IMChatMessage m) {
        switch (m.getBodyCase()) {
            case TEXTMESSAGE: return m.getTextMessage();
            case BACKDELMESSAGE: return m.getBackDelMessage();
            default:
                try {
                    // A message without its body gives its type's empty body.
                    String name = m.getBodyCase() == IMChatMessage.BodyCase.BODY_NOT_SET ? m.getMType().name() : m.getBodyCase().name();
                    for (java.lang.reflect.Method get : IMChatMessage.class.getMethods()) {
                        if (get.getParameterCount() == 0 && get.getName().equalsIgnoreCase("get" + name)) {
                            return (MessageLite) get.invoke(m);
                        }
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalStateException(e);
                }
                return null;
        }
    }

    /** A protobuf body's fields by their names (the generated field_ members), nested bodies as objects. */
    private static JsonObject fields(MessageLite body) {
        JsonObject json = new JsonObject();
        if (body == null) {
            return json;
        }
        for (Field f : body.getClass().getDeclaredFields()) {
            String name = f.getName();
            if (Modifier.isStatic(f.getModifiers()) || !name.endsWith("_") || name.startsWith("bitField") || name.startsWith("memoized")) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object v = f.get(body);
                String key = name.substring(0, name.length() - 1);
                if (v instanceof MessageLite) {
                    json.add(key, fields((MessageLite) v));
                } else if (v instanceof List) {
                    JsonArray array = new JsonArray();
                    for (Object o : (List<?>) v) {
                        array.add(o instanceof MessageLite ? fields((MessageLite) o) : StubServer.GSON.toJsonTree(String.valueOf(o)));
                    }
                    json.add(key, array);
                } else if (v != null) {
                    json.add(key, StubServer.GSON.toJsonTree(v));
                }
            } catch (IllegalAccessException e) {
                throw new IllegalStateException(e);
            }
        }
        return json;
    }

    private static String key(String user, String peer) {
        return user + "|" + peer;
    }

    private static int intParam(StubServer.Call call, String name, int otherwise) {
        String v = call.param(name);
        return v == null || v.isEmpty() ? otherwise : (int) Double.parseDouble(v);
    }
}
