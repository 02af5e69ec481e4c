// The stand-in server's wallet area, the app's own bookkeeping: each user's check-in points, balance,
// pay password and trade records, red packets sent, received and refunded. Every account starts with
// nothing; money enters only by exchanging check-in points and moves only by red packets and their
// refunds, each leaving a trade record. A red packet reaches its chat as a red-packet message over
// the IM link. The caller is the account whose session token the request carries.
package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.lorbedor.imsdk.proto.message.ChatType;
import com.lorbedor.imsdk.proto.message.IMChatMessage;
import com.lorbedor.imsdk.proto.message.RedPacketMessage;

import java.math.BigDecimal;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public final class WalletRoutes {
    // Codes the app's red-packet screens check (60005, 60009); the others are shown by their message.
    public static final int BAD_AMOUNT = 60001;
    public static final int PAY_PASSWORD_SET = 60002;
    public static final int WRONG_PAY_PASSWORD = 60005;
    public static final int INSUFFICIENT_BALANCE = 60009;
    public static final int SIGNED_TODAY = 60010;
    public static final int NOT_ENOUGH_POINTS = 60011;
    public static final int PACKET_UNAVAILABLE = 60012;
    public static final int NO_SUCH_RECORD = 60013;

    /** Sign-in config: fixed mode (2), points a day, and a bonus on these days of a streak. */
    public static final int SIGN_MODE = 2;
    public static final int SIGN_DAY_POINTS = 10;
    public static final String STREAK_BONUS = "{\"3\":5,\"7\":10}";
    /** One point exchanges into 1.00 of balance. */
    public static final long CENTS_PER_POINT = 100;
    /** A red packet not fully received in this time is refunded to its sender. */
    public static final long PACKET_LIFETIME_MS = 24 * 3600_000L;

    private static final ZoneId ZONE = ZoneId.systemDefault();

    private static final class Wallet {
        long points;
        long cents;
        String payHash;
        /** The sealed pay password that last passed validPayPassword: proof for changing it. */
        String payProof;
        int streak;
        final List<JsonObject> signs = new ArrayList<>();
        final List<JsonObject> pointRecords = new ArrayList<>();
        /** Newest first. */
        final List<JsonObject> trades = new ArrayList<>();
    }

    private static final class Packet {
        String id;
        String sender;
        String targetId;
        int targetType;
        int packetType;
        String exclusive;
        String desc;
        int count;
        long total;
        long left;
        long created;
        String sendOrder;
        final List<JsonObject> receives = new ArrayList<>();
    }

    private final AccountRoutes accounts;
    private final ImTcpServer im;
    private final SecureRandom random = new SecureRandom();
    private final Map<String, Wallet> wallets = new ConcurrentHashMap<>();
    private final Map<String, Packet> packets = new ConcurrentHashMap<>();

    private WalletRoutes(AccountRoutes accounts, ImTcpServer im) {
        this.accounts = accounts;
        this.im = im;
    }

    public static WalletRoutes install(StubServer server, AccountRoutes accounts, ImTcpServer im) {
        WalletRoutes w = new WalletRoutes(accounts, im);
        server.route("/biz/signInRecord/signConfig", w.as(w::signConfig))
                .route("/biz/signInRecord/sigInInfo", w.as(w::signInfo))
                .route("/biz/signInRecord/sign", w.as(w::sign))
                .route("/biz/signInRecord/getMonthSignInRecord", w.as(w::monthSigns))
                .route("/biz/signInRecord/getMonthPointsDetails", w.as(w::monthPoints))
                .route("/biz/user/balance", w.as((a, call) -> StubServer.ok(balanceOf(w.wallet(a)))))
                .route("/biz/user/balance/signInExchange", w.as(w::exchange))
                .route("/biz/user/hasPayPassword", w.as((a, call) -> StubServer.ok(w.wallet(a).payHash != null)))
                .route("/biz/user/setPayPassword", w.as(w::setPayPassword))
                .route("/biz/user/validPayPassword", w.as(w::validPayPassword))
                .route("/biz/user/updatePayPassword", w.as(w::updatePayPassword))
                .route("/auth/account/sendVerificationCode", w::sendCode)
                .route("/auth/account/sendVerificationCode/uid", w::sendCode)
                .route("/auth/account/sendVerificationCode/uid/v2", w::sendCode)
                .route("/biz/tradeWater/page", w.as(w::trades))
                .route("/biz/tradeWater/info", w.as(w::trade))
                .route("/biz/tradeWater/refund", w.as(w::refundOf))
                .route("/biz/redPacket/send", w.as(w::send))
                .route("/biz/redPacket/getStatus", w.as(w::status))
                .route("/biz/redPacket/receive", w.as(w::receive))
                .route("/biz/redPacket/getInfo", w.as(w::info))
                .route("/biz/redPacket/pageReceive", w.as(w::receivers));
        return w;
    }

    /** Runs a route for the signed-in caller, one call at a time, after refunding expired packets. */
    private StubServer.Route as(BiFunction<AccountRoutes.Account, StubServer.Call, String> route) {
        return call -> {
            AccountRoutes.Account a = accounts.byToken(call.headers.get("token"));
            if (a == null) {
                return StubServer.fail(AccountRoutes.TOKEN_INVALID, "login expired");
            }
            synchronized (this) {
                refundExpired();
                return route.apply(a, call);
            }
        };
    }

    private Wallet wallet(AccountRoutes.Account a) {
        return wallets.computeIfAbsent(a.userUid, k -> new Wallet());
    }

    // ------------------------------------------------------------------ check-in

    private String signConfig(AccountRoutes.Account a, StubServer.Call call) {
        JsonObject c = new JsonObject();
        c.addProperty("signInSwitch", 1);
        c.addProperty("signMode", SIGN_MODE);
        c.addProperty("signDayMoney", SIGN_DAY_POINTS);
        c.addProperty("signMinMoney", SIGN_DAY_POINTS);
        c.addProperty("signMaxMoney", SIGN_DAY_POINTS);
        c.addProperty("signContinueReward", STREAK_BONUS);
        return StubServer.ok(c);
    }

    private String signInfo(AccountRoutes.Account a, StubServer.Call call) {
        return StubServer.ok(info(wallet(a)));
    }

    private String sign(AccountRoutes.Account a, StubServer.Call call) {
        Wallet w = wallet(a);
        JsonObject last = w.signs.isEmpty() ? null : w.signs.get(w.signs.size() - 1);
        LocalDate today = LocalDate.now(ZONE);
        if (last != null && day(last).equals(today)) {
            return StubServer.fail(SIGNED_TODAY, "already signed in today");
        }
        w.streak = last != null && day(last).equals(today.minusDays(1)) ? w.streak + 1 : 1;
        long bonus = bonus(w.streak);
        long now = System.currentTimeMillis();
        JsonObject record = new JsonObject();
        record.addProperty("createTime", now);
        record.addProperty("signMoneyDay", String.valueOf(SIGN_DAY_POINTS));
        record.addProperty("signMoneyAway", String.valueOf(bonus));
        record.addProperty("money", String.valueOf(SIGN_DAY_POINTS + bonus));
        w.signs.add(record);
        w.points += SIGN_DAY_POINTS + bonus;
        pointRecord(w, now, SIGN_DAY_POINTS + bonus, 1, "sign in");
        return StubServer.ok(info(w));
    }

    private JsonObject info(Wallet w) {
        JsonObject last = w.signs.isEmpty() ? null : w.signs.get(w.signs.size() - 1);
        LocalDate today = LocalDate.now(ZONE);
        boolean signed = last != null && day(last).equals(today);
        boolean running = signed || last != null && day(last).equals(today.minusDays(1));
        int month = 0;
        for (JsonObject s : w.signs) {
            month += day(s).withDayOfMonth(1).equals(today.withDayOfMonth(1)) ? 1 : 0;
        }
        JsonObject info = new JsonObject();
        info.addProperty("signTotalDay", String.valueOf(w.signs.size()));
        info.addProperty("continuityDay", String.valueOf(running ? w.streak : 0));
        info.addProperty("signTotalLoyalty", String.valueOf(w.points));
        // Today's points: those signed for, else those a sign would give.
        info.addProperty("loyalty", signed ? last.get("money").getAsString()
                : String.valueOf(SIGN_DAY_POINTS + bonus(running ? w.streak + 1 : 1)));
        info.addProperty("monthTotalDay", String.valueOf(month));
        info.addProperty("isSignIn", signed);
        info.addProperty("signTime", signed ? last.get("createTime").getAsLong() : 0);
        info.addProperty("signModel", SIGN_MODE);
        return info;
    }

    private String monthSigns(AccountRoutes.Account a, StubServer.Call call) {
        JsonArray rows = new JsonArray();
        long total = 0;
        for (JsonObject s : wallet(a).signs) {
            if (inMonth(s.get("createTime").getAsLong(), call)) {
                rows.add(s);
                total += s.get("money").getAsLong();
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("totalLoyalty", String.valueOf(total));
        r.add("signInRecords", rows);
        return StubServer.ok(r);
    }

    private String monthPoints(AccountRoutes.Account a, StubServer.Call call) {
        JsonArray rows = new JsonArray();
        long gained = 0;
        long used = 0;
        List<JsonObject> all = wallet(a).pointRecords;
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject p = all.get(i);
            if (inMonth(p.get("createTime").getAsLong(), call)) {
                rows.add(p);
                if (p.get("opeType").getAsInt() == 1) {
                    gained += p.get("money").getAsLong();
                } else {
                    used += p.get("money").getAsLong();
                }
            }
        }
        JsonObject r = new JsonObject();
        r.addProperty("gainIntegral", String.valueOf(gained));
        r.addProperty("useIntegral", String.valueOf(used));
        r.add("integralRecordVos", rows);
        return StubServer.ok(r);
    }

    private String exchange(AccountRoutes.Account a, StubServer.Call call) {
        Wallet w = wallet(a);
        long points = parseLong(call.param("points"));
        if (points <= 0 || points > w.points) {
            return StubServer.fail(NOT_ENOUGH_POINTS, "not enough points");
        }
        w.points -= points;
        w.cents += points * CENTS_PER_POINT;
        long now = System.currentTimeMillis();
        pointRecord(w, now, points, 2, "exchanged into balance");
        notifyTrade(a.userUid, trade(w, 22, points * CENTS_PER_POINT, null, null, 0, null), "", null);
        return StubServer.ok(true);
    }

    private static long bonus(int streak) {
        JsonObject rewards = com.google.gson.JsonParser.parseString(STREAK_BONUS).getAsJsonObject();
        return rewards.has(String.valueOf(streak)) ? rewards.get(String.valueOf(streak)).getAsLong() : 0;
    }

    private static void pointRecord(Wallet w, long time, long points, int opeType, String remark) {
        JsonObject p = new JsonObject();
        p.addProperty("createTime", time);
        p.addProperty("money", String.valueOf(points));
        p.addProperty("opeType", opeType);
        p.addProperty("remark", remark);
        w.pointRecords.add(p);
    }

    // ------------------------------------------------------------------ pay password

    private String setPayPassword(AccountRoutes.Account a, StubServer.Call call) {
        Wallet w = wallet(a);
        if (w.payHash != null) {
            return StubServer.fail(PAY_PASSWORD_SET, "pay password already set");
        }
        String pass = accounts.open(call.param("encryptKey"), call.param("payPw"));
        if (pass == null || pass.isEmpty()) {
            return StubServer.fail(AccountRoutes.BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        w.payHash = hashPay(a, pass);
        return StubServer.ok(true);
    }

    /** Answers false for a wrong password; a right one's sealed form is kept as proof for a change. */
    private String validPayPassword(AccountRoutes.Account a, StubServer.Call call) {
        Wallet w = wallet(a);
        String pass = accounts.open(call.param("encryptKey"), call.param("payPw"));
        boolean right = pass != null && w.payHash != null && hashPay(a, pass).equals(w.payHash);
        w.payProof = right ? call.param("payPw") : null;
        return StubServer.ok(right);
    }

    /** A new pay password, proved by the old one (checked before), the account password, or a code sent to the account. */
    private String updatePayPassword(AccountRoutes.Account a, StubServer.Call call) {
        Wallet w = wallet(a);
        JsonObject old = object(call, "oldPayPasswordVerification");
        JsonObject account = object(call, "passwordVerification");
        JsonObject mail = object(call, "emailVerification");
        JsonObject phone = object(call, "phoneVerification");
        boolean proved;
        if (old != null) {
            proved = w.payProof != null && w.payProof.equals(text(old, "oldPayPassword"));
        } else if (phone != null || mail != null) {
            proved = accounts.takeCode(a.loginInfo, text(phone != null ? phone : mail, "code"));
        } else if (account != null) {
            proved = accounts.passwordMatches(a, accounts.open(text(account, "encryptKey"), text(account, "password")));
        } else {
            proved = false;
        }
        if (!proved) {
            return StubServer.fail(old != null || account != null ? WRONG_PAY_PASSWORD : AccountRoutes.WRONG_VERIFY_CODE,
                    old != null || account != null ? "wrong password" : "wrong verification code");
        }
        String pass = accounts.open(call.param("encryptKey"), call.param("payPw"));
        if (pass == null || pass.isEmpty()) {
            return StubServer.fail(AccountRoutes.BAD_ENCRYPT_KEY, "encrypt key invalid");
        }
        w.payHash = hashPay(a, pass);
        w.payProof = null;
        return StubServer.ok("pay password set");
    }

    /**
     * A verification code to the account of a uid (no session needed: it goes only to the account's
     * own address), after the text captcha shown for that uid.
     */
    private synchronized String sendCode(StubServer.Call call) {
        AccountRoutes.Account a = accounts.byUid(call.param("userUid"));
        JsonObject captcha = object(call, "captchaParam");
        if (a == null) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "no such user");
        }
        if (captcha == null || !accounts.captchaMatches(a.userUid, text(captcha, "code"))) {
            return StubServer.fail(AccountRoutes.WRONG_CAPTCHA, "wrong captcha");
        }
        accounts.sendCodeTo(a.loginInfo);
        return StubServer.ok("sent");
    }

    private boolean payPasswordMatches(AccountRoutes.Account a, StubServer.Call call, String field) {
        String pass = accounts.open(call.param("encryptKey"), call.param(field));
        String hash = wallet(a).payHash;
        return pass != null && hash != null && hashPay(a, pass).equals(hash);
    }

    /** Held only as a hash salted with the uid (apart from the login password's). */
    private static String hashPay(AccountRoutes.Account a, String pass) {
        return sha("pay:" + a.userUid + ":" + pass);
    }

    private static String sha(String text) {
        try {
            byte[] d = java.security.MessageDigest.getInstance("SHA-256").digest(text.getBytes(java.nio.charset.StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder();
            for (byte b : d) {
                sb.append(String.format("%02x", b));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ trade records

    private String trades(AccountRoutes.Account a, StubServer.Call call) {
        String incoming = call.param("isIncoming");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject t : wallet(a).trades) {
            boolean in = !t.get("money").getAsString().startsWith("-");
            if (inMonth(t.get("tradeTime").getAsLong(), call) && (incoming == null || Boolean.parseBoolean(incoming) == in)) {
                rows.add(t);
            }
        }
        int size = (int) Math.max(1, parseLong(call.param("pageSize")));
        int number = (int) Math.max(1, parseLong(call.param("pageNumber")));
        JsonArray page = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(rows.size(), number * size); i++) {
            page.add(rows.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("total", rows.size());
        r.addProperty("size", size);
        r.addProperty("current", number);
        r.addProperty("pages", Math.max(1, (rows.size() + size - 1) / size));
        r.add("records", page);
        return StubServer.ok(r);
    }

    private String trade(AccountRoutes.Account a, StubServer.Call call) {
        for (JsonObject t : wallet(a).trades) {
            if (t.get("orderId").getAsString().equals(call.param("orderId"))) {
                return StubServer.ok(t);
            }
        }
        return StubServer.fail(NO_SUCH_RECORD, "no such record");
    }

    /** The refund record of a sent red packet's order. */
    private String refundOf(AccountRoutes.Account a, StubServer.Call call) {
        for (JsonObject t : wallet(a).trades) {
            if (t.get("bizType").getAsInt() == 8 && t.get("sourceOrderId").getAsString().equals(call.param("orderId"))) {
                return StubServer.ok(t);
            }
        }
        return StubServer.fail(NO_SUCH_RECORD, "no refund for this order");
    }

    /** Books a trade (signed cents) on the wallet's balance, newest first; returns it. */
    private JsonObject trade(Wallet w, int bizType, long cents, Packet p, AccountRoutes.Account other, int targetType,
                             String sourceOrderId) {
        JsonObject t = new JsonObject();
        t.addProperty("orderId", UUID.randomUUID().toString().replace("-", ""));
        t.addProperty("bizType", bizType);
        t.addProperty("bizId", p == null ? "" : p.id);
        t.addProperty("money", money(cents));
        t.addProperty("newBalance", money(w.cents));
        t.addProperty("sourceOrderId", sourceOrderId == null ? "" : sourceOrderId);
        t.addProperty("status", 1);
        t.addProperty("targetId", p == null ? "" : p.targetType == 1 ? p.targetId : other == null ? p.targetId : other.userUid);
        t.addProperty("targetNick", other != null ? other.nickName : p == null ? "" : p.targetId);
        t.addProperty("targetAvatar", "");
        t.addProperty("targetType", targetType);
        t.addProperty("tradeTime", System.currentTimeMillis());
        w.trades.add(0, t);
        return t;
    }

    /**
     * A trade's payment notice (the fields PaymentAdapter shows) from the payment sender 100009 to
     * uid; over the link as the system message 600, whose content names the fields as the app's
     * payment notice content does.
     */
    private void notifyTrade(String uid, JsonObject t, String remarks, JsonObject ext) {
        JsonObject n = new JsonObject();
        n.addProperty("amount", t.get("money").getAsString());
        n.addProperty("bizType", t.get("bizType").getAsInt());
        n.addProperty("remarks", remarks);
        n.addProperty("status", t.get("status").getAsInt());
        n.addProperty("order_id", t.get("orderId").getAsString());
        n.addProperty("tradeTime", t.get("tradeTime").getAsLong());
        n.addProperty("ext", ext == null ? "" : ext.toString());
        JsonObject live = n.deepCopy();
        live.add("orderId", live.remove("order_id"));
        live.add("extra", live.remove("ext"));
        im.notice("100009", uid, n, "", 600, live);
    }

    // ------------------------------------------------------------------ red packets

    private String send(AccountRoutes.Account a, StubServer.Call call) {
        Wallet w = wallet(a);
        long total = cents(call.param("totalAmount"));
        int count = (int) parseLong(call.param("packetCount"));
        if (total <= 0 || count <= 0 || total < count) {
            return StubServer.fail(BAD_AMOUNT, "bad amount");
        }
        if (!payPasswordMatches(a, call, "payPassword")) {
            return StubServer.fail(WRONG_PAY_PASSWORD, "wrong pay password");
        }
        if (w.cents < total) {
            return StubServer.fail(INSUFFICIENT_BALANCE, "insufficient balance");
        }
        Packet p = new Packet();
        p.id = UUID.randomUUID().toString().replace("-", "");
        p.sender = a.userUid;
        p.targetId = call.param("targetId");
        p.targetType = (int) parseLong(call.param("targetType"));
        p.packetType = (int) parseLong(call.param("packetType"));
        // A single chat's packet is its peer's alone; a group's exclusive one names its receiver.
        p.exclusive = p.targetType == 1 ? p.targetId : p.packetType == 1 ? call.param("exclusiveUserId") : null;
        p.desc = call.param("packetDesc");
        p.count = count;
        p.total = total;
        p.left = total;
        p.created = System.currentTimeMillis();
        w.cents -= total;
        AccountRoutes.Account peer = p.targetType == 1 ? accounts.byUid(p.targetId) : null;
        p.sendOrder = trade(w, 5, -total, p, peer, p.targetType == 1 ? 0 : 1, null).get("orderId").getAsString();
        packets.put(p.id, p);

        AccountRoutes.Account exclusive = p.exclusive == null ? null : accounts.byUid(p.exclusive);
        RedPacketMessage body = RedPacketMessage.newBuilder().setSendUserId(a.userUid).setSendUserName(nz(a.nickName))
                .setType(p.packetType).setRedPacketRemark(nz(p.desc)).setRedPacketId(p.id)
                .setExclusiveUserId(nz(p.exclusive)).setExclusiveUserName(exclusive == null ? "" : nz(exclusive.nickName)).build();
        im.deliver(a.userUid, IMChatMessage.newBuilder().setMsgId(UUID.randomUUID().toString().replace("-", ""))
                .setNick(nz(a.nickName)).setTo(p.targetId).setToUid(p.targetId)
                .setCType(p.targetType == 1 ? ChatType.SingleChat : ChatType.GroupChat)
                .setMType(IMChatMessage.MessageType.RedPacketMessage).setRedPacketMessage(body).build());
        return StubServer.ok(p.id);
    }

    /** 1 open to the caller, 2 received by the caller, 3 expired, 4 all received. */
    private String status(AccountRoutes.Account a, StubServer.Call call) {
        Packet p = packets.get(String.valueOf(call.param("redPacketId")));
        if (p == null) {
            return StubServer.fail(NO_SUCH_RECORD, "no such red packet");
        }
        JsonObject r = new JsonObject();
        r.addProperty("redPacketStatus", received(p, a.userUid) != null ? 2
                : expired(p) ? 3 : p.receives.size() >= p.count ? 4 : 1);
        return StubServer.ok(r);
    }

    private String receive(AccountRoutes.Account a, StubServer.Call call) {
        Packet p = packets.get(String.valueOf(call.param("redPacketId")));
        if (p == null) {
            return StubServer.fail(NO_SUCH_RECORD, "no such red packet");
        }
        if (received(p, a.userUid) != null) {
            return StubServer.fail(PACKET_UNAVAILABLE, "already received");
        }
        if (expired(p)) {
            return StubServer.fail(PACKET_UNAVAILABLE, "this red packet has expired");
        }
        if (p.receives.size() >= p.count) {
            return StubServer.fail(PACKET_UNAVAILABLE, "this red packet has all been received");
        }
        if (p.exclusive != null ? !p.exclusive.equals(a.userUid) : p.sender.equals(a.userUid) && p.targetType == 1) {
            return StubServer.fail(PACKET_UNAVAILABLE, "this red packet is for someone else");
        }
        int remaining = p.count - p.receives.size();
        long amount;
        if (remaining == 1) {
            amount = p.left;
        } else if (p.packetType == 2) {
            // Lucky: random, at most twice the mean of what is left, leaving a cent for each other receiver.
            long max = Math.min(p.left - (remaining - 1), 2 * p.left / remaining);
            amount = 1 + (long) (random.nextDouble() * Math.max(0, max - 1));
        } else {
            amount = p.left / remaining;
        }
        p.left -= amount;
        Wallet w = wallet(a);
        w.cents += amount;
        AccountRoutes.Account sender = accounts.byUid(p.sender);
        trade(w, 6, amount, p, sender, p.targetType == 1 ? 0 : 1, null);
        JsonObject r = new JsonObject();
        r.addProperty("receiveAmount", money(amount));
        // The detail's receiver list shows the time as it comes.
        r.addProperty("receiveTime", LocalDateTime.now(ZONE).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss")));
        r.addProperty("receiveUserAvatar", "");
        r.addProperty("receiveUserId", a.userUid);
        r.addProperty("receiveUserName", nz(a.nickName));
        r.addProperty("isLucky", false);
        p.receives.add(r);
        if (p.packetType == 2 && p.receives.size() == p.count) {
            JsonObject best = p.receives.get(0);
            for (JsonObject e : p.receives) {
                best = cents(e.get("receiveAmount").getAsString()) > cents(best.get("receiveAmount").getAsString()) ? e : best;
            }
            best.addProperty("isLucky", true);
        }
        return StubServer.ok(money(amount));
    }

    private String info(AccountRoutes.Account a, StubServer.Call call) {
        Packet p = packets.get(String.valueOf(call.param("redPacketId")));
        if (p == null) {
            return StubServer.fail(NO_SUCH_RECORD, "no such red packet");
        }
        AccountRoutes.Account sender = accounts.byUid(p.sender);
        JsonObject mine = received(p, a.userUid);
        JsonObject r = new JsonObject();
        r.addProperty("redPacketId", p.id);
        r.addProperty("amount", money(p.total));
        r.addProperty("currentUserReceiveAmount", mine == null ? null : mine.get("receiveAmount").getAsString());
        r.addProperty("packetCount", p.count);
        r.addProperty("packetDesc", p.desc);
        r.addProperty("packetType", p.packetType);
        r.addProperty("receiveCount", p.receives.size());
        r.addProperty("senderUserId", p.sender);
        r.addProperty("senderUserName", sender == null ? "" : sender.nickName);
        r.addProperty("senderUserAvatar", "");
        JsonArray list = new JsonArray();
        p.receives.forEach(list::add);
        r.add("redPacketReceiveVOList", list);
        return StubServer.ok(r);
    }

    private String receivers(AccountRoutes.Account a, StubServer.Call call) {
        Packet p = packets.get(String.valueOf(call.param("redPacketId")));
        if (p == null) {
            return StubServer.fail(NO_SUCH_RECORD, "no such red packet");
        }
        int size = (int) Math.max(1, parseLong(call.param("pageSize")));
        int number = (int) Math.max(1, parseLong(call.param("pageNumber")));
        JsonArray items = new JsonArray();
        for (int i = (number - 1) * size; i < Math.min(p.receives.size(), number * size); i++) {
            items.add(p.receives.get(i));
        }
        JsonObject r = new JsonObject();
        r.addProperty("currentPage", number);
        r.addProperty("pageSize", size);
        r.addProperty("pages", Math.max(1, (p.receives.size() + size - 1) / size));
        r.addProperty("totalCount", p.receives.size());
        r.add("items", items);
        return StubServer.ok(r);
    }

    private static JsonObject received(Packet p, String uid) {
        for (JsonObject r : p.receives) {
            if (r.get("receiveUserId").getAsString().equals(uid)) {
                return r;
            }
        }
        return null;
    }

    private static boolean expired(Packet p) {
        return System.currentTimeMillis() - p.created >= PACKET_LIFETIME_MS;
    }

    /** What is left of an expired packet goes back to its sender; the send is marked refunded (2). */
    private void refundExpired() {
        for (Packet p : packets.values()) {
            if (p.left > 0 && expired(p)) {
                Wallet w = wallets.get(p.sender);
                w.cents += p.left;
                JsonObject returned = new JsonObject();
                returned.addProperty("targetType", p.targetType);
                AccountRoutes.Account peer = p.targetType == 1 ? accounts.byUid(p.targetId) : null;
                returned.addProperty("targetName", peer == null ? p.targetId : nz(peer.nickName));
                notifyTrade(p.sender, trade(w, 8, p.left, p, null, p.targetType == 1 ? 0 : 1, p.sendOrder), nz(p.desc), returned);
                p.left = 0;
                for (JsonObject t : w.trades) {
                    if (t.get("orderId").getAsString().equals(p.sendOrder)) {
                        t.addProperty("status", 2);
                    }
                }
            }
        }
    }

    // ------------------------------------------------------------------ helpers

    private static JsonObject balanceOf(Wallet w) {
        JsonObject b = new JsonObject();
        b.addProperty("balance", money(w.cents));
        return b;
    }

    private static LocalDate day(JsonObject sign) {
        return Instant.ofEpochMilli(sign.get("createTime").getAsLong()).atZone(ZONE).toLocalDate();
    }

    /** Whether time falls in the call's year and month (both 0 or absent: any time). */
    private static boolean inMonth(long time, StubServer.Call call) {
        long year = parseLong(call.param("year"));
        long month = parseLong(call.param("month"));
        LocalDate d = Instant.ofEpochMilli(time).atZone(ZONE).toLocalDate();
        return (year == 0 || d.getYear() == year) && (month == 0 || d.getMonthValue() == month);
    }

    private static JsonObject object(StubServer.Call call, String name) {
        return call.body.has(name) && call.body.get(name).isJsonObject() ? call.body.getAsJsonObject(name) : null;
    }

    private static String text(JsonObject o, String name) {
        return o.has(name) && !o.get(name).isJsonNull() ? o.get(name).getAsString() : null;
    }

    private static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    /** An amount as typed ("3", "3.5", "3.50") in cents; 0 when it isn't one. */
    private static long cents(String amount) {
        try {
            return new BigDecimal(amount.trim()).movePointRight(2).longValueExact();
        } catch (RuntimeException e) {
            return 0;
        }
    }

    private static long parseLong(String value) {
        try {
            return value == null ? 0 : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static String nz(String s) {
        return s == null ? "" : s;
    }
}
