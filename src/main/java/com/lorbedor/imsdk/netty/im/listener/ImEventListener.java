/*
 * Feeds the core client its settings and outgoing protocol messages. Numeric settings come from
 * SdkManager's config. Auth and heartbeat messages are built fresh on each call with a new message
 * id. Incoming server messages go to MessageNotifier, and network availability is read from
 * ConnectivityManager.
 */
package com.lorbedor.imsdk.netty.im.listener;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkInfo;
import android.os.Build;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;
import com.lorbedor.imsdk.netty.core.listener.OnEventListener;
import com.lorbedor.imsdk.proto.message.IMAuthMessage;
import com.lorbedor.imsdk.proto.message.IMMessage;
import com.lorbedor.imsdk.proto.message.IMPingMessage;

import java.util.UUID;

import unnamed.DeviceIdUtils;
import unnamed.MessageNotifier;
import unnamed.SdkManager;

public class ImEventListener implements OnEventListener {

    /**
     * A random UUID with its hyphens removed and lower-cased, so each 36-character UUID string
     * becomes a 32-character hex id.
     */
    private String getMsgId() {
        return UUID.randomUUID().toString().toLowerCase().replace("-", "");
    }

    @Override
    public int connectionUnavailableLostHeartbeatCount() {
        // Like the other config-backed getters here, reads SdkManager's config on every call, so a
        // changed config value is returned the next time this is called.
        return SdkManager.getInstance().getConfig().getMaxLostHeartbeatCount();
    }

    @Override
    public void dispatchMsg(IMMessage message) {
        MessageNotifier.getInstance().onServerMessage(message);
    }

    @Override
    public IMAuthMessage getAuthMessage() {

        String userId = SdkManager.getInstance().getConfig().getUserId();

        // Without a user id, no auth message is built and null is returned; TextUtils.isEmpty
        // treats null and "" alike.
        if (TextUtils.isEmpty(userId)) {
            return null;
        }
        String imei = "";
        // The device id falls back to an empty string when there is no context or the lookup
        // yields null or empty.
        if (SdkManager.getInstance().getContext() != null) {
            imei = DeviceIdUtils.getDeviceUuid(SdkManager.getInstance().getContext());
        }
        if (TextUtils.isEmpty(imei)) {
            imei = "";
        }
        // Every string field is defaulted to "" because generated protobuf setters throw
        // NullPointerException on null. The app version is the name and code joined by a space,
        // for example "1.2.0 12".
        return IMAuthMessage.newBuilder()
                .setMsgId(getMsgId())
                .setToken(SdkManager.getInstance().getConfig().getToken() == null ?
                        "" : SdkManager.getInstance().getConfig().getToken())
                .setUserId(SdkManager.getInstance().getConfig().getUserId() == null ?
                        "" : SdkManager.getInstance().getConfig().getUserId())
                .setPlatform("ANDROID")
                .setAppKey(SdkManager.getInstance().getConfig().getAppKey() == null ?
                        "" : SdkManager.getInstance().getConfig().getAppKey())
                .setDeviceId(imei)
                .setAppVersion(AppUtils.getAppVersionName() + " " + AppUtils.getAppVersionCode())
                .setCurrentChatId(SdkManager.getInstance().getCurrentChatId() == null ?
                        "" : SdkManager.getInstance().getCurrentChatId())
                .build();
    }

    @Override
    public int getConnectTimeout() {

        return 0;
    }

    @Override
    public int getHeartbeatInterval() {
        return SdkManager.getInstance().getConfig().getHeartbeatInterval();
    }

    @Override
    public IMPingMessage getHeartbeatMessage() {
        // Carries only a fresh id and the user id, which becomes "" when unset, so a heartbeat can
        // be built even before login.
        return IMPingMessage.newBuilder()
                .setMsgId(getMsgId())
                .setUserId(SdkManager.getInstance().getConfig().getUserId() == null ?
                        "" : SdkManager.getInstance().getConfig().getUserId())
                .build();
    }

    @Override
    public int getReconnectCount() {
        return SdkManager.getInstance().getConfig().getReconnectCount();
    }

    @Override
    public int getReconnectInterval() {
        return 0;
    }

    @Override
    public int getResendCount() {
        return SdkManager.getInstance().getConfig().getResendCount();
    }

    @Override
    public int getResendInterval() {
        return SdkManager.getInstance().getConfig().getResendInterval();
    }

    @Override
    public boolean isNetworkAvailable() {
        return networkIsAvailable();
    }

    @Override
    public boolean isPeriodReconnect() {
        return SdkManager.getInstance().getConfig().isPeriodReconnect();
    }

    /**
     * 检查网络是否可用
     */
    @SuppressLint("MissingPermission")
    public boolean networkIsAvailable() {
        // On API 23 and up, the active network must carry NET_CAPABILITY_VALIDATED, meaning the
        // system confirmed internet access, so a connected but unvalidated Wi-Fi returns false. If
        // there is no active network, the capabilities are null and the code falls through to the
        // older NetworkInfo check. Below API 23, that NetworkInfo check is the only one.
        ConnectivityManager connectivityManager = (ConnectivityManager) SdkManager.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // 获取当前连接的网络信息
            Network network = connectivityManager.getActiveNetwork();
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);

            if (null != capabilities) {
                // 检查网络连接是否已通过验证
                return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED);
            }
        }
        NetworkInfo networkInfo = connectivityManager.getActiveNetworkInfo();
        return networkInfo != null && networkInfo.isConnected() && networkInfo.getState() == NetworkInfo.State.CONNECTED;
    }

}
