/*
 * Address is fixed at construction while delay is mutable, so speed tests update a node in place;
 * toString gives e.g. "host:443(25ms)".
 */
package com.lorbedor.imsdk.racing.model;

/**
 * 一个IM长连接节点：host:port 形式的地址与测得的延迟（毫秒，0 表示尚未测速）
 */
public class NodeInfo {

    private String address;
    private long delay;

    public NodeInfo(String address, long delay) {
        this.address = address;
        this.delay = delay;
    }

    public String getAddress() {
        return address;
    }

    public long getDelay() {
        return delay;
    }

    public void setDelay(long delay) {
        this.delay = delay;
    }

    @Override
    public String toString() {
        return address + "(" + delay + "ms)";
    }
}
