package stubserver;

import com.google.gson.JsonObject;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The push and report side of the stand-in backend: the devices each user registered for push
 * (reportDevice adds or renews one by its token, delDevice removes it) and the error reports the
 * app sends (error/add), kept in order.
 */
public final class PushRoutes {

    public static final String REPORT_DEVICE = "/biz/server/reportDevice";
    public static final String DELETE_DEVICE = "/biz/server/delDevice";
    public static final String ERROR_ADD = "/biz/error/add";

    /** uid -> (push token -> the device as reported) */
    private final Map<String, Map<String, JsonObject>> devices = new ConcurrentHashMap<>();
    private final List<JsonObject> errors = new CopyOnWriteArrayList<>();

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
        return r;
    }

    /** The push tokens registered for uid, with what was reported for each. */
    public Map<String, JsonObject> devicesOf(String uid) {
        return devices.computeIfAbsent(uid, k -> new ConcurrentHashMap<>());
    }

    /** Every error report received, in order. */
    public List<JsonObject> errors() {
        return errors;
    }
}
