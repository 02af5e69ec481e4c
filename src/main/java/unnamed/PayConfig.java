/*
 * A single process-wide switch, true by default. It is volatile, so a change made on any thread is
 * seen by readers on other threads.
 */
package unnamed;

/**
 * Whether this build carries the wallet (red packets, pay password); the "me" tab shows the
 * wallet row only with it and with the server's wallet switch on (AppFeatureFlags.walletEnable).
 */
public final class PayConfig {

    public static volatile boolean enabled = true;

    private PayConfig() {
    }
}
