/*
 * Extends the check result with the navigation nodes produced by the DNS step, null until set.
 */
package com.dradario.network.entity;

import java.util.List;

public class CheckDNSEntity extends CheckBaseEntity {
    private List<NavigationNodeEntity> dnsResult;

    public List<NavigationNodeEntity> getDnsResult() {
        return dnsResult;
    }

    public void setDnsResult(List<NavigationNodeEntity> dnsResult) {
        this.dnsResult = dnsResult;
    }
}
