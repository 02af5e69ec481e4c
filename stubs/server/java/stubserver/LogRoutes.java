package stubserver;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.LinkedHashMap;

/**
 * The log collector of the stand-in backend: takes the day files the app uploads (a form with the
 * upload facts and the file Base64 in "file") and keeps them for a look.
 */
public final class LogRoutes {

    public static final String UPLOAD_PATH = "/logan/upload";

    private final List<Map<String, String>> uploads = new CopyOnWriteArrayList<>();

    private LogRoutes() {
    }

    public static LogRoutes install(StubServer server) {
        LogRoutes routes = new LogRoutes();
        server.route(UPLOAD_PATH, call -> {
            String file = call.param("file");
            if (file == null || call.param("fileDate") == null) {
                return StubServer.fail(40001, "no log file");
            }
            Map<String, String> upload = new LinkedHashMap<>();
            for (String key : new String[]{"fileDate", "deviceId", "orgCode", "appId", "sdkVersion", "appVersion", "zipEncrypt"}) {
                upload.put(key, call.param(key));
            }
            upload.put("file", new String(Base64.getDecoder().decode(file), StandardCharsets.UTF_8));
            routes.uploads.add(upload);
            return StubServer.ok(null);
        });
        return routes;
    }

    /** Every upload received, in order: its fields, and the file text under "file". */
    public List<Map<String, String>> uploads() {
        return uploads;
    }
}
