/*
 * Long-connection log record that adds the connected host and port to the base log fields.
 */
package com.drasano.entity;

/**
 * Netty长链接日志
 */
@SuppressWarnings("unused")
public class LogNettyEntity extends LogBaseEntity {

    // 当前主机: 当前长连接所连接的主机地址
    private String currentHost;
    // 当前端口: 当前长连接所连接的端口号
    private  int currentPort;


    public String getCurrentHost() {
        return currentHost;
    }
    /**
     * The port is a primitive int, so it reads 0 until set.
     */
    public int getCurrentPort() {
        return currentPort;
    }

    public void setCurrentHost(String currentHost) {
        this.currentHost = currentHost;
    }
    public void setCurrentPort(int currentPort) {
        this.currentPort = currentPort;
    }
}
