/*
 * Handles the server logout response for the settings screen. Success and failure both end with
 * the registered activity listener's onClose for that activity, so the client-side close happens
 * whatever the server answers.
 */
package com.lorbedor.im.mine.activity;

import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;

import unnamed.CallbackRegistry;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.ImLogger;

/**
 * 退出登录请求回调，调用服务端退出接口后，请求成功与失败均会触发客户端主动关闭操作。
 *
 */
final class LogoutCallback extends HttpCallback<HttpData<String>> {
    private final SystemSettingActivity activity;

    LogoutCallback(SystemSettingActivity activity, GenericTypeHolder<HttpData<String>> holder) {
        super(holder);
        this.activity = activity;
    }

    @Override
    public void onFail(Exception e) {
        ImLogger.log("退出登录请求失败....." + e.getLocalizedMessage());
        // The exception goes to the shared handler first, then the same close call as on success
        // runs, so a failed request does not block the close.
        HttpExceptionHandler.resolveException(e);
        CallbackRegistry.getInstance().getActivityListener().onClose(activity);
    }

    @Override
    public void onSucceed(HttpData<String> data) {
        ImLogger.log("退出登录请求成功.....");
        CallbackRegistry.getInstance().getActivityListener().onClose(activity);
    }
}
