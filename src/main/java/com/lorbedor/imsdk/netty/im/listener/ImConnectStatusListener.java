/*
 * Relays connection events from the core client to CallbackUtils and keeps SdkManager's
 * TCP-connected flag in step. On an authenticated connect it queues one PullOfflineMessageTask per
 * key in the user map. If a failure has happened since the last authenticated connect, it also
 * queues a HeartbeatThread(true). An unauthenticated connect reinitializes TcpHttpClient's
 * executor instead.
 */
package com.lorbedor.imsdk.netty.im.listener;

import com.lorbedor.imsdk.netty.core.listener.ImConnectStatusCallback;
import com.lorbedor.imsdk.netty.im.utils.CallbackUtils;
import com.lorbedor.imsdk.netty.request.TcpHttpClient;

import unnamed.HeartbeatThread;
import unnamed.ImLogger;
import unnamed.PullOfflineMessageTask;
import unnamed.SdkManager;
import unnamed.TaskDispatcher;

public class ImConnectStatusListener implements ImConnectStatusCallback {


    private static final String TAG = "ImConnectStatusListener";

    /**
     * Set by onConnectFailed and cleared only after an authenticated connect, so an
     * unauthenticated reconnect leaves it set. It starts false, so the very first connect queues
     * no HeartbeatThread.
     */
    private boolean needPullConversationData = false;

    @Override
    public void onConnectFailed() {
        ImLogger.debug("长连接重连失败.....");
        needPullConversationData = true;
        SdkManager.getInstance().setTcpConnected(false);
        CallbackUtils.onConnectFailedCallback();
    }

    @Override
    public void onConnected(boolean hasAuth) {
        ImLogger.info("长连接重连成功, hasAuth= " + hasAuth);
        CallbackUtils.onConnectedCallback(hasAuth);
        // The link is up, signed in or not: requests over it go out again.
        SdkManager.getInstance().setTcpConnected(true);
        if (hasAuth) {
            ImLogger.info("准备拉取离线期间缺少的数据.....");
            for (String key : SdkManager.getInstance().getUserMap().keySet()) {
                TaskDispatcher.getInstance().submit(new PullOfflineMessageTask(key));
            }
            if (needPullConversationData) {
                Thread thread = new HeartbeatThread(true);
                thread.setPriority(Thread.MAX_PRIORITY);
                TaskDispatcher.getInstance().submit(thread);
                // Cleared after submitting, so several failures before a reconnect still produce a
                // single HeartbeatThread.
                needPullConversationData = false;
            }
        } else {
            // 当前重连上没有携带认证
            ImLogger.info("用户未登录，跳过历史消息拉取");
            TcpHttpClient.reinitializeExecutorService();
        }
    }

    @Override
    public void onConnecting() {
        CallbackUtils.onConnectingCallback();
    }

    @Override
    public void onTokenExpired() {
        CallbackUtils.onTokenExpiredCallback();
    }

}
