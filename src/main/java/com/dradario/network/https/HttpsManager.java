/*
 * Keeps one process-wide TLS set-up that trusts the system's authorities plus certificates added
 * at run time. addCertificate parses certificates into a list and marks the set-up stale.
 * initRemoteCertificate then builds a trust manager and socket factory from that list and hands
 * them, with the platform's default hostname verifier, to SslConfig. All state is guarded by the
 * instance lock, so adding and building never interleave.
 */
package com.dradario.network.https;

import java.io.ByteArrayInputStream;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

import javax.net.ssl.HostnameVerifier;
import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import unnamed.SslConfig;

/**
 * TLS set-up for the HTTPS requests to the servers: trusts the system's certificate authorities
 * plus the server certificates added with addCertificate (a self-hosted server's own certificate).
 * initRemoteCertificate builds the socket factory and trust manager once per set of certificates
 * and publishes them in SslConfig; it throws when the TLS set-up itself fails, which callers log.
 */
public class HttpsManager {

    /**
     * Double-checked lazy singleton; volatile makes a fully constructed instance visible to
     * threads that skip the lock.
     */
    private static volatile HttpsManager instance;

    /**
     * Grows with every add, duplicates included; entries are never removed.
     */
    private final List<X509Certificate> extraCertificates = new ArrayList<>();
    private SSLSocketFactory sslSocketFactory;
    private X509TrustManager trustManager;
    /**
     * False until a build succeeds and reset by each add, so the next initRemoteCertificate
     * rebuilds; the getters return null before the first build.
     */
    private boolean initialized;

    public static HttpsManager getInstance() {
        if (instance == null) {
            synchronized (HttpsManager.class) {
                if (instance == null) {
                    instance = new HttpsManager();
                }
            }
        }
        return instance;
    }

    /**
     * Adds a server certificate (PEM or DER) to trust besides the system's authorities. The next
     * initRemoteCertificate rebuilds the TLS set-up.
     */
    public synchronized void addCertificate(InputStream certificate) throws CertificateException {
        CertificateFactory factory = CertificateFactory.getInstance("X.509");
        // generateCertificates reads every certificate in the stream, so one PEM text may hold
        // several. A parse error throws before any is added and leaves the set-up untouched.
        for (Certificate c : factory.generateCertificates(certificate)) {
            extraCertificates.add((X509Certificate) c);
        }
        initialized = false;
    }

    public void addCertificate(String pem) throws CertificateException {
        addCertificate(new ByteArrayInputStream(pem.getBytes(StandardCharsets.US_ASCII)));
    }

    public synchronized void initRemoteCertificate() throws Exception {
        if (initialized) {
            return;
        }
        // A null key store makes the factory use the platform's default trusted authorities.
        X509TrustManager systemTrust = defaultTrustManager(null);
        X509TrustManager trust = systemTrust;
        // Without added certificates, the system trust manager is used alone.
        if (!extraCertificates.isEmpty()) {
            KeyStore store = KeyStore.getInstance(KeyStore.getDefaultType());
            store.load(null, null);
            for (int i = 0; i < extraCertificates.size(); i++) {
                // Each certificate gets its own alias by list position, for example server-0 and
                // server-1 for two, so none overwrites another.
                store.setCertificateEntry("server-" + i, extraCertificates.get(i));
            }
            trust = new CombinedTrustManager(systemTrust, defaultTrustManager(store));
        }
        SSLContext context = SSLContext.getInstance("TLS");
        context.init(null, new TrustManager[]{trust}, null);
        sslSocketFactory = context.getSocketFactory();
        trustManager = trust;
        HostnameVerifier verifier = HttpsURLConnection.getDefaultHostnameVerifier();
        SslConfig.getInstance().setConfig(sslSocketFactory, trustManager, verifier);
        // Set last, so an exception at any step leaves it false and the next call tries again.
        initialized = true;
    }

    public synchronized SSLSocketFactory getSslSocketFactory() {
        return sslSocketFactory;
    }

    public synchronized X509TrustManager getTrustManager() {
        return trustManager;
    }

    public synchronized boolean isInitialized() {
        return initialized;
    }

    /**
     * Takes the first X509 trust manager the factory offers, since a factory may return managers
     * of other kinds; finding none at all is an error.
     */
    private static X509TrustManager defaultTrustManager(KeyStore store) throws Exception {
        TrustManagerFactory factory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        factory.init(store);
        for (TrustManager tm : factory.getTrustManagers()) {
            if (tm instanceof X509TrustManager) {
                return (X509TrustManager) tm;
            }
        }
        throw new IllegalStateException("no X509TrustManager available");
    }

    /** Accepts a chain that either the system's authorities or the added certificates accept. */
    private static final class CombinedTrustManager implements X509TrustManager {
        private final X509TrustManager system;
        private final X509TrustManager extra;

        CombinedTrustManager(X509TrustManager system, X509TrustManager extra) {
            this.system = system;
            this.extra = extra;
        }

        @Override
        public void checkClientTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // Client chains are checked against the system authorities only.
            system.checkClientTrusted(chain, authType);
        }

        @Override
        public void checkServerTrusted(X509Certificate[] chain, String authType) throws CertificateException {
            // System authorities are tried first. Only when they reject the chain are the added
            // certificates tried, and their exception is the one the caller sees.
            try {
                system.checkServerTrusted(chain, authType);
            } catch (CertificateException e) {
                extra.checkServerTrusted(chain, authType);
            }
        }

        @Override
        public X509Certificate[] getAcceptedIssuers() {
            X509Certificate[] a = system.getAcceptedIssuers();
            X509Certificate[] b = extra.getAcceptedIssuers();
            // Concatenates both issuer lists, system first; for example, 150 system issuers and 2
            // added give 152 entries.
            X509Certificate[] all = new X509Certificate[a.length + b.length];
            System.arraycopy(a, 0, all, 0, a.length);
            System.arraycopy(b, 0, all, a.length, b.length);
            return all;
        }
    }
}
