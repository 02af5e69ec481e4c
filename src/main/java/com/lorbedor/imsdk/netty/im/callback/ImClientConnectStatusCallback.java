/*
 * Connection-state notifications: failed, connected with an auth flag, connecting, and token
 * expired.
 */
package com.lorbedor.imsdk.netty.im.callback;

public interface ImClientConnectStatusCallback {

    void onConnectFailed();

    void onConnected(boolean hasAuth);

    void onConnecting();

    void onTokenExpired();
}
