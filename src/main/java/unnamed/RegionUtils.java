/*
 * Stateless static helpers that share one SecureRandom. resolve leans on java.net.URI for parsing:
 * it adds a scheme when none is given, then strips IPv6 brackets and fills in a default port.
 * getRegionFlags asks IpRegionDetector first and falls back to the time-zone and locale test of
 * isChina only when that call throws.
 */
package unnamed;

import java.net.URI;
import java.security.SecureRandom;
import java.util.Locale;
import java.util.TimeZone;

/**
 * Address and region helpers of the boot flow: splitting an address into host and port, whether
 * the device is set up for mainland China, and random id parts for trace ids.
 */
public final class RegionUtils {

    /**
     * One SecureRandom shared by all calls; SecureRandom is thread-safe, so concurrent callers
     * need no lock.
     */
    private static final SecureRandom RANDOM = new SecureRandom();
    private static final String ALPHANUMERIC = "abcdefghijklmnopqrstuvwxyz0123456789";

    private RegionUtils() {}

    /** Host and port of an address. */
    public static final class Region {
        private final String ip;
        private final int port;

        public Region(String ip, int port) {
            this.ip = ip;
            this.port = port;
        }

        public String getIp() {
            return ip;
        }

        public int getPort() {
            return port;
        }

        @Override
        public String toString() {
            return ip + ":" + port;
        }
    }

    /**
     * Splits "scheme://host:port/path", "host:port" or "[v6]:port" into host and port. Without a
     * port, http gives 80 and https (or no scheme) 443. Throws on an address with no host.
     */
    public static Region resolve(String address) {
        if (address == null || address.trim().isEmpty()) {
            throw new IllegalArgumentException("empty address");
        }
        String text = address.trim();
        String withScheme = text.contains("://") ? text : "tcp://" + text;
        // URI.create throws IllegalArgumentException on text that is not a valid URI, such as one
        // with a space in it.
        URI uri = URI.create(withScheme);
        String host = uri.getHost();
        // getHost is null when the authority does not parse as host and port, for example a host
        // name containing an underscore.
        if (host == null || host.isEmpty()) {
            throw new IllegalArgumentException("no host in address: " + address);
        }
        // For "[::1]:8443" getHost returns "[::1]"; the brackets are cut off so the host is the
        // bare address ::1.
        if (host.startsWith("[") && host.endsWith("]")) {
            host = host.substring(1, host.length() - 1);
        }
        int port = uri.getPort();
        if (port < 0) {
            port = "http".equalsIgnoreCase(uri.getScheme()) ? 80 : 443;
        }
        return new Region(host, port);
    }

    /** True when the device's time zone or locale is that of mainland China. */
    public static boolean isChina() {
        String zone = TimeZone.getDefault().getID();
        // Zone ids are compared exactly and case-sensitively; any other zone falls through to the
        // locale test.
        if ("Asia/Shanghai".equals(zone) || "Asia/Chongqing".equals(zone) || "Asia/Harbin".equals(zone)
                || "Asia/Urumqi".equals(zone) || "PRC".equals(zone)) {
            return true;
        }
        // An empty locale country gives false.
        return "CN".equalsIgnoreCase(Locale.getDefault().getCountry());
    }

    /** A random lower-case letters-and-digits string of the given length. */
    public static String randomString(int length) {
        StringBuilder sb = new StringBuilder(length);
        for (int i = 0; i < length; i++) {
            // Each character is drawn uniformly from the 36 in ALPHANUMERIC. Length 0 gives an
            // empty string; a negative length throws from the StringBuilder constructor.
            sb.append(ALPHANUMERIC.charAt(RANDOM.nextInt(ALPHANUMERIC.length())));
        }
        return sb.toString();
    }

    /** Prefix of request trace ids, to which callers append the clock: 8 random characters. */
    public static String getIdPrefix() {
        // 8 characters out of 36 give 36^8, about 2.8 trillion, possible prefixes.
        return randomString(8);
    }

    /**
     * For the network check: whether the device has a working connection, and whether it is in
     * mainland China (told by the mobile network's country, else by time zone and locale).
     */
    public static android.util.Pair<Boolean, Boolean> getRegionFlags() {
        boolean connected = com.blankj.utilcode.util.NetworkUtils.isConnected();
        boolean china;
        try {
            // Any exception from the IP check falls back to the device settings; connected is
            // decided separately and is unaffected.
            china = IpRegionDetector.isChinaIp();
        } catch (Exception e) {
            china = isChina();
        }
        return new android.util.Pair<>(connected, china);
    }
}
