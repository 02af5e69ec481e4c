/*
 * Adds the server list produced by the navigation check to the base check result.
 */
package com.dradario.network.entity;

public class CheckNavEntity extends CheckBaseEntity {
    private IMServerListEntity navResult;

    public IMServerListEntity getNavResult() {
        return navResult;
    }

    public void setNavResult(IMServerListEntity navResult) {
        this.navResult = navResult;
    }
}
