/*
 * Keeps all state in concurrent in-memory maps and lists keyed by uid, and install registers every
 * route as a lambda that reads and changes them through one shared instance. Per-user maps,
 * including a default subset, are created on first access, so a user nobody has seen behaves as
 * one with no friends, requests or links. Each friend is stored as a sparse row that friendRow
 * turns into a full entry on read, filling in the nickname, user name, online state and default
 * subset. List routes return pages cut by page from the request's pageSize and pageNumber. The IM
 * server is asked about online state and carries accept notices and card messages.
 */
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbedor.imsdk.proto.message.CardMessage;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.FriendConfirmMessage;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.IMServerMessage;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.Function;

/**
 * The contact side of the stand-in backend: users (the account side's, or known by uid with a
 * nickname), found by user name; friend applications between them (sent, listed, synced,
 * accepted), the friend list each user syncs, friend detail, remarks and descriptions, friend
 * deletion, the black list, which friends are online (the IM link knows), subsets that friends are
 * sorted into, links pinned in a chat (tags), recommending a friend to chats (the card goes over
 * the IM link) and the user's
 * invitation. Friends come in pages like the real list, each with status 1; an incremental sync
 * (lastSyncTime) also gets the friends removed since then, with status 0.
 */
public final class ContactRoutes {

    public static final String FRIEND_LIST = "/biz/friend/syncFriendList";
    /** Answered by GroupRoutes, which holds the groups. */
    public static final String GROUP_LIST = "/biz/group/syncGroupList";
    public static final String APPLY_LIST = "/biz/friend/friendReqList";
    public static final String SEND_APPLY = "/biz/friend/addFriend";
    public static final String PASS_APPLY = "/biz/friend/friendReqVerify";
    public static final String DELETE_FRIEND = "/biz/friend/deleteFriend";
    public static final String REMARK = "/biz/friend/friendRemarkDesc";
    /** The code FriendDetailApi's callers take for "not a friend". */
    public static final int NOT_FRIEND = 44004;

    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    /** uid -> (friend uid -> the friend's row as the user sees it: remarks, descRemark, ugUuid) */
    private final Map<String, Map<String, JsonObject>> friends = new ConcurrentHashMap<>();
    /** uid -> (former friend uid -> when the friendship ended) */
    private final Map<String, Map<String, Long>> removed = new ConcurrentHashMap<>();
    private final List<JsonObject> applies = new CopyOnWriteArrayList<>();
    /** uid -> uids the user put on the black list */
    private final Map<String, Set<String>> blacks = new ConcurrentHashMap<>();
    /** uid -> the user's subsets by ugUuid, deleted ones kept with delFlag 1 for incremental syncs */
    private final Map<String, Map<String, JsonObject>> subsets = new ConcurrentHashMap<>();
    /** chat (a group id, or the two users of a private chat) -> its links by tagId */
    private final Map<String, Map<String, JsonObject>> tags = new ConcurrentHashMap<>();
    private final Map<String, String> inviteCodes = new ConcurrentHashMap<>();
    private final Function<String, String[]> accounts;
    private final ImTcpServer im;
    private String baseUrl;

    private ContactRoutes(Function<String, String[]> accounts, ImTcpServer im) {
        this.accounts = accounts;
        this.im = im;
    }

    /**
     * accounts: a user by login name or uid, {uid, login name, nickname} (AccountRoutes.user);
     * im: the IM link, which knows whose link is up and carries recommended cards and accepted
     * requests (told to their sender).
     */
    public static ContactRoutes install(StubServer server, Function<String, String[]> accounts, ImTcpServer im) {
        ContactRoutes r = new ContactRoutes(accounts, im);
        r.baseUrl = "http://" + server.address();
        server.route(FRIEND_LIST, call -> {
            String uid = call.param("userUid");
            List<JsonObject> rows = new ArrayList<>();
            r.friendsOf(uid).keySet().forEach(friendUid -> rows.add(r.friendRow(uid, friendUid)));
            long since = parseLong(call.param("lastSyncTime"));
            r.removedOf(uid).forEach((friendUid, when) -> {
                if (since > 0 && when > since) {
                    JsonObject row = new JsonObject();
                    row.addProperty("friendUserUID", friendUid);
                    row.addProperty("status", 0);
                    rows.add(row);
                }
            });
            return StubServer.ok(page(rows, call));
        });
        server.route(APPLY_LIST, call -> {
            String uid = call.param("userUid");
            List<JsonObject> rows = new ArrayList<>();
            for (int i = r.applies.size() - 1; i >= 0; i--) {
                JsonObject apply = r.applies.get(i);
                if (involves(apply, uid)) {
                    rows.add(apply);
                }
            }
            return StubServer.ok(page(rows, call));
        });
        server.route("/biz/friend/syncReqList", call -> {
            String uid = call.param("userUid");
            long since = parseLong(call.param("lastSyncTime"));
            List<JsonObject> records = new ArrayList<>();
            for (JsonObject apply : r.applies) {
                if (involves(apply, uid) && apply.get("latestUpdateTime").getAsLong() > since) {
                    JsonObject record = new JsonObject();
                    record.add("hashKey", apply.get("hashKey"));
                    record.add("beStatus", apply.get("beStatus"));
                    record.add("latestUpdateTime", apply.get("latestUpdateTime"));
                    records.add(record);
                }
            }
            records.sort(Comparator.comparingLong(o -> o.get("latestUpdateTime").getAsLong()));
            JsonObject result = new JsonObject();
            result.add("records", page(records, call).get("rows"));
            return StubServer.ok(result);
        });
        server.route(SEND_APPLY, call -> {
            String from = call.param("userUid");
            String to = call.param("friendUserUid");
            if (from == null || to == null || from.equals(to)) {
                return StubServer.fail(40001, "bad friend request");
            }
            JsonObject apply = new JsonObject();
            apply.addProperty("hashKey", from.compareTo(to) < 0 ? from + "_" + to : to + "_" + from);
            apply.addProperty("fromUserUid", from);
            apply.addProperty("fromNickname", r.nickname(from));
            apply.addProperty("beUserUid", to);
            apply.addProperty("beNickname", r.nickname(to));
            apply.addProperty("beStatus", 0);
            apply.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
            apply.addProperty("latestUpdateTime", String.valueOf(System.currentTimeMillis()));
            r.applies.add(apply);
            return StubServer.ok(true);
        });
        server.route(PASS_APPLY, call -> {
            String me = call.param("userUid");
            String from = call.param("friendUserUid");
            boolean found = false;
            for (JsonObject apply : r.applies) {
                if (from.equals(apply.get("fromUserUid").getAsString())
                        && me.equals(apply.get("beUserUid").getAsString())) {
                    apply.addProperty("beStatus", 1);
                    apply.addProperty("latestUpdateTime", String.valueOf(System.currentTimeMillis()));
                    found = true;
                }
            }
            if (!found) {
                return StubServer.fail(40004, "no such friend request");
            }
            r.friendsOf(me).putIfAbsent(from, new JsonObject());
            r.friendsOf(from).putIfAbsent(me, new JsonObject());
            r.removedOf(me).remove(from);
            r.removedOf(from).remove(me);
            im.notify(from, IMServerMessage.newBuilder().setSMsgType(IMServerMessage.ServerMsgType.FriendConfirmMessage)
                    .setFriendConfirmMessage(FriendConfirmMessage.newBuilder().setUid(me).setStatus(1)).build());
            return StubServer.ok(true);
        });
        server.route(DELETE_FRIEND, call -> {
            String me = call.param("userUid");
            String other = call.param("friendUserUid");
            boolean removed = r.friendsOf(me).remove(other) != null;
            r.friendsOf(other).remove(me);
            if (removed) {
                r.removedOf(me).put(other, System.currentTimeMillis());
                r.removedOf(other).put(me, System.currentTimeMillis());
            }
            return StubServer.ok(removed);
        });
        server.route(REMARK, call -> {
            JsonObject row = r.friendsOf(call.param("userUid")).get(call.param("friendUserUid"));
            if (row == null) {
                return StubServer.fail(NOT_FRIEND, "not a friend");
            }
            if (call.param("remark") != null) {
                row.addProperty("remarks", call.param("remark"));
            }
            if (call.param("descRemark") != null) {
                row.addProperty("descRemark", call.param("descRemark"));
            }
            return StubServer.ok(true);
        });
        server.route("/biz/friend/detailByUserUidAndFriendUserUid", call -> {
            String uid = call.param("userUid");
            String friendUid = call.param("friendUserUid");
            if (!r.friendsOf(uid).containsKey(friendUid)) {
                return StubServer.fail(NOT_FRIEND, "not a friend");
            }
            return StubServer.ok(r.friendRow(uid, friendUid));
        });
        server.route("/biz/search/v1_0_11/searchUserByUserName", call -> {
            String name = call.param("userName");
            String[] user = name == null ? null : accounts.apply(name);
            List<JsonObject> found = new ArrayList<>();
            if (user != null && user[1].equals(name)) {
                JsonObject row = new JsonObject();
                row.addProperty("userUID", user[0]);
                row.addProperty("userName", user[1]);
                row.addProperty("nickname", user[2]);
                row.addProperty("avatar", "");
                found.add(row);
            }
            return StubServer.ok(found);
        });
        server.route("/biz/friend/onlineFriendIds", call -> {
            List<String> ids = new ArrayList<>();
            for (String friendUid : r.friendsOf(call.param("userUid")).keySet()) {
                if (im.isOnline(friendUid)) {
                    ids.add(friendUid);
                }
            }
            return StubServer.ok(page(ids, call));
        });
        r.installBlackList(server);
        r.installSubsets(server);
        r.installTags(server);
        server.route("/biz/friend/recommentFriend", r::recommend);
        server.route("/biz/invitation/userInfo", call -> {
            String code = r.inviteCodes.computeIfAbsent(String.valueOf(call.param("userUid")),
                    k -> UUID.randomUUID().toString().substring(0, 8).toUpperCase());
            JsonObject info = new JsonObject();
            info.addProperty("inviteCode", code);
            info.addProperty("inviteUrl", r.baseUrl + "/register?inviteCode=" + code);
            return StubServer.ok(info);
        });
        return r;
    }

    private void installBlackList(StubServer server) {
        server.route("/biz/friend/blackState", call ->
                StubServer.ok(blacksOf(call.param("userUid")).contains(String.valueOf(call.param("friendUserUid")))));
        server.route("/biz/friend/friendBlack", call -> {
            String uid = call.param("userUid");
            String other = call.param("friendUserUid");
            if (uid == null || other == null || uid.equals(other)) {
                return StubServer.fail(40006, "userUid and friendUserUid are required");
            }
            if ("0".equals(call.param("status"))) {
                blacksOf(uid).remove(other);
            } else {
                blacksOf(uid).add(other);
            }
            return StubServer.ok(true);
        });
        server.route("/biz/friend/friendBlackList", call -> {
            String uid = call.param("userUid");
            List<JsonObject> rows = new ArrayList<>();
            for (String other : blacksOf(uid)) {
                JsonObject row = new JsonObject();
                row.addProperty("friendUserUID", other);
                row.addProperty("nickname", nickname(other));
                JsonObject friend = friendsOf(uid).get(other);
                row.addProperty("remarks", friend != null && friend.has("remarks") ? friend.get("remarks").getAsString() : "");
                row.addProperty("avatar", "");
                row.addProperty("disableStatus", 0);
                rows.add(row);
            }
            return StubServer.ok(rows);
        });
    }

    /** Subsets (userGroup): the default one (ugType -1) holds every friend put in no other. */
    private void installSubsets(StubServer server) {
        server.route("/biz/userGroup/selectUserGroup", call -> {
            long since = parseLong(call.param("lastSyncTime"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : subsetsOf(call.param("userUid")).values()) {
                boolean deleted = s.get("delFlag").getAsInt() == 1;
                if (since > 0 ? s.get("ugUpdateDateTime").getAsLong() > since : !deleted) {
                    list.add(s);
                }
            }
            list.sort(Comparator.comparingLong(s -> s.get("ugOrder").getAsLong()));
            return StubServer.ok(list);
        });
        server.route("/biz/userGroup/createUserGroup", call -> {
            String name = call.param("ugName");
            if (name == null || name.trim().isEmpty()) {
                return StubServer.fail(40006, "ugName is required");
            }
            Map<String, JsonObject> mine = subsetsOf(call.param("userUid"));
            long order = 0;
            for (JsonObject s : mine.values()) {
                order = Math.max(order, s.get("ugOrder").getAsLong() + 1);
            }
            JsonObject s = subset(UUID.randomUUID().toString().replace("-", ""), name, order, 0);
            mine.put(s.get("ugUuid").getAsString(), s);
            return StubServer.ok(s);
        });
        server.route("/biz/userGroup/updateUserGroup", call -> {
            Map<String, JsonObject> mine = subsetsOf(call.param("userUid"));
            JsonObject s = live(mine, call.param("ugUuid"));
            if (s == null) {
                return StubServer.fail(40004, "no such subset");
            }
            String name = call.param("ugName");
            if (name != null) {
                s.addProperty("ugName", name);
            }
            String order = call.param("ugOrder");
            if (order != null) {
                long to = parseLong(order);
                // The moved subset takes the place; those from it on move one down.
                for (JsonObject other : mine.values()) {
                    if (other != s && other.get("ugOrder").getAsLong() >= to) {
                        other.addProperty("ugOrder", other.get("ugOrder").getAsLong() + 1);
                        touch(other);
                    }
                }
                s.addProperty("ugOrder", to);
            }
            touch(s);
            return StubServer.ok(s);
        });
        server.route("/biz/userGroup/deleteUserGroup", call -> {
            String uid = call.param("userUid");
            JsonObject s = live(subsetsOf(uid), call.param("ugUuid"));
            if (s == null || s.get("ugType").getAsInt() == -1) {
                return StubServer.fail(40004, "no such subset, or the default one");
            }
            s.addProperty("delFlag", 1);
            touch(s);
            for (JsonObject friend : friendsOf(uid).values()) {
                if (friend.has("ugUuid") && s.get("ugUuid").getAsString().equals(friend.get("ugUuid").getAsString())) {
                    friend.remove("ugUuid");
                }
            }
            return StubServer.ok(true);
        });
        server.route("/biz/userGroupUser/updateUserGroupUser", call -> {
            String uid = call.param("userUid");
            JsonObject friend = friendsOf(uid).get(call.param("uguUserUid"));
            JsonObject s = live(subsetsOf(uid), call.param("uguUgUuid"));
            if (friend == null || s == null) {
                return StubServer.fail(40004, "no such friend or subset");
            }
            friend.addProperty("ugUuid", s.get("ugUuid").getAsString());
            return StubServer.ok(true);
        });
    }

    /**
     * Links pinned in a chat (tag/*): tagType 1 for a group, whose links its members share; 0 for
     * a private chat, whose links both users share.
     */
    private void installTags(StubServer server) {
        server.route("/biz/tag/list", call -> {
            JsonObject result = new JsonObject();
            JsonArray links = new JsonArray();
            tagsOf(call).values().forEach(links::add);
            result.add("conversationTagVos", links);
            result.addProperty("groupNotice", true);
            return StubServer.ok(result);
        });
        server.route("/biz/tag/add", call -> {
            Map<String, JsonObject> chat = tagsOf(call);
            JsonObject link = new JsonObject();
            String tagId = UUID.randomUUID().toString().replace("-", "");
            link.addProperty("tagId", tagId);
            link.addProperty("tagName", orEmpty(call.param("tagName")));
            link.addProperty("tagUrl", orEmpty(call.param("tagUrl")));
            link.addProperty("tagIcon", "");
            link.addProperty("ownerUId", call.param("userUid"));
            link.addProperty("index", chat.size());
            chat.put(tagId, link);
            return StubServer.ok(tagId);
        });
        server.route("/biz/tag/update", call -> {
            JsonObject link = tagsOf(call).get(String.valueOf(call.param("tagId")));
            if (link == null) {
                return StubServer.fail(40004, "no such link");
            }
            link.addProperty("tagName", orEmpty(call.param("tagName")));
            link.addProperty("tagUrl", orEmpty(call.param("tagUrl")));
            return StubServer.ok(true);
        });
        server.route("/biz/tag/remove", call -> tagsOf(call).remove(String.valueOf(call.param("tagId"))) == null
                ? StubServer.fail(40004, "no such link") : StubServer.ok(true));
    }

    /** A friend's card sent to chats: the sender, the card and one message per receiver. */
    private String recommend(StubServer.Call call) {
        String uid = call.param("userUid");
        String card = call.param("friendUserId");
        if (uid == null || card == null) {
            return StubServer.fail(40006, "userUid and friendUserId are required");
        }
        JsonObject sender = new JsonObject();
        sender.addProperty("userId", uid);
        sender.addProperty("nickName", nickname(uid));
        sender.addProperty("userName", userName(uid));
        JsonObject cardInfo = new JsonObject();
        cardInfo.addProperty("userId", card);
        cardInfo.addProperty("nickName", nickname(card));
        cardInfo.addProperty("userName", userName(card));
        cardInfo.addProperty("headPicUrl", "");
        JsonArray receivers = new JsonArray();
        if (call.body.has("receiveUsers") && call.body.get("receiveUsers").isJsonArray()) {
            call.body.getAsJsonArray("receiveUsers").forEach(e -> {
                JsonObject to = e.getAsJsonObject();
                JsonObject info = new JsonObject();
                String id = to.has("friendIdOrGroupId") ? to.get("friendIdOrGroupId").getAsString() : "";
                info.add("chatType", to.get("chatType"));
                info.addProperty("userIdOrGroupId", id);
                info.addProperty("name", nickname(id));
                info.addProperty("headPicUrl", "");
                info.addProperty("msgId", UUID.randomUUID().toString().replace("-", ""));
                boolean group = "GROUP_CHAT".equals(to.has("chatType") ? to.get("chatType").getAsString() : "");
                // A private chat takes the card only between friends; it goes as the card message the app reads.
                info.addProperty("status", group || friendsOf(uid).containsKey(id));
                info.addProperty("smsgId", !info.get("status").getAsBoolean() ? "" : im.deliver(uid, IMChatMessage.newBuilder()
                        .setMsgId(info.get("msgId").getAsString()).setNick(nickname(uid)).setTo(id).setToUid(id)
                        .setCType(group ? ChatType.GroupChat : ChatType.SingleChat).setMType(IMChatMessage.MessageType.CardMessage)
                        .setCardMessage(CardMessage.newBuilder().setUserId(card).setNickName(nickname(card)).setUserName(userName(card)))
                        .build()).getSMsgId());
                receivers.add(info);
            });
        }
        JsonObject result = new JsonObject();
        result.add("sendUserInfo", sender);
        result.add("userCardInfo", cardInfo);
        result.add("receiveUserMsgInfos", receivers);
        return StubServer.ok(result);
    }

    /** Makes uid known with this nickname. */
    public ContactRoutes addUser(String uid, String nickname) {
        nicknames.put(uid, nickname);
        return this;
    }

    /** A friend as uid sees it (ContactEntity's fields). */
    private JsonObject friendRow(String uid, String friendUid) {
        JsonObject mine = friendsOf(uid).get(friendUid);
        JsonObject row = new JsonObject();
        row.addProperty("friendUserUID", friendUid);
        row.addProperty("nickname", nickname(friendUid));
        row.addProperty("userName", userName(friendUid));
        row.addProperty("remarks", mine.has("remarks") ? mine.get("remarks").getAsString() : "");
        row.addProperty("descRemark", mine.has("descRemark") ? mine.get("descRemark").getAsString() : "");
        row.addProperty("ugUuid", mine.has("ugUuid") ? mine.get("ugUuid").getAsString()
                : defaultSubset(subsetsOf(uid)).get("ugUuid").getAsString());
        row.addProperty("onlineStatus", im.isOnline(friendUid) ? 1 : 0);
        row.addProperty("status", 1);
        return row;
    }

    private String nickname(String uid) {
        String[] user = uid == null ? null : accounts.apply(uid);
        return user != null ? user[2] : nicknames.getOrDefault(uid, uid);
    }

    private String userName(String uid) {
        String[] user = uid == null ? null : accounts.apply(uid);
        return user != null ? user[1] : uid;
    }

    private Map<String, JsonObject> friendsOf(String uid) {
        return friends.computeIfAbsent(uid == null ? "" : uid, k -> new ConcurrentHashMap<>());
    }

    private Map<String, Long> removedOf(String uid) {
        return removed.computeIfAbsent(uid == null ? "" : uid, k -> new ConcurrentHashMap<>());
    }

    private Set<String> blacksOf(String uid) {
        return blacks.computeIfAbsent(uid == null ? "" : uid, k -> ConcurrentHashMap.newKeySet());
    }

    /** The user's subsets, the default one made on first use. */
    private Map<String, JsonObject> subsetsOf(String uid) {
        return subsets.computeIfAbsent(uid == null ? "" : uid, k -> {
            Map<String, JsonObject> mine = new ConcurrentHashMap<>();
            JsonObject s = subset(UUID.randomUUID().toString().replace("-", ""), "", 0, -1);
            mine.put(s.get("ugUuid").getAsString(), s);
            return mine;
        });
    }

    private static JsonObject defaultSubset(Map<String, JsonObject> mine) {
        for (JsonObject s : mine.values()) {
            if (s.get("ugType").getAsInt() == -1) {
                return s;
            }
        }
        throw new IllegalStateException("no default subset");
    }

    private static JsonObject live(Map<String, JsonObject> mine, String ugUuid) {
        JsonObject s = ugUuid == null ? null : mine.get(ugUuid);
        return s == null || s.get("delFlag").getAsInt() == 1 ? null : s;
    }

    private static JsonObject subset(String ugUuid, String name, long order, int type) {
        JsonObject s = new JsonObject();
        s.addProperty("ugUuid", ugUuid);
        s.addProperty("ugName", name);
        s.addProperty("ugOrder", order);
        s.addProperty("ugType", type);
        s.addProperty("delFlag", 0);
        touch(s);
        return s;
    }

    private static void touch(JsonObject subset) {
        subset.addProperty("ugUpdateDateTime", String.valueOf(System.currentTimeMillis()));
    }

    private Map<String, JsonObject> tagsOf(StubServer.Call call) {
        String uid = String.valueOf(call.param("userUid"));
        String dialog = String.valueOf(call.param("dialog"));
        String chat = "1".equals(call.param("tagType")) ? "group:" + dialog
                : uid.compareTo(dialog) < 0 ? uid + "_" + dialog : dialog + "_" + uid;
        return tags.computeIfAbsent(chat, k -> new ConcurrentHashMap<>());
    }

    private static boolean involves(JsonObject apply, String uid) {
        return uid != null && (uid.equals(apply.get("fromUserUid").getAsString())
                || uid.equals(apply.get("beUserUid").getAsString()));
    }

    private static JsonObject page(List<?> all, StubServer.Call call) {
        int size = parse(call.param("pageSize"), 100);
        size = size <= 0 ? 100 : size;
        int number = Math.max(1, parse(call.param("pageNumber"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            rows.add(StubServer.GSON.toJsonTree(all.get(i)));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
        page.addProperty("current", number);
        page.add("rows", rows);
        return page;
    }

    private static String orEmpty(String s) {
        return s == null ? "" : s;
    }

    private static long parseLong(String value) {
        try {
            return value == null || value.isEmpty() ? 0 : Long.parseLong(value);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
