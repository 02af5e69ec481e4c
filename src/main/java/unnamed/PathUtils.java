/*
 * Turns paths or full URLs into one canonical form. Everything from "?" or "#" on is cut, repeated
 * slashes are collapsed, and a leading slash is ensured; null, empty or blank input gives "/".
 */
package unnamed;

/**
 * Request paths in one form for signing and response decoding, whichever transport sent them:
 * no scheme or host, no query or fragment, one leading slash, no repeated slashes.
 * "https://h/a//b?x=1" and "a/b" both become "/a/b".
 */
public final class PathUtils {

    private PathUtils() {
    }

    public static String normalizePath(String path) {
        if (path == null || path.isEmpty()) {
            return "/";
        }
        String p = path.trim();
        int scheme = p.indexOf("://");
        if (scheme >= 0 && p.lastIndexOf('?', scheme) < 0 && p.lastIndexOf('#', scheme) < 0) {
            int slash = p.indexOf('/', scheme + 3);
            p = slash < 0 ? "/" : p.substring(slash);
        }
        int cut = p.length();
        int q = p.indexOf('?');
        int h = p.indexOf('#');
        if (q >= 0) {
            cut = Math.min(cut, q);
        }
        if (h >= 0) {
            cut = Math.min(cut, h);
        }
        // Collapsing happens after the cut, so slashes inside the query never matter. Example:
        // "a//b#x" becomes "a/b", and then "/a/b".
        p = p.substring(0, cut).replaceAll("/{2,}", "/");
        return p.startsWith("/") ? p : "/" + p;
    }
}
