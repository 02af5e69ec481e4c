// Stand-in for the app's backend, which can't be had here: one small program that answers the
// app's REST calls from what it holds in memory, on 127.0.0.1. Areas register their routes
// (boot, accounts, ...) and the IM TCP side starts beside it. Started by the README's command
// (main) and in-process by the tests that need it (start(0)).
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class StubServer {
    /** The code that the app's HttpData.isSucceed() takes for success. */
    public static final int SUCCEED = 10000;

    public static final Gson GSON = new Gson();

    /** One request as a route sees it: path, query, headers and the JSON (or form) body. */
    public static final class Call {
        public final String method;
        public final String path;
        public final Map<String, String> query;
        public final Map<String, String> headers;
        public final JsonObject body;
        /** The body as sent (a protobuf body is neither JSON nor a form). */
        public final byte[] bytes;

        Call(String method, String path, Map<String, String> query, Map<String, String> headers, JsonObject body, byte[] bytes) {
            this.method = method;
            this.path = path;
            this.query = query;
            this.headers = headers;
            this.body = body;
            this.bytes = bytes;
        }

        /** A parameter from the body, else from the query; null when absent. */
        public String param(String name) {
            JsonElement e = body.get(name);
            if (e != null && !e.isJsonNull()) {
                return e.isJsonPrimitive() ? e.getAsString() : e.toString();
            }
            return query.get(name);
        }
    }

    /** Answers one call with a whole response body (see ok / fail). */
    public interface Route {
        String handle(Call call);
    }

    private final HttpServer http;
    private final Map<String, Route> routes = new ConcurrentHashMap<>();

    private StubServer(HttpServer http) {
        this.http = http;
    }

    /** Starts the HTTP side on 127.0.0.1:port (0 picks a free port). */
    public static StubServer start(int port) throws IOException {
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        StubServer server = new StubServer(http);
        http.createContext("/", server::serve);
        http.setExecutor(Executors.newCachedThreadPool());
        http.start();
        return server;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    /** "127.0.0.1:port", the form the app's URL setting takes. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    public StubServer route(String path, Route route) {
        routes.put(path, route);
        return this;
    }

    /** Hands every request under prefix to handler, for answers that are not JSON (file bytes). */
    public StubServer context(String prefix, HttpHandler handler) {
        http.createContext(prefix, handler);
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    /** The HttpData shape the app parses, with code SUCCEED. */
    public static String ok(Object data) {
        return answer(SUCCEED, "success", data);
    }

    public static String fail(int code, String message) {
        return answer(code, message, null);
    }

    private static String answer(int code, String message, Object data) {
        Map<String, Object> body = new LinkedHashMap<>();
        body.put("code", code);
        body.put("message", message);
        body.put("data", data);
        body.put("traceId", Long.toHexString(System.nanoTime()));
        return GSON.toJson(body);
    }

    private void serve(HttpExchange exchange) throws IOException {
        URI uri = exchange.getRequestURI();
        String path = uri.getPath();
        Route route = routes.get(path);
        int status = 200;
        String answer;
        if (route == null) {
            status = 404;
            answer = fail(404, "no such path: " + path);
        } else {
            try {
                answer = route.handle(read(exchange, uri));
            } catch (RuntimeException e) {
                status = 500;
                answer = fail(500, String.valueOf(e.getMessage()));
            }
        }
        byte[] bytes = answer.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static Call read(HttpExchange exchange, URI uri) throws IOException {
        Map<String, String> headers = new LinkedHashMap<>();
        exchange.getRequestHeaders().forEach((k, v) -> headers.put(k.toLowerCase(), v.isEmpty() ? "" : v.get(0)));
        byte[] bytes = exchange.getRequestBody().readAllBytes();
        String text = new String(bytes, StandardCharsets.UTF_8).trim();
        JsonObject body = new JsonObject();
        if (text.startsWith("{")) {
            body = JsonParser.parseString(text).getAsJsonObject();
        } else if (!text.isEmpty()) {
            try {
                decode(text).forEach(body::addProperty);
            } catch (IllegalArgumentException binary) {
                // not a form: the route reads the bytes
            }
        }
        return new Call(exchange.getRequestMethod(), uri.getPath(), decode(uri.getRawQuery()), headers, body, bytes);
    }

    private static Map<String, String> decode(String form) {
        Map<String, String> values = new LinkedHashMap<>();
        if (form == null || form.isEmpty()) {
            return values;
        }
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            values.put(URLDecoder.decode(key, StandardCharsets.UTF_8), URLDecoder.decode(value, StandardCharsets.UTF_8));
        }
        return values;
    }

    /** Runs the stand-in until stopped, on port [port], else -Dstub.port, else 8080 (IM link: -Dstub.imPort, else 9090). */
    public static void main(String[] args) throws Exception {
        StandIn all = StandIn.start(args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("stub.port", 8080),
                args.length > 1 ? Integer.parseInt(args[1]) : Integer.getInteger("stub.imPort", 9090));
        System.out.println("Stand-in server on " + all.server.address());
        System.out.println("Stand-in IM link on " + all.im.address());
        System.out.println("Navigation node on " + all.nav.address());
        System.out.println("SOCKS5 relay on 127.0.0.1:" + all.proxy.port());
        Thread.currentThread().join();
    }
}
