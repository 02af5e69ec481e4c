/*
 * A single static normalize that changes only the scheme; everything after "://" is kept exactly
 * as typed.
 */
package unnamed;

import java.util.Locale;

/** Link text as the user typed it, made into the form the app stores and opens. */
public final class UrlUtils {

    private UrlUtils() {
    }

    /**
     * Trimmed, with "https://" in front when it names no scheme, and the scheme in lower case:
     * " example.org/a " gives "https://example.org/a", "HTTP://x.org" gives "http://x.org".
     */
    public static String normalize(String url) {
        if (url == null) {
            return null;
        }
        String trimmed = url.trim();
        int schemeEnd = trimmed.indexOf("://");
        if (schemeEnd <= 0) {
            return "https://" + trimmed;
        }
        return trimmed.substring(0, schemeEnd).toLowerCase(Locale.ROOT) + trimmed.substring(schemeEnd);
    }
}
