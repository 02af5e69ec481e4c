/*
 * Immutable proxy settings; a null type is stored as NONE, so type is never null.
 */
package com.dradario.network.proxy;

/**
 * A proxy the network layer dials through: type NONE means direct connections.
 */
public class ProxyConfig {

    public final ProxyManager.ProxyType type;
    public final String host;
    public final int port;
    public final String username;
    public final String password;

    public ProxyConfig(ProxyManager.ProxyType type, String host, int port, String username, String password) {
        this.type = type == null ? ProxyManager.ProxyType.NONE : type;
        // Host, port and credentials are stored as given, with no check of range or presence.
        this.host = host;
        this.port = port;
        this.username = username;
        this.password = password;
    }

    public static ProxyConfig direct() {
        // Direct connection: no host, port 0 and no credentials.
        return new ProxyConfig(ProxyManager.ProxyType.NONE, null, 0, null, null);
    }

    @Override
    public String toString() {
        // The password is never printed.
        return "ProxyConfig{type=" + type + ", host=" + host + ", port=" + port + ", user=" + username + "}";
    }
}
