package unnamed;

import com.hjq.http.config.IRequestServer;

/**
 * The server the app's requests go to: host, client, body type and cache defaults.
 */
public interface RequestServerConfig extends IRequestServer {
}
