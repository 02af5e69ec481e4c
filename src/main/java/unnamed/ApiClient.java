package unnamed;

import com.hjq.http.config.IRequestClient;

/**
 * Lets a server or api class supply the OkHttpClient its requests use.
 */
public interface ApiClient extends IRequestClient {
}
