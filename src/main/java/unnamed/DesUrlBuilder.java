/*
 * Formats a plain HTTP lookup URL that carries alg=des, with queryKey in the host slot and
 * queryJson as the query string.
 */
package unnamed;

import android.text.TextUtils;

import java.util.Locale;

public final class DesUrlBuilder extends UrlBuilder{
    public static final String URL_FORMAT = "http://%s/d?%s&alg=des" + SUFFIX;

    @Override
    public String buildUrl(String queryKey, String queryJson) {
        // A null or empty query gives an empty string instead of a URL.
        if (TextUtils.isEmpty(queryJson)) {
            return "";
        }
        return String.format(Locale.US, URL_FORMAT, queryKey,queryJson);
    }

    @Override
    public int getDefaultPort() {
        return 80;
    }
}
