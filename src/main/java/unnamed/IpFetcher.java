/*
 * Sends one blocking GET to a fixed IP echo endpoint through a shared OkHttp client and returns
 * the response text as the device's public address.
 */
package unnamed;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Asks an IP echo service for this device's public address, for the URL setting screen's network
 * check. Blocking: call it off the main thread.
 */
public final class IpFetcher {

    /** The echo service the network check also probes for DNS. */
    private static final String ECHO_URL = "https://api.ip.sb/ip";

    private static final IpFetcher INSTANCE = new IpFetcher();

    /**
     * One client is reused for all calls, and the five-second connect and read limits keep the
     * network check from hanging.
     */
    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(5, TimeUnit.SECONDS)
            .readTimeout(5, TimeUnit.SECONDS)
            .build();

    private IpFetcher() {
    }

    public static IpFetcher getInstance() {
        return INSTANCE;
    }

    /** The public IP as the service reports it, trimmed; empty when it answers with no body. */
    public String getIp() throws IOException {
        Request request = new Request.Builder().url(ECHO_URL).get().build();
        // try-with-resources closes the response on every path, including when a non-success
        // status is thrown below.
        try (Response response = client.newCall(request).execute()) {
            if (!response.isSuccessful()) {
                // Any status outside 200-299 becomes an IOException carrying the code, so callers
                // handle it like a network failure.
                throw new IOException("ip echo answered " + response.code());
            }
            ResponseBody body = response.body();
            return body == null ? "" : body.string().trim();
        }
    }
}
