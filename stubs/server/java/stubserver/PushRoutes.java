package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.Date;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TimeZone;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push and report side of the stand-in backend: the devices each user registered for push
 * (reportDevice adds or renews one by its token, delDevice removes it) and the error reports the
 * app sends (error/add), kept in order; and the sensitive words the app masks (sensitive/v2/update
 * answers those changed after the client's newest).
 */
public final class PushRoutes {

    public static final String REPORT_DEVICE = "/biz/server/reportDevice";
    public static final String DELETE_DEVICE = "/biz/server/delDevice";
    public static final String ERROR_ADD = "/biz/error/add";
    public static final String SENSITIVE_UPDATE = "/biz/sensitive/v2/update";

    /** uid -> (push token -> the device as reported) */
    private final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> errors = new CopyOnWriteArrayList<>();
    private final List<JsonObject> sensitiveWords = new CopyOnWriteArrayList<>();
    private long lastWordTime;

    private PushRoutes() {
    }

    public static PushRoutes install(StubServer server) {
        PushRoutes r = new PushRoutes();
        server.route(REPORT_DEVICE, call -> {
            String uid = call.param("userUid");
            String token = call.param("pushToken");
            if (uid == null || token == null || token.isEmpty()) {
                return StubServer.fail(40001, "no user or push token");
            }
            r.devicesOf(uid).put(token, call.body);
            return StubServer.ok(null);
        });
        server.route(DELETE_DEVICE, call -> {
            String uid = call.param("userUid");
            String token = call.param("pushToken");
            if (uid == null || token == null || r.devicesOf(uid).remove(token) == null) {
                return StubServer.fail(40004, "no such device");
            }
            return StubServer.ok(null);
        });
        server.route(ERROR_ADD, call -> {
            r.errors.add(call.body);
            return StubServer.ok(null);
        });
        server.route(SENSITIVE_UPDATE, call -> {
            String since = call.param("updateTime");
            JsonArray changed = new JsonArray();
            for (JsonObject word : r.sensitiveWords) {
                if (since == null || word.get("updateTime").getAsString().compareTo(since) > 0) {
                    changed.add(word);
                }
            }
            return StubServer.ok(changed);
        });
        return r;
    }

    /** The push tokens registered for uid, with what was reported for each. */
    public Map<String, JsonObject> devicesOf(String uid) {
        return devices.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** Adds a word the app is to mask, stamped later than every earlier one. */
    public synchronized void addSensitiveWord(String text) {
        lastWordTime = Math.max(System.currentTimeMillis(), lastWordTime + 1);
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.ROOT);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        JsonObject word = new JsonObject();
        word.addProperty("id", sensitiveWords.size() + 1);
        word.addProperty("filterType", 1);
        word.addProperty("sceneType", 1);
        word.addProperty("status", 0);
        word.addProperty("updateTime", format.format(new Date(lastWordTime)));
        word.addProperty("wordText", text);
        sensitiveWords.add(word);
    }

    /** Every error report received, in order. */
    public List<JsonObject> errors() {
        return errors;
    }
}
