/*
 * Static format checks for form input, each answering false for null: a server address with an
 * optional port, a six-digit security code and an account name.
 */
package unnamed;

import java.util.regex.Pattern;

/**
 * Checks of what people type into the app's forms.
 */
public final class InputValidator {

    /** One host name label: letters, digits and inner hyphens, at most 63 characters. */
    private static final Pattern LABEL = Pattern.compile("[A-Za-z0-9]([A-Za-z0-9-]{0,61}[A-Za-z0-9])?");
    private static final Pattern IPV4 = Pattern.compile(
            "((25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)\\.){3}(25[0-5]|2[0-4]\\d|1\\d\\d|[1-9]?\\d)");

    private InputValidator() {}

    /**
     * A server address as typed in the URL setting: a host name ("im.example.org", "localhost")
     * or an IPv4 address, optionally followed by ":port" (1-65535). No scheme, path or spaces.
     */
    public static boolean isValidDomain(String domain) {
        if (domain == null) {
            return false;
        }
        String host = domain;
        // The last colon splits off the port, so "host:8080" checks "8080" and then "host".
        // "host:" fails because the empty port does not match.
        int colon = domain.lastIndexOf(':');
        if (colon >= 0) {
            host = domain.substring(0, colon);
            String port = domain.substring(colon + 1);
            if (!port.matches("\\d{1,5}")) {
                return false;
            }
            // The regex lets values up to 99999 through, so the range is checked here;
            // "host:70000" fails.
            int p = Integer.parseInt(port);
            if (p < 1 || p > 65535) {
                return false;
            }
        }
        if (host.isEmpty() || host.length() > 253) {
            return false;
        }
        // A host made only of digits and dots is judged as IPv4 alone and never as a host name.
        if (host.matches("[\\d.]+")) {
            return IPV4.matcher(host).matches();
        }
        // The limit -1 keeps empty pieces, so "a..b" or a trailing dot yields an empty label that
        // fails LABEL.
        for (String label : host.split("\\.", -1)) {
            if (!LABEL.matcher(label).matches()) {
                return false;
            }
        }
        return true;
    }

    /** A device security code: exactly six digits. */
    public static boolean isValidSecurityCode(String code) {
        return code != null && code.matches("\\d{6}");
    }

    /** Same check as isValidSecurityCode, for the code typed to switch the lock off. */
    public static boolean isValid(String code) {
        return isValidSecurityCode(code);
    }

    /**
     * An account name: 4 to 16 letters, digits or underscores, starting with a letter
     * ("alice_01" passes, "1alice" and "al" do not).
     */
    public static boolean isValidAccount(String account) {
        return account != null && account.matches("[A-Za-z][A-Za-z0-9_]{3,15}");
    }
}
