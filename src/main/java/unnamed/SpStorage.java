/*
 * Keeps one process-wide instance that writes header changes both to the HTTP framework's config
 * and to the TCP client's global headers, so the two transports send the same values. It also
 * reads the configured HTTP client and the stored IM server address.
 */
package unnamed;

import com.hjq.http.EasyConfig;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;

import okhttp3.OkHttpClient;

/**
 * The request framework's shared settings as the screens use them: put/remove set or drop a
 * header sent with every later request, on the HTTP client (EasyConfig) and on the TCP link
 * alike (the login screens put the new "token" here).
 */
public final class SpStorage {

    private static final SpStorage INSTANCE = new SpStorage();

    private SpStorage() {
    }

    public static SpStorage getInstance() {
        return INSTANCE;
    }

    public SpStorage put(String key, String value) {
        // A null value removes the header instead of sending an empty one.
        if (value == null) {
            return remove(key);
        }
        EasyConfig config = EasyConfig.getInstance();
        // Before the HTTP framework is set up, only the TCP side gets the header.
        if (config != null) {
            config.addHeader(key, value);
        }
        TcpHttpClient.addGlobalHeader(key, value);
        return this;
    }

    public SpStorage remove(String key) {
        EasyConfig config = EasyConfig.getInstance();
        if (config != null) {
            config.removeHeader(key);
        }
        TcpHttpClient.removeGlobalHeader(key);
        return this;
    }

    /** The HTTP client that the framework was set up with, or a plain one before that. */
    public OkHttpClient getOkHttpClient() {
        EasyConfig config = EasyConfig.getInstance();
        // Without a configured client, each call builds a new OkHttpClient with its own connection
        // pool.
        return config != null && config.getOkHttpClient() != null ? config.getOkHttpClient() : new OkHttpClient();
    }

    /**
     * The IM (real-time chat) server as "host:port": the TCP address the boot info gave, as
     * AppConfig.saveBootInfo stored it; empty before any boot info was saved.
     */
    public String getImServer() {
        String host = com.blankj.utilcode.util.SPUtils.getInstance().getString("tcpHost", "");
        if (host.isEmpty()) {
            return "";
        }
        // The port defaults to 5280 when a host is stored without one.
        return host + ":" + com.blankj.utilcode.util.SPUtils.getInstance().getString("tcpPort", "5280");
    }
}
