/*
 * Pairs a TCP address with the BootErrorInfo of the attempt behind it; address is public, so it
 * can also be set directly, not only through the setter or the one-argument constructor.
 */
package com.lorbedor.base.racing.models;

public class TcpBean {
    private BootErrorInfo bootErrorInfo;
    public String address;
    public TcpBean(){

    }

    public String getAddress() {
        return address;
    }

    public BootErrorInfo getBootErrorInfo() {
        return bootErrorInfo;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public void setBootErrorInfo(BootErrorInfo bootErrorInfo) {
        this.bootErrorInfo = bootErrorInfo;
    }

    public TcpBean(String address) {
        this.address = address;
    }
}
