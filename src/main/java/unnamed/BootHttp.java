/*
 * Makes the boot flow's JSON POST calls with one lazily built OkHttpClient using 10-second
 * connect, read and write timeouts. The client takes HttpsManager's SSL factory and trust manager
 * only if HttpsManager is initialized when the first call arrives. Later setup does not change the
 * client already built.
 */
package unnamed;

import com.dradario.network.https.HttpsManager;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The plain HTTP calls of the boot flow (system config, TCP node list), made before the app's
 * request layer has a base URL: one JSON POST with the trace id as header, answered as text.
 */
final class BootHttp {

    /**
     * Value of the JSON "code" field that marks a successful answer.
     */
    static final int SUCCEED = 10000;
    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    /**
     * Created lazily with a double check; volatile makes the built client visible to other threads
     * once it is set.
     */
    private static volatile OkHttpClient client;

    private BootHttp() {}

    private static OkHttpClient client() {
        if (client == null) {
            synchronized (BootHttp.class) {
                if (client == null) {
                    OkHttpClient.Builder builder = new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS);
                    HttpsManager https = HttpsManager.getInstance();
                    if (https.isInitialized() && https.getSslSocketFactory() != null) {
                        builder.sslSocketFactory(https.getSslSocketFactory(), https.getTrustManager());
                    }
                    client = builder.build();
                }
            }
        }
        return client;
    }

    /** Joins a base address and an api path with exactly one slash between them. */
    static String join(String base, String path) {
        String b = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        return b + (path.startsWith("/") ? path : "/" + path);
    }

    /** POSTs the JSON body; returns the answer's text, throws on a transport failure or non-2xx status. */
    static String post(String url, String json, String traceId) throws IOException {
        Request request = new Request.Builder().url(url)
                .header("traceId", traceId)
                .post(RequestBody.create(json, JSON))
                .build();
        try (Response response = client().newCall(request).execute()) {
            ResponseBody body = response.body();
            // The body is read before the status check, and try-with-resources closes the response
            // in either case, so the connection is released on errors too.
            String text = body == null ? "" : body.string();
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code() + " from " + url);
            }
            return text;
        }
    }
}
