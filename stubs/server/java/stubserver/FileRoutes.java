// Stand-in for the app's own file server (storage type "0", reached at the upload domain plus
// "/oss"): it hands out its token key, takes whole files and numbered parts of multi-part uploads
// as the app's SubUploadTask posts them (multipart/form-data), joins parts on complete, keeps the
// bytes in memory and serves them back at the address it answered with.
package stubserver;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigInteger;
import java.net.HttpURLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class FileRoutes {

    public static final String PREFIX = "/oss";
    /** Where stored files are served: PREFIX + FILES + bucket/name. */
    public static final String FILES = "/files/";

    private final String base;
    private final String key = UUID.randomUUID().toString().replace("-", "");
    /** Stored files by their path under FILES ("bucket/name"). */
    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** Parts of running multi-part uploads: uploadId -> partNumber -> bytes. */
    private final Map<String, Map<Integer, byte[]>> parts = new ConcurrentHashMap<>();
    /** Larger request bodies are refused (413), as a server's upload limit would. */
    private volatile long maxBodyBytes = Long.MAX_VALUE;

    private FileRoutes(String base) {
        this.base = base;
    }

    public static FileRoutes install(StubServer server) {
        FileRoutes r = new FileRoutes("http://" + server.address() + PREFIX + FILES);
        server.context(PREFIX + "/", r::serve);
        return r;
    }

    /** Refuses uploads whose request body is longer than bytes. */
    public void setMaxBodyBytes(long bytes) {
        maxBodyBytes = bytes;
    }

    /** Number of files stored (whole uploads and completed multi-part ones). */
    public int storedFiles() {
        return files.size();
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(PREFIX.length());
        Map<String, String> query = query(ex.getRequestURI().getRawQuery());
        if (path.startsWith(FILES)) {
            byte[] bytes = files.get(path.substring(FILES.length()));
            answer(ex, bytes == null ? 404 : 200, bytes == null ? new byte[0] : bytes, "application/octet-stream");
            return;
        }
        byte[] body = ex.getRequestBody().readAllBytes();
        if (body.length > maxBodyBytes) {
            answer(ex, HttpURLConnection.HTTP_ENTITY_TOO_LARGE, new byte[0], "text/plain");
            return;
        }
        String osFileName = ex.getRequestHeaders().getFirst("osFileName");
        String result;
        if (path.equals("/public-key/getKey")) {
            result = StubServer.ok(key);
        } else if (!md5(key + osFileName).equals(ex.getRequestHeaders().getFirst("osToken"))) {
            result = StubServer.fail(40101, "osToken check failed");
        } else if (path.equals("/file/upload")) {
            result = stored(query.get("bucketName") + "/" + osFileName, filePart(ex, body));
        } else if (path.equals("/file/multi/getId")) {
            String uploadId = UUID.randomUUID().toString();
            parts.put(uploadId, new ConcurrentHashMap<>());
            result = StubServer.ok(uploadId);
        } else if (path.equals("/file/multi/upload")) {
            Map<Integer, byte[]> upload = parts.get(query.get("uploadId"));
            byte[] part = filePart(ex, body);
            int number = Integer.parseInt(query.get("partNumber"));
            if (upload == null) {
                result = StubServer.fail(40401, "no such upload");
            } else {
                upload.put(number, part);
                Map<String, String> data = new HashMap<>();
                data.put("partNumber", String.valueOf(number));
                data.put("etag", md5(part));
                result = StubServer.ok(data);
            }
        } else if (path.equals("/file/multi/complete")) {
            result = complete(JsonParser.parseString(new String(body, StandardCharsets.UTF_8)).getAsJsonObject());
        } else {
            answer(ex, 404, StubServer.fail(404, "no such path: " + path).getBytes(StandardCharsets.UTF_8), "application/json");
            return;
        }
        answer(ex, 200, result.getBytes(StandardCharsets.UTF_8), "application/json; charset=utf-8");
    }

    /** Joins the parts listed (partNumber and their etag as "tag") in order into one file. */
    private String complete(JsonObject request) throws IOException {
        Map<Integer, byte[]> upload = parts.remove(request.get("uploadId").getAsString());
        if (upload == null) {
            return StubServer.fail(40401, "no such upload");
        }
        TreeMap<Integer, String> listed = new TreeMap<>();
        for (JsonElement e : request.getAsJsonArray("eTagList")) {
            listed.put(e.getAsJsonObject().get("partNumber").getAsInt(), e.getAsJsonObject().get("tag").getAsString());
        }
        ByteArrayOutputStream joined = new ByteArrayOutputStream();
        for (Map.Entry<Integer, String> part : listed.entrySet()) {
            byte[] bytes = upload.get(part.getKey());
            if (bytes == null || !md5(bytes).equals(part.getValue())) {
                return StubServer.fail(40402, "part " + part.getKey() + " missing or changed");
            }
            joined.write(bytes);
        }
        if (listed.size() != upload.size()) {
            return StubServer.fail(40402, "parts uploaded but not listed");
        }
        return stored(request.get("bucketName").getAsString() + "/" + request.get("fileUri").getAsString(), joined.toByteArray());
    }

    private String stored(String name, byte[] bytes) {
        files.put(name, bytes);
        Map<String, String> data = new HashMap<>();
        data.put("uri", base + name);
        return StubServer.ok(data);
    }

    /** The file bytes of a multipart/form-data body: between the part's header and the closing boundary. */
    private static byte[] filePart(HttpExchange ex, byte[] body) {
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = type.substring(type.indexOf("boundary=") + "boundary=".length()).trim();
        int start = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.UTF_8), 0) + 4;
        int end = indexOf(body, ("\r\n--" + boundary + "--").getBytes(StandardCharsets.UTF_8), start);
        return Arrays.copyOfRange(body, start, end);
    }

    private static int indexOf(byte[] data, byte[] sought, int from) {
        outer:
        for (int i = from; i <= data.length - sought.length; i++) {
            for (int j = 0; j < sought.length; j++) {
                if (data[i + j] != sought[j]) {
                    continue outer;
                }
            }
            return i;
        }
        throw new IllegalArgumentException("malformed multipart body");
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> values = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                values.put(pair.substring(0, Math.max(eq, 0)), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
            }
        }
        return values;
    }

    private static void answer(HttpExchange ex, int status, byte[] bytes, String type) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String md5(String text) {
        return md5(String.valueOf(text).getBytes(StandardCharsets.UTF_8));
    }

    private static String md5(byte[] bytes) {
        try {
            return String.format("%032x", new BigInteger(1, MessageDigest.getInstance("MD5").digest(bytes)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
