// The stand-in server's "mine" area: the signed-in user's profile (nickname, user name, avatar,
// offline-status privacy) over the accounts that AccountRoutes holds, their notification settings,
// role configs and authorities, feedback and complaints, and the app's latest version with its
// package for download. Paths and fields are those of the app's mine/api and base/http/api classes.
package stubserver;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class MineRoutes {
    /** Where a published package is downloaded from, by version: PACKAGE_PATH + version + ".apk". */
    public static final String PACKAGE_PATH = "/stub/app/";
    /** The app's own version (the versionName of its AndroidManifest.xml). */
    public static final String APP_VERSION = "1.0.0";
    private static final Map<String, String> AUTHORITY_KEYS = Map.of("ADDFRIEND", "allowAddFriend",
            "CREATEGROUP", "createGroup", "UPIMAGEVIDEOFILE", "upImageVideoFile", "UPFILE", "upFile");

    private final AccountRoutes accounts;
    private final BootRoutes boot;
    /** uid -> the profile fields the account itself does not hold (avatar, showOfflineStatus, roleId). */
    private final Map<String, Map<String, Object>> profiles = new ConcurrentHashMap<>();
    /** uid -> notification settings (isNewMsgNotify, isVoiceNotice, isShakeNotice: 1 on, 0 off). */
    private final Map<String, Map<String, Integer>> settings = new ConcurrentHashMap<>();
    /** The role configs (roleId, roleName, enName, showRoleName) the app caches. */
    private final List<Map<String, Object>> roles = new CopyOnWriteArrayList<>();
    private final List<Map<String, Object>> feedback = new CopyOnWriteArrayList<>();
    /** The latest version published (UpdateResult's fields); the app's own version until another is. */
    private volatile Map<String, Object> latest;
    private final Map<String, byte[]> packages = new ConcurrentHashMap<>();

    private MineRoutes(AccountRoutes accounts, BootRoutes boot) {
        this.accounts = accounts;
        this.boot = boot;
    }

    public static MineRoutes install(StubServer server, AccountRoutes accounts, BootRoutes boot) {
        MineRoutes m = new MineRoutes(accounts, boot);
        m.publishVersion(APP_VERSION, "", false, new byte[0]);
        server.route("/biz/user/userInfo", m::userInfo)
                .route("/biz/user/updateNickname", m::updateNickname)
                .route("/biz/user/updateUserName", m::updateUserName)
                .route("/biz/user/updateAvatar", call -> m.setProfile(call, "avatar", call.param("avatar")))
                .route("/biz/user/setShowOffLineStatus", m::toggleOfflineStatus)
                .route("/biz/system/getSystemSetByuId", call -> StubServer.ok(m.settingsOf(call.param("userUid"))))
                .route("/biz/system/setSystemSet", m::setSettings)
                .route("/biz/system/getRoleConfig", call -> StubServer.ok(new ArrayList<>(m.roles)))
                .route("/biz/user/getUserAuthority", m::authority)
                .route("/biz/feedback/addFeedBack", m::addFeedback)
                .route("/biz/system/v2/getLatestVersion", call -> StubServer.ok(m.latest));
        server.context(PACKAGE_PATH, exchange -> {
            String name = exchange.getRequestURI().getPath().substring(PACKAGE_PATH.length());
            byte[] bytes = m.packages.get(name.replace(".apk", ""));
            exchange.sendResponseHeaders(bytes == null ? 404 : 200, bytes == null ? -1 : bytes.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (bytes != null) {
                    out.write(bytes);
                }
            } catch (IOException ignored) {
                // The app stopped reading.
            }
        });
        return m;
    }

    /** Publishes a version as the latest, with its package for download. */
    public void publishVersion(String version, String description, boolean forceUpdate, byte[] apk) {
        packages.put(version, apk);
        Map<String, Object> v = new LinkedHashMap<>();
        v.put("versionNumber", version);
        v.put("updateDescription", description);
        v.put("forceUpdate", forceUpdate);
        v.put("reminderType", 0);
        v.put("storeUrl", PACKAGE_PATH + version + ".apk");
        latest = v;
    }

    /** The feedback and complaints received, oldest first (SystemComplainApi's fields). */
    public List<Map<String, Object>> feedback() {
        return new ArrayList<>(feedback);
    }

    private String userInfo(StubServer.Call call) {
        AccountRoutes.Account a = accounts.byUid(call.param("userUid"));
        if (a == null) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "no such user");
        }
        Map<String, Object> info = new LinkedHashMap<>(profileOf(a.userUid));
        info.put("userUid", a.userUid);
        info.put("userName", a.loginInfo);
        info.put("nickname", a.nickName);
        info.put("hasSecurityCode", a.deviceCodeHash != null);
        return StubServer.ok(info);
    }

    /** A new nickname, which the user's friends see in their friend list too (ContactRoutes reads the account's). */
    private String updateNickname(StubServer.Call call) {
        AccountRoutes.Account a = accounts.byUid(call.param("userUid"));
        String nickname = call.param("nickname");
        if (a == null || nickname == null || nickname.trim().isEmpty()) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "nickname is required");
        }
        a.nickName = nickname;
        return StubServer.ok(true);
    }

    private String updateUserName(StubServer.Call call) {
        AccountRoutes.Account a = accounts.byUid(call.param("userUid"));
        String userName = call.param("userName");
        if (a == null || userName == null || userName.isEmpty()) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "userName is required");
        }
        if (!userName.equals(a.loginInfo) && !accounts.rename(a, userName)) {
            return StubServer.fail(AccountRoutes.ACCOUNT_EXISTS, "account already registered");
        }
        return StubServer.ok(true);
    }

    private String setProfile(StubServer.Call call, String field, Object value) {
        AccountRoutes.Account a = accounts.byUid(call.param("userUid"));
        if (a == null || value == null) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, field + " is required");
        }
        profileOf(a.userUid).put(field, value);
        return StubServer.ok(true);
    }

    /** The request names only the user: each call turns showing the offline status over. */
    private String toggleOfflineStatus(StubServer.Call call) {
        AccountRoutes.Account a = accounts.byUid(call.param("userUid"));
        Object now = a == null ? 0 : profileOf(a.userUid).get("showOfflineStatus");
        return setProfile(call, "showOfflineStatus", Integer.valueOf(1).equals(now) ? 0 : 1);
    }

    /** Sets the fields sent ("1"/"0"); the others keep their values. */
    private String setSettings(StubServer.Call call) {
        if (accounts.byUid(call.param("userUid")) == null) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "no such user");
        }
        Map<String, Integer> mine = settingsOf(call.param("userUid"));
        for (String key : new ArrayList<>(mine.keySet())) {
            String value = call.param(key);
            if (value != null) {
                mine.put(key, "1".equals(value) ? 1 : 0);
            }
        }
        return StubServer.ok(null);
    }

    /** Whether the user's role allows an action, as the role authorities the start reads say. */
    private String authority(StubServer.Call call) {
        String key = AUTHORITY_KEYS.get(String.valueOf(call.param("authorityType")));
        return StubServer.ok(key != null && boot.allows(key));
    }

    private String addFeedback(StubServer.Call call) {
        if (accounts.byUid(call.param("userUid")) == null) {
            return StubServer.fail(AccountRoutes.MISSING_FIELD, "no such user");
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        call.body.keySet().forEach(key -> entry.put(key, call.param(key)));
        feedback.add(entry);
        return StubServer.ok(null);
    }

    private Map<String, Object> profileOf(String uid) {
        return profiles.computeIfAbsent(uid, k -> {
            Map<String, Object> p = new ConcurrentHashMap<>();
            p.put("showOfflineStatus", 0);
            p.put("roleId", 0);
            return p;
        });
    }

    private Map<String, Integer> settingsOf(String uid) {
        return settings.computeIfAbsent(uid == null ? "" : uid, k -> {
            Map<String, Integer> s = new ConcurrentHashMap<>();
            s.put("isNewMsgNotify", 1);
            s.put("isVoiceNotice", 1);
            s.put("isShakeNotice", 1);
            return s;
        });
    }
}
