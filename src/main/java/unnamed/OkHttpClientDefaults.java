/*
 * Every request server gets the same client: the global one held by EasyConfig, so timeouts and
 * interceptors set there apply to all of them.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestClient;

import okhttp3.OkHttpClient;

/**
 * Default client of a request server: the one the app's http configuration holds.
 */
public final class OkHttpClientDefaults {

    private OkHttpClientDefaults() {}

    @NonNull
    public static OkHttpClient getOkHttpClient(IRequestClient client) {
        return EasyConfig.getInstance().getClient();
    }
}
