package unnamed;

import androidx.annotation.NonNull;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    /**
     * Marked non-null, so callers rely on SpStorage always supplying a client.
     */
    @NonNull
    public static OkHttpClient createClient(HttpClientConfig message) {
        return SpStorage.getInstance().getOkHttpClient();
    }
}
