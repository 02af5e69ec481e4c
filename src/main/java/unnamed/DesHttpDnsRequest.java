/*
 * Builds encrypted HTTP DNS query requests. k encodes the host with the key's text, picks a query
 * builder from the inherited value b and hands the body to a DnsHttpHelper. f decodes a reply with
 * the text it is given.
 */
package unnamed;

import java.net.SocketAddress;
import java.util.Arrays;

public final class DesHttpDnsRequest extends com.tencent.msdk.dns.core.rest.share.a {

    /**
     * This field is public and can be replaced. j and k both delegate to it, so it must be
     * non-null before either is called.
     */
    public DnsHttpHelper delegate = null;

    public DesHttpDnsRequest(int sign) {
        super(sign);
        this.delegate = new DefaultDnsHttpHelper();
    }

    @Override
    public String f(String error, String requestId) {
        return DesCipher.decrypt(error, requestId);
    }

    public String encodePayload(String payload, String requestId) {
        return DesCipher.encrypt(payload, requestId);
    }

    @Override
    public String g() {
        return "DesHttp";
    }

    @Override
    public String i() {
        return "DesHttp(" + b + ")";
    }

    @Override
    public SocketAddress j(String host, int port) {
        return delegate.getSocketAddress(host, port);
    }

    @Override
    public String k(String url, String host, DnsKeyInfo dnsKey) {
        boolean contains = Arrays.asList(DnsConstants.DOMAINS).contains(host);
        String payload = encodePayload(host + ";" + h(10), dnsKey.key);
        String postData = null;
        // Only b values 1, 2 and 3 have a builder, and any other value throws, so buildRequest is
        // never reached without a body.
        switch (b) {
            case 1: {
                postData = DnsQueryBuilder.buildInet4Query(payload, dnsKey.id, contains);
                break;
            }
            case 2: {
                postData = DnsQueryBuilder.buildInet6Query(payload, dnsKey.id, contains);
                break;
            }
            case 3: {
                postData = DnsQueryBuilder.buildDualStackQuery(payload, dnsKey.id, contains);
                break;
            }
            default: {
                throw new IllegalStateException("Unexpected value: " + this.b);
            }
        }
        return delegate.buildRequest(url, postData);
    }
}
