/*
 * Holds one ImClient for the whole process. connect builds a fresh client from ImClientFactory,
 * wires the event, send-status and connect-status listeners, and starts connecting; the other
 * methods forward to the current client. The isActive flag gates connect, so repeated calls do
 * nothing until close clears it. close also closes the client but keeps the reference, so isClosed
 * and the forwarding methods still reach it.
 */
package com.lorbedor.imsdk.netty.im;

import com.lorbedor.imsdk.netty.core.ImClientFactory;
import com.lorbedor.imsdk.netty.core.client.ImClient;
import com.lorbedor.imsdk.netty.core.util.Logger;
import com.lorbedor.imsdk.netty.im.listener.ImConnectStatusListener;
import com.lorbedor.imsdk.netty.im.listener.ImEventListener;
import com.lorbedor.imsdk.netty.im.listener.ImSendStatusCallback;
import com.lorbedor.imsdk.proto.message.IMMessage;

import java.util.List;
import java.util.Vector;

public class ImClientBootstrap {

    private static final ImClientBootstrap INSTANCE = new ImClientBootstrap();

    private ImClient imClient;

    private boolean isActive;

    private ImClientBootstrap() {
    }

    private Vector<String> convertHosts(List<String> imLinkAddressList) {
        Vector<String> urls = new Vector<>();
        for (String imLinkAddress : imLinkAddressList) {
            urls.add(imLinkAddress);
        }
        return urls;
    }

    public static ImClientBootstrap getInstance() {
        return INSTANCE;
    }

    public void close() {
        isActive = false;
        if (imClient != null) {
            imClient.close();
        }
    }

    /**
     * Synchronized so two threads cannot both see isActive false and build two clients. isActive
     * is set before the client exists, and any previous client is closed before it is replaced.
     */
    public synchronized void connect() {
        if (!isActive()) {
            isActive = true;
            System.out.println("init IMLibClientBootstrap");
            if (imClient != null) {
                imClient.close();
            }

            imClient = ImClientFactory.getImClient();

            // The listeners are passed in before connect, so events raised while connecting
            // already have somewhere to go.
            imClient.init(new ImEventListener(), new ImSendStatusCallback(), new ImConnectStatusListener());
            Logger.i("连接tcp");

            imClient.connect();
        }
    }

    public ImClient getImClient() {
        return imClient;
    }

    public boolean isActive() {
        return isActive;
    }

    public boolean isClosed() {
        // With no client yet, the connection counts as closed.
        return imClient == null ? true : imClient.isClosed();
    }

    public void resetConnect() {
        if (imClient != null) {
            imClient.resetConnect(false);
        }
    }

    public void sendAuthMessage() {
        if (isActive && imClient != null) {
            Logger.i("发送认证消息...");
            imClient.authenticate();
        } else {
            Logger.e("TCP连接未建立，无法发送认证消息");
        }
    }

    public void sendMessage(IMMessage imMessage) {
        // Only isActive is checked; while inactive, the message is dropped without any callback.
        if (isActive) {
            imClient.sendMsg(imMessage);
        }
    }

    public synchronized void update() {
        if (imClient != null) {
            imClient.updateUrlList();
        }
    }

    public void updateAppStatus(int status) {
        if (imClient == null) {
            return;
        }
        // Per the log text, status 0 is logged as foreground; the raw status is still passed on
        // unchanged.
        boolean b = status == 0;
        Logger.i(String.format("setAppStatus, 当前应用是否处于前台：%s", b));
        imClient.setAppStatus(status);
    }
}
