/*
 * Keeps everything in memory, in concurrent maps and lists: each user's quick links, the discovery
 * pages added through addDiscoverPage, the card codes handed out by createScanContent, and the web
 * login sessions made by newWebLogin. A user's quick links are found through the token header;
 * when the token matches no account, they are kept under the empty key. readScanContent checks the
 * content against the cards first, then against open web logins by its ewm: prefix, and otherwise
 * returns it as a link or as text. A scan confirms a login only when its deviceUuid matches; it
 * then records userUid and step, which webLogin reports.
 */
package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.TimeUnit;

/**
 * The discovery, quick-app and QR side of the stand-in backend: each user's quick web links
 * (created, listed, changed, deleted), the discovery pages an operator adds, the QR codes it hands out
 * (a user's card) and reads back for whoever scans them, and the web sessions that wait for a
 * scan to log in (scanEwmLogin confirms or refuses one).
 */
public final class DiscoveryRoutes {

    public static final int NOT_FOUND = 40004;
    /** What readScanContent answers: a user's card, a web login, text, a link. */
    static final int QR_FRIEND = 1;
    static final int QR_PC_LOGIN = 3;
    static final int QR_TEXT = 100;
    static final int QR_URL = 101;

    private final AccountRoutes accounts;
    /** uid -> that user's quick links, in order */
    private final Map<String, List<JsonObject>> quickApps = new ConcurrentHashMap<>();
    private final List<JsonObject> discoveries = new CopyOnWriteArrayList<>();
    /** QR content -> the uid whose card it is */
    private final Map<String, String> cards = new ConcurrentHashMap<>();
    /** web login key -> its session: deviceUuid, and once scanned the uid and the step taken */
    private final Map<String, JsonObject> webLogins = new ConcurrentHashMap<>();

    private DiscoveryRoutes(AccountRoutes accounts) {
        this.accounts = accounts;
    }

    public static DiscoveryRoutes install(StubServer server, AccountRoutes accounts) {
        DiscoveryRoutes r = new DiscoveryRoutes(accounts);
        server.route("/biz/discoverPage/selectDiscoverPage", call -> StubServer.ok(r.discoveries));
        // The operator adds a page: {discoverName, discoverUrl, discoverIcon}.
        server.route("/biz/discoverPage/addDiscoverPage", call -> {
            JsonObject page = call.body.deepCopy();
            page.addProperty("discoverUuid", UUID.randomUUID().toString().replace("-", ""));
            r.discoveries.add(page);
            return StubServer.ok(page);
        });
        server.route("/biz/quickApps/selectQuickApps", call -> {
            List<JsonObject> mine = r.quickAppsOf(call);
            JsonObject page = new JsonObject();
            page.add("items", StubServer.GSON.toJsonTree(mine));
            page.addProperty("totalCount", mine.size());
            page.addProperty("currentPage", 1);
            page.addProperty("pages", 1);
            page.addProperty("pageSize", mine.size());
            return StubServer.ok(page);
        });
        server.route("/biz/quickApps/getQuickAppById", call -> {
            JsonObject app = r.quickApp(call);
            return app == null ? StubServer.fail(NOT_FOUND, "no such quick app") : StubServer.ok(app);
        });
        server.route("/biz/quickApps/createQuickApp", call -> {
            if (call.param("qaName") == null || call.param("qaAppUrl") == null) {
                return StubServer.fail(AccountRoutes.MISSING_FIELD, "name and url are required");
            }
            JsonObject app = call.body.deepCopy();
            app.addProperty("qaUuid", UUID.randomUUID().toString().replace("-", ""));
            app.addProperty("qaOrder", System.currentTimeMillis());
            app.addProperty("allowUserDelete", 1);
            r.quickAppsOf(call).add(app);
            return StubServer.ok(app);
        });
        server.route("/biz/quickApps/updateQuickApp", call -> {
            JsonObject app = r.quickApp(call);
            if (app == null) {
                return StubServer.fail(NOT_FOUND, "no such quick app");
            }
            for (String key : new String[]{"qaName", "qaAppUrl", "qaAppPic", "qaPwd", "qaPwdOpen"}) {
                if (call.body.has(key)) {
                    app.add(key, call.body.get(key));
                }
            }
            return StubServer.ok(app);
        });
        server.route("/biz/quickApps/deleteQuickApp", call -> {
            JsonObject app = r.quickApp(call);
            return StubServer.ok(app != null && r.quickAppsOf(call).remove(app));
        });
        server.route("/biz/scan/createScanContent/v2", call -> {
            String uid = call.param("userUid");
            if (r.accounts.byUid(uid) == null) {
                return StubServer.fail(NOT_FOUND, "no such user");
            }
            String content = "card:" + UUID.randomUUID().toString().replace("-", "");
            r.cards.put(content, uid);
            JsonObject code = new JsonObject();
            long now = System.currentTimeMillis();
            code.addProperty("content", content);
            code.addProperty("createTime", now);
            code.addProperty("expireTime", now + TimeUnit.DAYS.toMillis(7));
            return StubServer.ok(code);
        });
        server.route("/biz/scan/readScanContent", call -> {
            String content = call.param("content");
            return content == null || content.isEmpty() ? StubServer.fail(NOT_FOUND, "nothing to read")
                    : StubServer.ok(r.read(content));
        });
        server.route("/auth/web/login/scanEwmLogin", call -> {
            JsonObject session = r.webLogins.get(String.valueOf(call.param("ewmKey")));
            if (session == null || !session.get("deviceUuid").getAsString().equals(call.param("deviceUuid"))) {
                return StubServer.ok(false);
            }
            session.addProperty("userUid", call.param("userUid"));
            session.addProperty("step", call.param("step"));
            return StubServer.ok(true);
        });
        return r;
    }

    /** A web page's login code, as the web client shows it: the content its QR code holds. */
    public String newWebLogin() {
        JsonObject session = new JsonObject();
        session.addProperty("deviceUuid", UUID.randomUUID().toString());
        String key = UUID.randomUUID().toString().replace("-", "");
        webLogins.put(key, session);
        return "ewm:" + key;
    }

    /** The web session of a login code: deviceUuid, and userUid and step once a scan answered it. */
    public JsonObject webLogin(String content) {
        return webLogins.get(content.substring("ewm:".length()));
    }

    private JsonObject read(String content) {
        JsonObject result = new JsonObject();
        String uid = cards.get(content);
        AccountRoutes.Account account = uid == null ? null : accounts.byUid(uid);
        if (account != null) {
            JsonObject user = new JsonObject();
            user.addProperty("uid", account.userUid);
            user.addProperty("userName", account.loginInfo);
            user.addProperty("nickName", account.nickName);
            user.addProperty("avatar", "");
            JsonObject card = new JsonObject();
            card.add("userInfo", user);
            result.addProperty("code", QR_FRIEND);
            result.addProperty("data", card.toString());
        } else if (content.startsWith("ewm:") && webLogins.containsKey(content.substring(4))) {
            JsonObject login = new JsonObject();
            login.addProperty("ewmKey", content.substring(4));
            login.addProperty("deviceUuid", webLogin(content).get("deviceUuid").getAsString());
            result.addProperty("code", QR_PC_LOGIN);
            result.addProperty("data", login.toString());
        } else {
            boolean link = content.startsWith("http://") || content.startsWith("https://");
            result.addProperty("code", link ? QR_URL : QR_TEXT);
            result.addProperty("data", content);
        }
        return result;
    }

    private List<JsonObject> quickAppsOf(StubServer.Call call) {
        AccountRoutes.Account account = accounts.byToken(call.headers.get("token"));
        return quickApps.computeIfAbsent(account == null ? "" : account.userUid, k -> new CopyOnWriteArrayList<>());
    }

    private JsonObject quickApp(StubServer.Call call) {
        for (JsonObject app : quickAppsOf(call)) {
            if (app.get("qaUuid").getAsString().equals(call.param("qaUuid"))) {
                return app;
            }
        }
        return null;
    }
}
