package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The contact side of the stand-in backend: users known by uid with a nickname, friend
 * applications between them (sent, listed, accepted), the friend list each user syncs, remarks and
 * friend deletion. Friends come in pages like the real list; lastSyncTime is answered with the
 * whole list, each friend with status 1.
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

    private final Map<String, String> nicknames = new ConcurrentHashMap<>();
    /** uid -> (friend uid -> remark) */
    private final Map<String, Map<String, String>> friends = new ConcurrentHashMap<>();
    private final List<JsonObject> applies = new CopyOnWriteArrayList<>();

    private ContactRoutes() {
    }

    public static ContactRoutes install(StubServer server) {
        ContactRoutes r = new ContactRoutes();
        server.route(FRIEND_LIST, call -> {
            String uid = call.param("userUid");
            List<JsonObject> rows = new ArrayList<>();
            r.friendsOf(uid).forEach((friendUid, remark) -> {
                JsonObject row = new JsonObject();
                row.addProperty("friendUserUID", friendUid);
                row.addProperty("nickname", r.nicknames.getOrDefault(friendUid, friendUid));
                row.addProperty("userName", friendUid);
                row.addProperty("remarks", remark);
                row.addProperty("status", 1);
                rows.add(row);
            });
            return StubServer.ok(page(rows, call));
        });
        server.route(APPLY_LIST, call -> {
            String uid = call.param("userUid");
            List<JsonObject> rows = new ArrayList<>();
            for (int i = r.applies.size() - 1; i >= 0; i--) {
                JsonObject apply = r.applies.get(i);
                if (uid.equals(apply.get("fromUserUid").getAsString())
                        || uid.equals(apply.get("beUserUid").getAsString())) {
                    rows.add(apply);
                }
            }
            return StubServer.ok(page(rows, call));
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
            apply.addProperty("fromNickname", r.nicknames.getOrDefault(from, from));
            apply.addProperty("beUserUid", to);
            apply.addProperty("beNickname", r.nicknames.getOrDefault(to, to));
            apply.addProperty("beStatus", 0);
            apply.addProperty("sendTime", String.valueOf(System.currentTimeMillis()));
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
                    found = true;
                }
            }
            if (!found) {
                return StubServer.fail(40004, "no such friend request");
            }
            r.friendsOf(me).put(from, "");
            r.friendsOf(from).put(me, "");
            return StubServer.ok(true);
        });
        server.route(DELETE_FRIEND, call -> {
            String me = call.param("userUid");
            String other = call.param("friendUserUid");
            boolean removed = r.friendsOf(me).remove(other) != null;
            r.friendsOf(other).remove(me);
            return StubServer.ok(removed);
        });
        server.route(REMARK, call -> {
            Map<String, String> mine = r.friendsOf(call.param("userUid"));
            String friendUid = call.param("friendUserUid");
            if (!mine.containsKey(friendUid)) {
                return StubServer.fail(40004, "not a friend");
            }
            String remark = call.param("remark");
            mine.put(friendUid, remark == null ? "" : remark);
            return StubServer.ok(true);
        });
        return r;
    }

    /** Makes uid known with this nickname. */
    public ContactRoutes addUser(String uid, String nickname) {
        nicknames.put(uid, nickname);
        return this;
    }

    private Map<String, String> friendsOf(String uid) {
        return friends.computeIfAbsent(uid == null ? "" : uid, k -> new ConcurrentHashMap<>());
    }

    private static JsonObject page(List<JsonObject> all, StubServer.Call call) {
        int size = parse(call.param("pageSize"), 100);
        int number = Math.max(1, parse(call.param("pageNumber"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("pages", size <= 0 ? 1 : Math.max(1, (all.size() + size - 1) / size));
        page.addProperty("current", number);
        page.add("rows", rows);
        return page;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
