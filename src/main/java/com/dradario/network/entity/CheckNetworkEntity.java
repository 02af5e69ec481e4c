/*
 * Plain holder: region is stored as given, with no check of its value, and stays null until set.
 */
package com.dradario.network.entity;

/**
 * Adds the region the network check detected ("CN" or "US") to the common check result.
 */
public class CheckNetworkEntity extends CheckBaseEntity {
    private String region;

    public String getRegion() {
        return region;
    }

    public void setRegion(String region) {
        this.region = region;
    }
}
