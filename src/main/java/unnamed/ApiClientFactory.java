/*
 * Answers every api class with the app-wide OkHttpClient from EasyConfig, so all requests share
 * one configured client and its settings.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hjq.http.EasyConfig;
import com.hjq.http.config.IRequestClient;

import okhttp3.OkHttpClient;

/**
 * Default client for an api class that supplies its own: the app's configured client.
 */
public final class ApiClientFactory {

    private ApiClientFactory() {}

    @NonNull
    public static OkHttpClient getClient(IRequestClient client) {
        return EasyConfig.getInstance().getClient();
    }
}
