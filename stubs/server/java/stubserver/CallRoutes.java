// The stand-in server's call area (the call server's /biz/call requests and the group call query of
// /phone/group/getChatCall): calls held in memory with their members and states, and the call
// notices (NetCallMessage) each member's app receives over the IM link. The media server can't be
// had: a call hands out a room id and a token, and the boot config names a media server address on
// this host, where no media server answers.
package stubserver;

import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.NetCallMessage;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class CallRoutes {
    public static final int NOT_FOUND = 40004;
    public static final int BUSY = 40008;

    /** Notice statuses, as the app's call layer reads them (BizCallAbility). */
    static final int INVITED = 1, ACCEPTED = 2, REJECTED = 3, CANCELLED = 4, RING_TIMEOUT = 5, HUNG_UP = 7,
            MEMBERS_INVITED = 9, MEMBERS_JOINED = 10, GROUP_ENDED = 11;

    /** A member's state in a call. */
    enum State { RINGING, IN_CALL, LEFT }

    static final class Call {
        final String callId = UUID.randomUUID().toString().replace("-", "");
        final String roomId = "room-" + callId;
        final String creator;
        final String chatId;
        final boolean group;
        final int callType;
        final Map<String, State> members = new LinkedHashMap<>();
        final Map<String, String> tokens = new ConcurrentHashMap<>();
        final Map<String, Long> heartbeats = new ConcurrentHashMap<>();
        long answeredAt;
        boolean ended;

        Call(String creator, String chatId, boolean group, int callType) {
            this.creator = creator;
            this.chatId = chatId;
            this.group = group;
            this.callType = callType;
        }

        String tokenOf(String uid) {
            return tokens.computeIfAbsent(uid, k -> UUID.randomUUID().toString().replace("-", ""));
        }

        List<String> in(State state) {
            List<String> out = new ArrayList<>();
            members.forEach((uid, s) -> {
                if (s == state) {
                    out.add(uid);
                }
            });
            return out;
        }
    }

    private final AccountRoutes accounts;
    private final ImTcpServer im;
    private final Map<String, Call> calls = new ConcurrentHashMap<>();
    /** Ring timeout handed out with each call, in seconds. */
    private final int timeout = 60;

    private CallRoutes(AccountRoutes accounts, ImTcpServer im) {
        this.accounts = accounts;
        this.im = im;
    }

    public static CallRoutes install(StubServer server, AccountRoutes accounts, ImTcpServer im, BootRoutes boot) {
        CallRoutes c = new CallRoutes(accounts, im);
        boot.systemConfig().put("video_source_config_zg_server_address", "ws://" + server.address());
        server.route("/biz/call/create", call -> c.withUser(call, c::create))
                .route("/biz/call/callInfo", call -> c.withCall(call, c::info))
                .route("/biz/call/join", call -> c.withCall(call, c::join))
                .route("/biz/call/accept", call -> c.withCall(call, c::accept))
                .route("/biz/call/confirmJoin", call -> c.withCall(call, (me, k) -> StubServer.ok(k.members.get(me) == State.IN_CALL)))
                .route("/biz/call/reject", call -> c.withCall(call, c::reject))
                .route("/biz/call/cancel", call -> c.withCall(call, c::cancel))
                .route("/biz/call/ringTimeout", call -> c.withCall(call, c::ringTimeout))
                .route("/biz/call/hangUp", call -> c.withCall(call, c::hangUp))
                .route("/biz/call/heartbeat", call -> c.withCall(call, (me, k) -> {
                    k.heartbeats.put(me, System.currentTimeMillis());
                    return StubServer.ok(true);
                }))
                .route("/biz/call/invite", call -> c.withCall(call, (me, k) -> c.invite(me, k, call)))
                .route("/biz/call/getGroupNetCallInfo", call -> c.withUser(call, (me, x) -> c.groupCall(call.param("groupId"))))
                .route("/phone/group/getChatCall", call -> c.withUser(call, (me, x) -> c.chatCall(call.param("chat_id"))));
        return c;
    }

    /** Whether uid is in a call that is going on (started it, answered or joined). */
    public boolean inCall(String uid) {
        return calls.values().stream().anyMatch(k -> !k.ended && k.members.get(uid) == State.IN_CALL);
    }

    private interface Step {
        String run(String me, Call call);
    }

    private interface UserStep {
        String run(String me, StubServer.Call call);
    }

    private String withUser(StubServer.Call call, UserStep step) {
        AccountRoutes.Account me = accounts.byToken(call.headers.get("token"));
        return me == null ? StubServer.fail(AccountRoutes.TOKEN_INVALID, "not signed in") : step.run(me.userUid, call);
    }

    private String withCall(StubServer.Call call, Step step) {
        return withUser(call, (me, c) -> {
            Call k = calls.get(String.valueOf(c.param("callId")));
            if (k == null || k.ended || (!k.members.containsKey(me) && !k.group)) {
                return StubServer.fail(NOT_FOUND, "no such call");
            }
            synchronized (k) {
                return step.run(me, k);
            }
        });
    }

    private boolean busy(String uid) {
        return calls.values().stream().anyMatch(k -> !k.ended && k.members.get(uid) != null && k.members.get(uid) != State.LEFT);
    }

    private String create(String me, StubServer.Call call) {
        boolean group = "GROUP_CHAT".equals(call.param("chatType"));
        List<String> invited = new ArrayList<>();
        if (group) {
            call.body.getAsJsonArray("friendIds").forEach(e -> invited.add(e.getAsString()));
        } else {
            invited.add(call.param("friendId"));
        }
        invited.remove(me);
        if (invited.isEmpty() || invited.contains(null)) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "nobody to call");
        }
        if (busy(me) || (!group && busy(invited.get(0)))) {
            return StubServer.fail(BUSY, "busy");
        }
        Call k = new Call(me, group ? call.param("groupId") : null, group, "Video".equals(call.param("callType")) ? 0 : 1);
        k.members.put(me, State.IN_CALL);
        invited.forEach(uid -> k.members.put(uid, State.RINGING));
        calls.put(k.callId, k);
        notice(k, me, INVITED, invited);
        return answer(me, k);
    }

    private String info(String me, Call k) {
        return answer(me, k);
    }

    private String join(String me, Call k) {
        if (!k.group) {
            return StubServer.fail(NOT_FOUND, "not a group call");
        }
        k.members.put(me, State.IN_CALL);
        notice(k, me, MEMBERS_JOINED, List.of(me));
        return answer(me, k);
    }

    private String accept(String me, Call k) {
        if (k.members.get(me) != State.RINGING) {
            return StubServer.fail(NOT_FOUND, "not ringing");
        }
        k.members.put(me, State.IN_CALL);
        if (!k.group) {
            k.answeredAt = System.currentTimeMillis();
        }
        if (k.group) {
            notice(k, me, MEMBERS_JOINED, List.of(me));
        } else {
            // The caller's app goes on into the call; the callee's own answer already does.
            noticeTo(List.of(k.creator), k, me, ACCEPTED, List.of(me));
        }
        return StubServer.ok(true);
    }

    /** A refusal; the app also refuses a call it answered but could not get into (its media failed). */
    private String reject(String me, Call k) {
        if (k.members.get(me) == null || k.members.get(me) == State.LEFT) {
            return StubServer.fail(NOT_FOUND, "not in the call");
        }
        return leave(k, me, REJECTED, List.of(me));
    }

    private String cancel(String me, Call k) {
        if (!me.equals(k.creator) || k.answeredAt > 0) {
            return StubServer.fail(NOT_FOUND, "nothing to cancel");
        }
        return leave(k, me, CANCELLED, k.in(State.RINGING));
    }

    /** Those still ringing stop ringing; a one-to-one call ends with them. */
    private String ringTimeout(String me, Call k) {
        List<String> ringing = k.in(State.RINGING);
        return ringing.isEmpty() ? StubServer.ok(true) : leave(k, k.creator, RING_TIMEOUT, ringing);
    }

    private String hangUp(String me, Call k) {
        if (k.members.get(me) == null || k.members.get(me) == State.LEFT) {
            return StubServer.fail(NOT_FOUND, "not in the call");
        }
        return leave(k, me, HUNG_UP, List.of(me));
    }

    private String invite(String me, Call k, StubServer.Call call) {
        List<String> added = new ArrayList<>();
        call.body.getAsJsonArray("friendIds").forEach(e -> added.add(e.getAsString()));
        added.removeIf(uid -> k.members.get(uid) == State.RINGING || k.members.get(uid) == State.IN_CALL);
        if (!k.group || added.isEmpty()) {
            return StubServer.ok(false);
        }
        added.forEach(uid -> k.members.put(uid, State.RINGING));
        notice(k, me, MEMBERS_INVITED, added);
        return StubServer.ok(true);
    }

    /**
     * The users leave the call; a one-to-one call ends, and so does a group call that nobody is in
     * or ringing for any more.
     */
    private String leave(Call k, String operator, int status, List<String> users) {
        Map<String, State> before = new LinkedHashMap<>(k.members);
        users.forEach(uid -> k.members.put(uid, State.LEFT));
        k.ended = !k.group || k.in(State.IN_CALL).isEmpty() && k.in(State.RINGING).isEmpty();
        if (!k.group) {
            k.members.replaceAll((uid, s) -> State.LEFT);
        }
        noticeTo(before.keySet(), k, operator, status, users);
        if (k.group && k.ended) {
            noticeTo(before.keySet(), k, operator, GROUP_ENDED, users);
        }
        return StubServer.ok(true);
    }

    private void notice(Call k, String operator, int status, List<String> users) {
        noticeTo(k.members.keySet(), k, operator, status, users);
    }

    /** Sends the call notice to each of the users, as the IM link carries it. */
    private void noticeTo(Iterable<String> receivers, Call k, String operator, int status, List<String> users) {
        AccountRoutes.Account from = accounts.byUid(k.group ? operator : k.creator);
        List<String> roomUsers = new ArrayList<>(k.members.keySet());
        roomUsers.removeAll(users);
        for (String uid : receivers) {
            NetCallMessage body = NetCallMessage.newBuilder().setCallId(k.callId).setRoomId(k.roomId)
                    .setToken(k.tokenOf(uid)).setRoomCreateUser(k.creator).setChatType(k.group ? 2 : 1)
                    .setCallType(k.callType).setStatus(status).setTimeout(timeout)
                    .setDuration(k.answeredAt > 0 ? (System.currentTimeMillis() - k.answeredAt) / 1000 : 0)
                    .addAllRoomUsers(roomUsers).addAllOperationUsers(users).build();
            String to = k.group ? k.chatId : firstOther(k);
            im.push(uid, IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                    .setFrom(k.group ? operator : k.creator).setNick(from == null ? "" : from.nickName)
                    .setTo(to).setToUid(uid).setCType(k.group ? ChatType.GroupChat : ChatType.SingleChat)
                    .setMType(IMChatMessage.MessageType.NetCallMessage).setSendTime(System.currentTimeMillis())
                    .setNetCallMessage(body).build());
        }
    }

    private static String firstOther(Call k) {
        return k.members.keySet().stream().filter(uid -> !uid.equals(k.creator)).findFirst().orElse(k.creator);
    }

    /** A created, joined or looked-up call as BizSingleCallApi.Response reads it. */
    private String answer(String me, Call k) {
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("callId", k.callId);
        data.put("roomId", k.roomId);
        data.put("token", k.tokenOf(me));
        data.put("timeOut", timeout);
        data.put("receiveUserInfo", users(k, me));
        return StubServer.ok(data);
    }

    private List<Map<String, Object>> users(Call k, String except) {
        List<Map<String, Object>> out = new ArrayList<>();
        k.members.forEach((uid, s) -> {
            if (!uid.equals(except) && s != State.LEFT) {
                AccountRoutes.Account a = accounts.byUid(uid);
                Map<String, Object> u = new LinkedHashMap<>();
                u.put("userUid", uid);
                u.put("nickname", a == null ? uid : a.nickName);
                u.put("avatar", "");
                out.add(u);
            }
        });
        return out;
    }

    private Call running(String groupId) {
        return calls.values().stream().filter(k -> k.group && !k.ended && k.chatId.equals(groupId)).findFirst().orElse(null);
    }

    /** The group's running call (GroupGetChatBizCallApi.Response), null data when none. */
    private String groupCall(String groupId) {
        Call k = running(groupId);
        if (k == null) {
            return StubServer.ok(null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("callId", k.callId);
        data.put("callType", k.callType);
        data.put("receiveUserInfo", users(k, ""));
        return StubServer.ok(data);
    }

    /** The group's running call as GroupGetChatCallApi.Response reads it, null data when none. */
    private String chatCall(String groupId) {
        Call k = running(groupId);
        if (k == null) {
            return StubServer.ok(null);
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("chat_id", groupId);
        data.put("hash", k.callId);
        data.put("mode", k.callType);
        data.put("participants", k.in(State.IN_CALL));
        data.put("user_id", k.creator);
        data.put("action", "calling");
        return StubServer.ok(data);
    }
}
