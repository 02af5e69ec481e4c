/*
 * Plain holder for one network check's results: public fields and no methods, so the booleans
 * start false and nt and ip stay null until set.
 */
package com.lorbedor.login.bean;

/**
 * The server setting screen's network check, shown as its JSON: connected (c), airplane mode,
 * Wi-Fi available (wa), behind a proxy (bp), VPN, DNS resolving (dns), network type (nt) and the
 * public IP. The short names keep the shown line short.
 */
public class NetTestBean {
    public boolean c;
    public boolean airplane;
    public boolean wa;
    public boolean bp;
    public boolean vpn;
    public boolean dns;
    public String nt;
    public String ip;
}
