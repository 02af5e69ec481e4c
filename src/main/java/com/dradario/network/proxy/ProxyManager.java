/*
 * Keeps two proxy settings in one lazily created singleton. The current config alone decides
 * isProxyEnabled; the inner config is only read through its own getter. Both fields are volatile
 * and replaced whole, so readers on any thread see a complete config without locking.
 */
package com.dradario.network.proxy;

/**
 * Holds the proxies the network layer uses: the current one (set by the user, direct by default)
 * and the inner one that racing tasks may be told to use instead. Neither is ever null.
 */
public class ProxyManager {

    public enum ProxyType {
        NONE,
        HTTP,
        SOCKS5
    }

    /**
     * Volatile so the double-checked creation in getInstance never hands out a partly built
     * object.
     */
    private static volatile ProxyManager instance;

    private volatile ProxyConfig currentConfig = ProxyConfig.direct();
    private volatile ProxyConfig innerConfig = ProxyConfig.direct();

    public static ProxyManager getInstance() {
        if (instance == null) {
            synchronized (ProxyManager.class) {
                if (instance == null) {
                    instance = new ProxyManager();
                }
            }
        }
        return instance;
    }

    public ProxyConfig getCurrentConfig() {
        return currentConfig;
    }

    public void setCurrentConfig(ProxyConfig config) {
        this.currentConfig = config == null ? ProxyConfig.direct() : config;
    }

    public ProxyConfig getInnerConfig() {
        return innerConfig;
    }

    public void setInnerConfig(ProxyConfig config) {
        this.innerConfig = config == null ? ProxyConfig.direct() : config;
    }

    public boolean isProxyEnabled() {
        return currentConfig.type != ProxyType.NONE;
    }

    /** Back to direct connections for both. */
    public void clear() {
        // These are two separate writes, so a reader in between can see the new current config
        // with the old inner one.
        currentConfig = ProxyConfig.direct();
        innerConfig = ProxyConfig.direct();
    }
}
