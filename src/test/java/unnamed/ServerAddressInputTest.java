/*
 * Checks InputValidator.isValidDomain on host names, IPv4 addresses and "localhost", each with or
 * without a port. It also refuses null, empty input, a scheme prefix, spaces, a port over 65535,
 * an octet over 255 and a label starting with a hyphen.
 */
package unnamed;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/** What the URL setting screen accepts as a typed server ("domain" or "domain:port"). */
public class ServerAddressInputTest {

    @Test
    public void acceptsHostsAndAddressesWithOrWithoutPort() {
        // An IPv4 address with a port is accepted as a domain.
        assertTrue(InputValidator.isValidDomain("127.0.0.1:8080"));
        assertTrue(InputValidator.isValidDomain("im.example.org"));
        assertTrue(InputValidator.isValidDomain("localhost:443"));
    }

    @Test
    public void refusesEmptyAndMalformedInput() {
        assertFalse(InputValidator.isValidDomain(""));
        assertFalse(InputValidator.isValidDomain(null));
        assertFalse(InputValidator.isValidDomain("http://im.example.org"));
        assertFalse(InputValidator.isValidDomain("im example.org"));
        // 70000 is above the largest TCP port, 65535.
        assertFalse(InputValidator.isValidDomain("127.0.0.1:70000"));
        assertFalse(InputValidator.isValidDomain("300.1.1.1"));
        assertFalse(InputValidator.isValidDomain("-bad.example.org"));
    }
}
