/*
 * Holds only constant string tables: two host keys and four address lists of two entries each,
 * named by a numeric suffix. The arrays are public static fields, so every caller shares the same
 * array instances.
 */
package unnamed;

public abstract class HttpDnsConfig {
    public static final String[] hostKeys = new String[]{
            "httpdns.run",
            "httpdns.host",
    };

    public static final String[] ips91 = new String[]{
            "119.29.29.91",
            "119.28.28.91",
    };

    public static final String[] ips89 = new String[]{
            "119.29.29.89",
            "119.28.28.89",
    };

    public static final String[] ips90 = new String[]{
            "119.29.29.90",
            "119.28.28.90",
    };

    public static final String[] ips88 = new String[]{
            "119.29.29.88",
            "119.28.28.88",
    };

}
