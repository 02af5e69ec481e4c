/*
 * Returns the OkHttpClient already held by the IMEasyConfig singleton; the passed request client
 * is never used.
 */
package unnamed;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestClient;
import com.lorbedor.imsdk.http.easyhttp.IMEasyConfig;

import okhttp3.OkHttpClient;

public final class HttpClientFactory {

    @NonNull
    public static OkHttpClient createClient(IRequestClient message) {
        return IMEasyConfig.getInstance().getOkHttpClient();
    }
}
