/*
 * Serializable pair held as the connection of SingleCallEvent and GroupCallEvent; both fields
 * start null and nothing here checks them, so readers must handle either being missing.
 */
package com.lorbedor.imsdk.netty.model.call;

import java.io.Serializable;

/**
 * Where a call's media room is: the media server endpoint and the room token to join it with.
 */
public class CallConnection implements Serializable {

    private String endpoint;
    private String token;

    public String getEndpoint() {
        return endpoint;
    }

    public void setEndpoint(String endpoint) {
        this.endpoint = endpoint;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
