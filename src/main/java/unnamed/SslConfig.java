/*
 * Lazily created shared holder for the SSL socket factory, trust manager and hostname verifier
 * that callers read and replace together.
 */
package unnamed;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.X509TrustManager;

public class SslConfig {

    public static SslConfig instance;
    public SSLSocketFactory sslSocketFactory;
    public X509TrustManager trustManager;
    public HostnameVerifier hostnameVerifier;

    /**
     * Double-checked locking creates the single instance on first use.
     */
    public static SslConfig getInstance() {
        if (instance == null) {
            synchronized (SslConfig.class) {
                if (instance == null) {
                    instance = new SslConfig();
                }
            }
        }
        return instance;
    }

    /**
     * All three fields are cleared first and then assigned, so a null argument leaves its field
     * null.
     */
    public void setConfig(SSLSocketFactory sslSocketFactory, X509TrustManager trustManager, HostnameVerifier hostname) {
        reset();
        this.sslSocketFactory = sslSocketFactory;
        this.trustManager = trustManager;
        this.hostnameVerifier = hostname;
    }

    /**
     * Clears all three settings.
     */
    public void reset() {
        sslSocketFactory = null;
        trustManager = null;
        hostnameVerifier = null;
    }
}
