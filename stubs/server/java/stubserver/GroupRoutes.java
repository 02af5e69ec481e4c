// Stand-in for the app's backend, group side: answers the group paths from the groups it holds in
// memory (see the class comment); installed by StandIn beside the IM link that relays group messages.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.CreateGroupMessage;
import com.lorbedor.imsdk.proto.message.CustomMessage;
import com.lorbedor.imsdk.proto.message.GroupInfo;
import com.lorbedor.imsdk.proto.message.GroupNotice;
import com.lorbedor.imsdk.proto.message.IMServerMessage;
import com.lorbedor.imsdk.proto.message.UserInfo;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.TextMessage;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;

/**
 * The group side of the stand-in backend: groups created with their members (owner role 2,
 * managers 1, members 0), each member's list of groups, the group's profile and settings,
 * nicknames in the group, managers, mutes, notices and who read them, join applications and their
 * answers, activity points and group sends (a label of users and groups, and the messages sent to
 * it over the IM link). The IM link relays a group's messages to the members held here.
 */
public final class GroupRoutes {

    /** Codes the group chat reads as "not in the group" and "group dissolved". */
    public static final int NOT_IN_GROUP = -4;
    public static final int GROUP_GONE = -2;
    public static final int NOT_ALLOWED = 40003;

    private static final class Member {
        final String uid;
        String nickname;
        String nickInGroup = "";
        int role;
        long joinTime = System.currentTimeMillis();
        long muteStart;
        /** 0 not muted, -1 muted for good, else when the mute ends. */
        long muteEnd;
        long score;

        Member(String uid, String nickname, int role) {
            this.uid = uid;
            this.nickname = nickname == null || nickname.isEmpty() ? uid : nickname;
            this.role = role;
        }

        boolean muted() {
            return muteEnd == -1 || muteEnd > System.currentTimeMillis();
        }
    }

    private static final class Group {
        final String id;
        String name;
        String avatar = "";
        int status = 1;
        final long createTime = System.currentTimeMillis();
        final Map<String, Member> members = new LinkedHashMap<>();
        final Set<String> left = new HashSet<>();
        final Map<String, Boolean> flags = new HashMap<>();
        final List<JsonObject> notices = new ArrayList<>();
        final Map<String, Set<String>> noticeReads = new HashMap<>();

        Group(String id) {
            this.id = id;
        }

        boolean flag(String name, boolean fallback) {
            return flags.getOrDefault(name, fallback);
        }
    }

    private final Map<String, Group> groups = new LinkedHashMap<>();
    private final List<JsonObject> applies = new ArrayList<>();
    private final Map<String, JsonObject> labels = new LinkedHashMap<>();
    private final List<JsonObject> sends = new ArrayList<>();
    private ImTcpServer im;
    /** A user's account as AccountRoutes.user gives it ({uid, login name, nickname}), or null. */
    private Function<String, String[]> users;
    private int nextId = 900001;

    private GroupRoutes() {
    }

    /** Answers the group paths on server; the IM link relays group messages to the members held here. */
    public static GroupRoutes install(StubServer server, ImTcpServer im, Function<String, String[]> users) {
        GroupRoutes r = new GroupRoutes();
        r.im = im;
        r.users = users;
        im.relayGroupsTo(r::memberUids);
        r.route(server, "/biz/group/createGroup", r::create);
        r.route(server, ContactRoutes.GROUP_LIST, r::groupList);
        r.route(server, "/biz/group/getGroupInfo", call -> r.inGroup(call, (g, me) -> StubServer.ok(r.info(g, me))));
        r.route(server, "/biz/groupMember/syncGroupMembersPage", call -> r.inGroup(call, (g, me) -> {
            List<JsonObject> rows = new ArrayList<>();
            g.members.values().forEach(m -> rows.add(member(m)));
            JsonObject page = page(rows, call, "rows");
            page.add("records", page.remove("rows"));
            page.addProperty("size", parse(call.param("pageSize"), 100));
            return StubServer.ok(page);
        }));
        r.route(server, "/biz/groupMember/getMemberByGidUid", call -> {
            Group g = r.groups.get(call.param("groupId"));
            Member m = g == null ? null : g.members.get(call.param("userUid"));
            return m == null ? StubServer.fail(NOT_IN_GROUP, "not in the group") : StubServer.ok(member(m));
        });
        r.route(server, "/biz/group/groupName", call -> r.inGroup(call, (g, me) -> {
            g.name = call.param("groupName");
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/updateGroupAvatar", call -> r.inGroup(call, (g, me) -> {
            g.avatar = call.param("avatar");
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/groupNickName", call -> r.inGroup(call, (g, me) -> {
            me.nickInGroup = call.param("groupNickname");
            return StubServer.ok(true);
        }));
        r.setting(server, "/biz/group/groupPrivateChatStatus", "status", "isPrivateChat");
        r.setting(server, "/biz/group/isShowHistory", "status", "isShowHistory");
        r.setting(server, "/biz/group/updateGroupNetCallStatus", "status", "isNetCall");
        r.setting(server, "/biz/group/updateGroupMessageInformStatus", "status", "isMessageInform");
        r.setting(server, "/biz/group/groupQrcodeShow", "isShowQrCode", "isShowQrCode");
        r.setting(server, "/biz/group/groupActivityShow", "isActiveEnabled", "isActiveEnabled");
        r.route(server, "/biz/group/groupMemberInviteJoin", call -> r.inGroup(call, (g, me) -> {
            List<String> joined = new ArrayList<>();
            for (JsonElement e : array(call, "groupMemberParams")) {
                JsonObject p = e.getAsJsonObject();
                String uid = p.get("userUid").getAsString();
                if (g.members.putIfAbsent(uid, r.member(uid, string(p, "nickName"), 0)) == null) {
                    joined.add(uid);
                }
                g.left.remove(uid);
            }
            r.announce(g, me.uid, joined);
            if (!joined.isEmpty()) {
                r.tell(g, me, 214, uids(g, m -> !joined.contains(m.uid)), joined.stream().map(g.members::get).toArray(Member[]::new));
            }
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/kickGroupMember", call -> r.managing(call, (g, me) -> {
            for (String uid : uids(call, "groupMemberUidList")) {
                Member m = g.members.get(uid);
                if (m != null && m.role < me.role) {
                    g.members.remove(uid);
                    g.left.add(uid);
                    r.tell(g, me, 204, new ArrayList<>(g.members.keySet()), m);
                    r.tell(g, me, 2041, Collections.singletonList(uid), m);
                }
            }
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/quitGroup", call -> r.inGroup(call, (g, me) -> {
            if (me.role == 2) {
                return StubServer.fail(NOT_ALLOWED, "the owner dissolves or transfers the group");
            }
            g.members.remove(me.uid);
            g.left.add(me.uid);
            r.tell(g, me, 203, new ArrayList<>(g.members.keySet()), me);
            r.tell(g, me, 2031, Collections.singletonList(me.uid), me);
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/dissolutionGroup", call -> r.owning(call, (g, me) -> {
            g.status = 2;
            r.tell(g, me, 205, new ArrayList<>(g.members.keySet()), me);
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/groupTransferOwner", call -> r.owning(call, (g, me) -> {
            Member next = g.members.get(call.param("ownerUid"));
            if (next == null) {
                return StubServer.fail(NOT_IN_GROUP, "not in the group");
            }
            me.role = 0;
            next.role = 2;
            r.tell(g, me, 206, new ArrayList<>(g.members.keySet()), next);
            r.tell(g, me, 2061, Collections.singletonList(next.uid), next);
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/deleteGroupMemberHistory", call -> r.managing(call, (g, me) -> StubServer.ok(true)));
        r.route(server, "/biz/group/groupAdminMember", call -> r.owning(call, (g, me) -> {
            int role = "1".equals(call.param("operationType")) ? 1 : 0;
            for (String uid : uids(call, "groupMemberUidList")) {
                Member m = g.members.get(uid);
                if (m != null && m.role != 2) {
                    m.role = role;
                    r.tell(g, me, role == 1 ? 211 : 2111, uids(g, o -> o.role > 0 && o != m), m);
                }
            }
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/groupMember/listGroupManager", call -> r.inGroup(call, (g, me) -> {
            JsonArray rows = new JsonArray();
            g.members.values().stream().filter(m -> m.role > 0).forEach(m -> rows.add(member(m)));
            return StubServer.ok(rows);
        }));
        r.route(server, "/biz/group/groupForbidSendMsg", call -> r.managing(call, (g, me) -> {
            boolean on = "1".equals(call.param("operationType"));
            g.flags.put("forbidAll", on);
            r.tell(g, me, on ? 207 : 2071, new ArrayList<>(g.members.keySet()), me);
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/saveGroupMemberForbidV2", call -> r.managing(call, (g, me) -> {
            boolean mute = "1".equals(call.param("operationType"));
            int minutes = parse(call.param("expireTime"), -1);
            long now = System.currentTimeMillis();
            for (String uid : uids(call, "forbidUidList")) {
                Member m = g.members.get(uid);
                if (m != null && m.role < me.role) {
                    m.muteStart = now;
                    m.muteEnd = !mute ? 0 : minutes < 0 ? -1 : now + minutes * 60_000L;
                    r.tell(g, me, mute ? 221 : 2211, uids(g, o -> o.role == 0 && o != m), m);
                    r.tell(g, me, mute ? 2212 : 2213, Collections.singletonList(uid), m);
                }
            }
            return StubServer.ok(forbid(g, me));
        }));
        r.route(server, "/biz/group/groupForbid", call -> r.inGroup(call, (g, me) -> StubServer.ok(forbid(g, me))));
        r.route(server, "/biz/group/getGroupForbidState", call -> r.inGroup(call, (g, me) -> StubServer.ok(forbid(g, me))));
        r.route(server, "/biz/group/findAllForbid", call -> r.inGroup(call, (g, me) -> {
            JsonArray rows = new JsonArray();
            g.members.values().stream().filter(Member::muted).forEach(m -> {
                JsonObject row = new JsonObject();
                row.addProperty("forbidUserUid", m.uid);
                row.addProperty("forbidUserNickName", m.nickname);
                row.addProperty("forbidUserIcon", "");
                row.addProperty("expireTime", String.valueOf(m.muteEnd));
                row.addProperty("updateTime", String.valueOf(m.muteStart));
                rows.add(row);
            });
            return StubServer.ok(rows);
        }));
        r.route(server, "/biz/group/createGroupNotice", call -> r.managing(call, (g, me) -> {
            JsonObject notice = new JsonObject();
            notice.addProperty("noticeId", UUID.randomUUID().toString().replace("-", ""));
            notice.addProperty("groupId", g.id);
            notice.addProperty("noticeCreateUid", me.uid);
            notice.addProperty("noticeCreateNickname", me.nickname);
            notice.addProperty("noticeCreateNickName", me.nickname);
            notice.addProperty("userHeader", "");
            notice.addProperty("createTime", System.currentTimeMillis());
            notice.addProperty("status", 1);
            editNotice(notice, call);
            g.notices.add(0, notice);
            r.publish(g, me, notice, call);
            return StubServer.ok(notice);
        }));
        r.route(server, "/biz/group/updateGroupNotice", call -> r.managing(call, (g, me) -> {
            JsonObject notice = notice(g, call.param("noticeId"));
            if (notice == null) {
                return StubServer.fail(40004, "no such notice");
            }
            editNotice(notice, call);
            r.publish(g, me, notice, call);
            return StubServer.ok(notice);
        }));
        r.route(server, "/biz/group/delGroupNotice", call -> r.managing(call, (g, me) ->
                StubServer.ok(g.notices.removeIf(n -> n.get("noticeId").getAsString().equals(call.param("noticeId"))))));
        r.route(server, "/biz/group/groupNotice", call -> r.inGroup(call, (g, me) -> {
            List<JsonObject> rows = new ArrayList<>();
            g.notices.forEach(n -> rows.add(readBy(g, n, me.uid)));
            return StubServer.ok(page(rows, call, "rows"));
        }));
        r.route(server, "/biz/group/groupNoticeOne", call -> r.inGroup(call, (g, me) -> {
            JsonObject notice = notice(g, call.param("noticeId"));
            return notice == null ? StubServer.fail(40004, "no such notice") : StubServer.ok(readBy(g, notice, me.uid));
        }));
        r.route(server, "/biz/group/groupNoticeRead", call -> r.inGroup(call, (g, me) -> {
            g.noticeReads.computeIfAbsent(call.param("noticeId"), k -> new HashSet<>()).add(me.uid);
            return StubServer.ok(true);
        }));
        r.route(server, "/biz/group/checkExists", call -> {
            String id = call.param("noticeId");
            return StubServer.ok(r.groups.values().stream().anyMatch(g -> notice(g, id) != null));
        });
        r.route(server, "/biz/group/groupMemberApplyJoin", r::apply);
        r.route(server, "/biz/group/joinGroupStatus", call -> {
            Group g = r.groups.get(call.param("groupId"));
            return StubServer.ok(g != null && g.members.containsKey(call.param("userUid")));
        });
        r.route(server, "/biz/group/groupMemberReqGroupId", r::applyList);
        r.route(server, "/biz/group/groupMemberReqUserId", r::applyList);
        r.route(server, "/biz/group/groupMemberReqVerifyBatch", r::verify);
        r.route(server, "/biz/group/activity/config/get", call -> StubServer.ok(new JsonObject()));
        r.route(server, "/biz/groupMember/activity/page", call -> r.inGroup(call, (g, me) -> {
            List<JsonObject> rows = new ArrayList<>();
            g.members.values().forEach(m -> {
                JsonObject row = new JsonObject();
                row.addProperty("memberUid", m.uid);
                row.addProperty("activityScore", m.score);
                row.addProperty("dailyScore", m.score);
                rows.add(row);
            });
            JsonObject page = page(rows, call, "records");
            page.addProperty("totalCount", rows.size());
            page.addProperty("currentPage", page.get("current").getAsInt());
            page.addProperty("pageSize", parse(call.param("pageSize"), 100));
            return StubServer.ok(page);
        }));
        r.route(server, "/biz/robots/list", call -> StubServer.ok(new JsonArray()));
        r.route(server, "/biz/robots/count", call -> StubServer.ok(0));
        r.route(server, "/biz/groupHair/createHairGroup", call -> {
            JsonObject label = new JsonObject();
            String id = String.valueOf(r.labels.size() + 1);
            label.addProperty("labelId", id);
            label.addProperty("label", call.param("label"));
            label.addProperty("userUid", call.param("userUid"));
            label.add("userUidList", array(call, "userUidList"));
            label.add("groupUidList", array(call, "groupUidList"));
            r.labels.put(id, label);
            return StubServer.ok(id);
        });
        r.route(server, "/biz/groupHair/sendHairMessage", r::hairSend);
        r.route(server, "/biz/groupHair/getMessageList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            for (int i = r.sends.size() - 1; i >= 0; i--) {
                if (r.sends.get(i).get("userUid").getAsString().equals(call.param("userUid"))) {
                    rows.add(r.sends.get(i));
                }
            }
            return StubServer.ok(page(rows, call, "records"));
        });
        r.route(server, "/biz/groupHair/getGroupHairUserList", call -> {
            List<JsonObject> rows = new ArrayList<>();
            JsonObject send = r.send(call.param("taskId"));
            if (send != null) {
                for (String list : new String[]{"userUidList", "groupUidList"}) {
                    for (JsonElement uid : send.getAsJsonArray(list)) {
                        JsonObject row = new JsonObject();
                        row.addProperty("id", rows.size() + 1);
                        row.addProperty("taskId", send.get("id").getAsString());
                        row.addProperty("chatType", list.startsWith("group") ? 1 : 0);
                        row.addProperty("memberUid", uid.getAsString());
                        rows.add(row);
                    }
                }
            }
            return StubServer.ok(page(rows, call, "records"));
        });
        r.route(server, "/biz/groupHair/getGroupHairErrorUserList", call -> StubServer.ok(page(new ArrayList<>(), call, "records")));
        r.route(server, "/biz/groupHair/deleteHairMessage", call -> StubServer.ok(r.sends.remove(r.send(call.param("taskId")))));
        return r;
    }

    /** A group's name (null: no such group), as the conversation list shows it. */
    public synchronized String name(String groupId) {
        Group g = groups.get(groupId);
        return g == null ? null : g.name;
    }

    /** The uids of a group's members (null: no such group), as the IM link relays to them. */
    public synchronized List<String> memberUids(String groupId) {
        Group g = groups.get(groupId);
        return g == null || g.status != 1 ? null : new ArrayList<>(g.members.keySet());
    }

    private interface InGroup {
        String handle(Group g, Member me);
    }

    private void route(StubServer server, String path, StubServer.Route route) {
        server.route(path, call -> {
            synchronized (this) {
                return route.handle(call);
            }
        });
    }

    private void setting(StubServer server, String path, String param, String flag) {
        route(server, path, call -> managing(call, (g, me) -> {
            g.flags.put(flag, "1".equals(call.param(param)) || "true".equals(call.param(param)));
            return StubServer.ok(true);
        }));
    }

    private String inGroup(StubServer.Call call, InGroup then) {
        Group g = groups.get(call.param("groupId"));
        if (g == null || g.status != 1) {
            return StubServer.fail(GROUP_GONE, "no such group");
        }
        Member me = g.members.get(call.param("userUid"));
        return me == null ? StubServer.fail(NOT_IN_GROUP, "not in the group") : then.handle(g, me);
    }

    private String managing(StubServer.Call call, InGroup then) {
        return inGroup(call, (g, me) -> me.role > 0 ? then.handle(g, me) : StubServer.fail(NOT_ALLOWED, "owner or managers only"));
    }

    private String owning(StubServer.Call call, InGroup then) {
        return inGroup(call, (g, me) -> me.role == 2 ? then.handle(g, me) : StubServer.fail(NOT_ALLOWED, "owner only"));
    }

    private String create(StubServer.Call call) {
        String owner = call.param("ownerUid");
        JsonArray params = array(call, "groupMemberParams");
        if (owner == null || params.size() == 0) {
            return StubServer.fail(40001, "a group needs an owner and members");
        }
        Group g = new Group(String.valueOf(nextId++));
        g.members.put(owner, member(owner, call.param("ownerNickname"), 2));
        for (JsonElement e : params) {
            JsonObject p = e.getAsJsonObject();
            String uid = p.get("userUid").getAsString();
            g.members.putIfAbsent(uid, member(uid, string(p, "nickName"), 0));
        }
        List<String> names = new ArrayList<>();
        g.members.values().stream().limit(3).forEach(m -> names.add(m.nickname));
        g.name = String.join(", ", names);
        groups.put(g.id, g);
        announce(g, owner, new ArrayList<>(g.members.keySet()));
        JsonObject created = new JsonObject();
        created.addProperty("groupId", g.id);
        created.addProperty("groupName", g.name);
        created.addProperty("groupAvatar", g.avatar);
        created.addProperty("groupMemberCount", g.members.size());
        created.addProperty("maxMemberCount", 500);
        JsonArray members = new JsonArray();
        g.members.values().forEach(m -> members.add(member(m)));
        created.add("groupMemberList", members);
        return StubServer.ok(created);
    }

    /** A member named as given, else by the account's nickname (by the uid when it has no account). */
    private Member member(String uid, String nickname, int role) {
        return new Member(uid, nickname == null || nickname.isEmpty() ? nickname(uid) : nickname, role);
    }

    /** The account's nickname of uid; the uid when it has no account or nickname. */
    private String nickname(String uid) {
        String[] account = users.apply(uid);
        return account == null || account[2] == null || account[2].isEmpty() ? uid : account[2];
    }

    /** Tells each user over the IM link that the group has them, as the app reads a group made with it in it. */
    private void announce(Group g, String by, List<String> to) {
        CreateGroupMessage.Builder made = CreateGroupMessage.newBuilder().setUid(by).setNick(g.members.get(by).nickname)
                .setGid(g.id).setGName(g.name).setGHeader(g.avatar).setGroupInfo(GroupInfo.newBuilder().setGId(g.id)
                        .setGStatus(g.status).setCreateTime(g.createTime).setMaxMemberCount(500).setIsGroupChat(1).setIsNetCall(1));
        g.members.values().forEach(m -> made.addInviteUid(UserInfo.newBuilder().setUId(m.uid).setUNick(m.nickname)));
        for (String uid : to) {
            im.notify(uid, IMServerMessage.newBuilder().setSMsgType(IMServerMessage.ServerMsgType.CreateGroupMessage)
                    .setCreateGroupMessage(made).build());
        }
    }

    /**
     * A system message of the group from a member (named by nick) to each of to over the IM link,
     * as the chat reads one (message type 100; a CustomMessage of its display type and the
     * SystemMsgContent naming the members it is about): 214 invited, 2151 joined on an approved
     * application, 204 removed, 2041 you were removed, 203 left, 2031 you left, 205 dissolved,
     * 206 a new owner, 2061 you are the owner, 207 and 2071 all muted and no longer, 211 and 2111
     * a manager and no longer, 221 and 2211 a member muted and no longer, 2212 and 2213 you are muted
     * and no longer.
     */
    private void tell(Group g, Member by, int displayType, List<String> to, Member... about) {
        JsonArray users = new JsonArray();
        for (Member m : about) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", m.uid);
            user.addProperty("name", m.nickname);
            users.add(user);
        }
        JsonObject content = new JsonObject();
        content.add("operatedUsers", users);
        IMChatMessage told = groupMessage(g, by).setMTypeValue(100)
                .setCustomMessage(CustomMessage.newBuilder().setType(displayType).setContent(content.toString())).build();
        if (displayType == 2031 || displayType == 2041 || displayType == 2061 || displayType == 2212 || displayType == 2213) {
            // A member's own notices are not kept in the group's history, which every member reads.
            to.forEach(uid -> im.push(uid, told.toBuilder().setFrom(by.uid).setSendTime(System.currentTimeMillis()).build()));
        } else {
            im.deliver(by.uid, told, to, System.currentTimeMillis());
        }
    }

    /** A new message of the group from a member, signed with the member's nick. */
    private static IMChatMessage.Builder groupMessage(Group g, Member by) {
        return IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                .setNick(by.nickname).setCType(ChatType.GroupChat).setTo(g.id).setToUid(g.id);
    }

    /** A notice published with isSendMsg 1 reaches the members as the group's notice message (type 16). */
    private void publish(Group g, Member by, JsonObject notice, StubServer.Call call) {
        if (parse(call.param("isSendMsg"), 0) == 1) {
            im.deliver(by.uid, groupMessage(g, by).setMType(IMChatMessage.MessageType.GroupNotice)
                    .setGroupNotice(GroupNotice.newBuilder().setNoticeId(string(notice, "noticeId"))
                            .setContent(string(notice, "content")).setTransContent(string(notice, "translateContent"))).build());
        }
    }

    /** Groups the user is in; an incremental sync (lastSyncTime) also names those left or dissolved. */
    private String groupList(StubServer.Call call) {
        String uid = call.param("userUid");
        boolean incremental = call.param("lastSyncTime") != null;
        List<JsonObject> rows = new ArrayList<>();
        for (Group g : groups.values()) {
            boolean in = g.members.containsKey(uid);
            if ((in && g.status == 1) || (incremental && (g.left.contains(uid) || in))) {
                JsonObject row = new JsonObject();
                row.addProperty("groupId", g.id);
                row.addProperty("groupName", g.name);
                row.addProperty("groupAvatar", g.avatar);
                row.addProperty("groupStatus", g.status);
                row.addProperty("leaveGroupStatus", in ? 0 : 1);
                rows.add(row);
            }
        }
        return StubServer.ok(page(rows, call, "rows"));
    }

    private JsonObject info(Group g, Member me) {
        JsonObject info = new JsonObject();
        info.addProperty("groupId", g.id);
        info.addProperty("groupName", g.name);
        info.addProperty("groupAvatar", g.avatar);
        info.addProperty("groupStatus", g.status);
        info.addProperty("memberCount", g.members.size());
        info.addProperty("maxMemberCount", 500);
        info.addProperty("nicknameInGroup", me.nickInGroup);
        info.addProperty("userGroupRole", me.role);
        info.addProperty("createTime", g.createTime);
        info.addProperty("isGroupChat", true);
        info.addProperty("isNeedVerify", g.flag("isNeedVerify", false));
        info.addProperty("isPrivateChat", g.flag("isPrivateChat", false));
        info.addProperty("isNetCall", g.flag("isNetCall", true));
        info.addProperty("isMessageInform", g.flag("isMessageInform", true));
        info.addProperty("isShowHistory", g.flag("isShowHistory", true));
        info.addProperty("isShowQrCode", g.flag("isShowQrCode", true));
        info.addProperty("isActiveEnabled", g.flag("isActiveEnabled", false));
        JsonArray members = new JsonArray();
        g.members.values().forEach(m -> members.add(member(m)));
        info.add("groupMemberList", members);
        // The chat's banner: the latest notice when it pops up (isTop) and the user hasn't read it.
        if (!g.notices.isEmpty() && g.notices.get(0).get("topStatus").getAsInt() == 1) {
            JsonObject latest = readBy(g, g.notices.get(0), me.uid);
            if (latest.get("readStatus").getAsInt() == 0) {
                info.add("groupNotice", latest);
            }
        }
        return info;
    }

    private static JsonObject member(Member m) {
        JsonObject row = new JsonObject();
        row.addProperty("userUid", m.uid);
        row.addProperty("userName", m.uid);
        row.addProperty("userAvatar", "");
        row.addProperty("userNickname", m.nickname);
        row.addProperty("nicknameInGroup", m.nickInGroup);
        row.addProperty("role", m.role);
        row.addProperty("joinTime", String.valueOf(m.joinTime));
        row.addProperty("activityScore", m.score);
        return row;
    }

    private static JsonObject forbid(Group g, Member me) {
        JsonObject state = new JsonObject();
        state.addProperty("isGroupForbid", g.flag("forbidAll", false) ? 1 : 0);
        state.addProperty("isGroupChat", me.muted() ? 1 : 0);
        state.addProperty("startTimeMilli", me.muted() ? me.muteStart : 0);
        state.addProperty("endTimeMilli", me.muted() ? me.muteEnd : 0);
        state.addProperty("startTime", String.valueOf(me.muteStart));
        state.addProperty("endTime", String.valueOf(me.muteEnd));
        state.addProperty("expireTime", String.valueOf(me.muteEnd));
        return state;
    }

    private static void editNotice(JsonObject notice, StubServer.Call call) {
        notice.addProperty("content", call.param("noticeContent"));
        notice.addProperty("translateContent", call.param("translateContent"));
        notice.addProperty("topStatus", parse(call.param("isTop"), 0));
    }

    private static JsonObject notice(Group g, String noticeId) {
        return g.notices.stream().filter(n -> n.get("noticeId").getAsString().equals(noticeId)).findFirst().orElse(null);
    }

    private static JsonObject readBy(Group g, JsonObject notice, String uid) {
        JsonObject copy = notice.deepCopy();
        copy.addProperty("readStatus", g.noticeReads.getOrDefault(notice.get("noticeId").getAsString(),
                Collections.emptySet()).contains(uid) ? 1 : 0);
        return copy;
    }

    /** A join asked for: an application the owner or a manager answers. */
    private String apply(StubServer.Call call) {
        Group g = groups.get(call.param("groupId"));
        String uid = call.param("userUid");
        if (g == null || g.status != 1) {
            return StubServer.fail(GROUP_GONE, "no such group");
        }
        if (g.members.containsKey(uid)) {
            return StubServer.ok(true);
        }
        String nick = nickname(uid);
        JsonObject req = new JsonObject();
        req.addProperty("memreqUuid", UUID.randomUUID().toString().replace("-", ""));
        req.addProperty("groupId", g.id);
        req.addProperty("groupName", g.name);
        req.addProperty("userUid", uid);
        req.addProperty("userNickName", nick);
        req.addProperty("beInviteUserId", uid);
        req.addProperty("beInviteNickname", nick);
        req.addProperty("beInviteTime", String.valueOf(System.currentTimeMillis()));
        req.addProperty("beDesc", call.param("applyDesc"));
        req.addProperty("beStatus", 0);
        applies.add(0, req);
        // It reaches the group's owner and managers from the join-application sender, 100008; over
        // the link as the group's system message 214 (the SystemMsgContent of those invited), named
        // by the group.
        JsonObject notice = new JsonObject();
        notice.addProperty("nick", nick);
        notice.addProperty("uid", uid);
        notice.addProperty("gid", g.id);
        notice.addProperty("reason", call.param("applyDesc"));
        notice.addProperty("g_name", g.name);
        notice.add("inviteUid", new JsonArray());
        JsonObject live = new JsonObject();
        live.add("operatedUsers", new JsonArray());
        g.members.values().stream().filter(m -> m.role > 0).forEach(m -> im.notice("100008", m.uid, notice, g.name, 214, live));
        return StubServer.ok(true);
    }

    /** Applications to the groups the user manages (one group if groupId); beStatus set: pending only. */
    private String applyList(StubServer.Call call) {
        String uid = call.param("userUid");
        String groupId = call.param("groupId");
        boolean pendingOnly = call.param("beStatus") != null && !call.param("beStatus").isEmpty();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject req : applies) {
            Group g = groups.get(req.get("groupId").getAsString());
            Member me = g.members.get(uid);
            if (me != null && me.role > 0 && (groupId == null || groupId.isEmpty() || groupId.equals(g.id))
                    && (!pendingOnly || req.get("beStatus").getAsInt() == 0)) {
                rows.add(req);
            }
        }
        JsonObject page = page(rows, call, "records");
        page.addProperty("size", parse(call.param("pageSize"), 100));
        return StubServer.ok(page);
    }

    /** Answers applications (verfiyStatus 1 agree, 2 refuse) in groups the verifier manages. */
    private String verify(StubServer.Call call) {
        String verifier = call.param("verfiyUserId");
        boolean agree = "1".equals(call.param("verfiyStatus"));
        JsonArray results = new JsonArray();
        for (JsonElement e : array(call, "memreqParams")) {
            String id = e.getAsJsonObject().get("memreqUuid").getAsString();
            for (JsonObject req : applies) {
                Group g = groups.get(req.get("groupId").getAsString());
                Member me = g.members.get(verifier);
                if (req.get("memreqUuid").getAsString().equals(id) && me != null && me.role > 0
                        && req.get("beStatus").getAsInt() == 0) {
                    req.addProperty("beStatus", agree ? 1 : 2);
                    if (agree) {
                        String uid = req.get("userUid").getAsString();
                        if (g.members.putIfAbsent(uid, member(uid, null, 0)) == null) {
                            announce(g, verifier, Collections.singletonList(uid));
                            tell(g, me, 2151, uids(g, m -> !m.uid.equals(uid)), g.members.get(uid));
                        }
                        g.left.remove(uid);
                    }
                    // Each answer as the apply list reads it: its new beStatus and the uuid keying the outcome.
                    JsonObject result = new JsonObject();
                    result.addProperty("beStatus", String.valueOf(req.get("beStatus").getAsInt()));
                    result.addProperty(id, true);
                    results.add(result);
                }
            }
        }
        return StubServer.ok(results);
    }

    /** Sends one message from the user to each user (a private chat) and group of the label. */
    private String hairSend(StubServer.Call call) {
        String uid = call.param("userUid");
        JsonObject label = labels.get(call.param("labelId"));
        if (label == null || !label.get("userUid").getAsString().equals(uid)) {
            return StubServer.fail(40004, "no such label");
        }
        int mtype = parse(call.param("mtype"), 0);
        String body = call.param("body");
        IMChatMessage.Builder chat = IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""));
        IMChatMessage.MessageType type = IMChatMessage.MessageType.forNumber(mtype);
        if (type != null) {
            chat.setMType(type);
        }
        if (mtype == 0) {
            JsonObject text = JsonParser.parseString(body).getAsJsonObject();
            chat.setTextMessage(TextMessage.newBuilder().setContent(string(text, "content")));
        }
        long now = System.currentTimeMillis();
        for (JsonElement to : label.getAsJsonArray("userUidList")) {
            im.deliver(uid, chat.setCType(ChatType.SingleChat).setTo(to.getAsString()).setToUid(to.getAsString()).build(),
                    Collections.singletonList(to.getAsString()), now);
        }
        for (JsonElement to : label.getAsJsonArray("groupUidList")) {
            List<String> members = memberUids(to.getAsString());
            if (members != null && members.remove(uid)) {
                im.deliver(uid, chat.setCType(ChatType.GroupChat).setTo(to.getAsString()).setToUid(to.getAsString()).build(),
                        members, now);
            }
        }
        JsonObject send = new JsonObject();
        send.addProperty("id", sends.size() + 1L);
        send.addProperty("userUid", uid);
        send.addProperty("labelId", Long.parseLong(label.get("labelId").getAsString()));
        send.add("label", label.get("label"));
        send.addProperty("mtype", mtype);
        send.addProperty("body", body);
        send.add("userUidList", label.get("userUidList"));
        send.add("groupUidList", label.get("groupUidList"));
        send.addProperty("userCount", label.getAsJsonArray("userUidList").size() + label.getAsJsonArray("groupUidList").size());
        send.addProperty("errorCount", 0);
        send.addProperty("sendTime", String.valueOf(now));
        sends.add(send);
        return StubServer.ok(send.get("id").getAsString());
    }

    private JsonObject send(String taskId) {
        return sends.stream().filter(s -> s.get("id").getAsString().equals(taskId)).findFirst().orElse(null);
    }

    private static JsonArray array(StubServer.Call call, String name) {
        JsonElement e = call.body.get(name);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** The uids of g's members that pass which. */
    private static List<String> uids(Group g, Predicate<Member> which) {
        List<String> out = new ArrayList<>();
        g.members.values().stream().filter(which).forEach(m -> out.add(m.uid));
        return out;
    }

    private static List<String> uids(StubServer.Call call, String name) {
        List<String> out = new ArrayList<>();
        array(call, name).forEach(e -> out.add(e.getAsString()));
        return out;
    }

    private static String string(JsonObject o, String name) {
        JsonElement e = o.get(name);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static JsonObject page(List<JsonObject> all, StubServer.Call call, String rowsName) {
        int size = Math.max(1, parse(call.param("pageSize"), 100));
        int number = Math.max(1, parse(call.param("pageNumber"), 1));
        JsonArray rows = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(all.size(), number * size); i++) {
            rows.add(all.get(i));
        }
        JsonObject page = new JsonObject();
        page.addProperty("total", all.size());
        page.addProperty("pages", Math.max(1, (all.size() + size - 1) / size));
        page.addProperty("current", number);
        page.add(rowsName, rows);
        return page;
    }

    private static int parse(String value, int fallback) {
        try {
            return value == null || value.isEmpty() ? fallback : Integer.parseInt(value);
        } catch (NumberFormatException e) {
            return fallback;
        }
    }
}
