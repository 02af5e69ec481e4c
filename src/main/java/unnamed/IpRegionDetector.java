/*
 * Static helpers: isChinaIp reads the telephony network country, while buildAddress and
 * wrapWithScheme turn bare host strings into URLs with a scheme.
 */
package unnamed;

import android.content.Context;
import android.telephony.TelephonyManager;

import com.blankj.utilcode.util.Utils;

/**
 * Region of the network the device is on, and the address forms racing uses for the HTTP
 * endpoints.
 */
public final class IpRegionDetector {

    private IpRegionDetector() {}

    /**
     * True when the mobile network the device is attached to is in mainland China (country "cn").
     * Throws when there is no mobile network to tell from, so the caller falls back to another
     * signal.
     */
    public static boolean isChinaIp() {
        TelephonyManager tm = (TelephonyManager) Utils.getApp().getSystemService(Context.TELEPHONY_SERVICE);
        String country = tm == null ? null : tm.getNetworkCountryIso();
        // A missing or empty country is reported by throwing, so false always means a known
        // country other than cn.
        if (country == null || country.isEmpty()) {
            throw new IllegalStateException("no network country available");
        }
        return "cn".equalsIgnoreCase(country);
    }

    /**
     * "host:port" with its scheme: https when secure, else http. An address that already has a
     * scheme is returned as it is; a bare IPv6 host is put in brackets.
     */
    public static String buildAddress(String host, boolean secure) {
        if (host == null) {
            return null;
        }
        if (host.contains("://")) {
            return host;
        }
        String h = host;
        // Counts the colons: "host:443" has one and is left alone, while more than one means an
        // IPv6 address.
        int colons = h.length() - h.replace(":", "").length();
        if (colons > 1 && !h.startsWith("[")) {
            // "fe80::1:8080" style: the last part is the port.
            int last = h.lastIndexOf(':');
            h = "[" + h.substring(0, last) + "]" + h.substring(last);
        }
        return (secure ? "https://" : "http://") + h;
    }

    /** The address with "https://" in front when it has no scheme yet. */
    public static String wrapWithScheme(String address) {
        if (address == null || address.contains("://")) {
            return address;
        }
        // Unlike buildAddress, this offers no choice of scheme; it always adds https.
        return "https://" + address;
    }
}
