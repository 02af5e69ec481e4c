/*
 * Handles boot info loaded directly for a confirmed server, which JoinServerConfirmListener
 * requests when its boot flag is true. It closes the loading dialog and records the listener's
 * server id for logging and error reports. It then checks that the info has a config and a TCP
 * address before entering the IM server in direct-connect mode.
 */
package com.lorbedor.base.activity;

import android.text.TextUtils;

import com.lorbedor.base.R;
import com.lorbedor.base.racing.models.BootInfo;

import unnamed.AppConfig;
import unnamed.BootInfoCallback;
import unnamed.ErrorReporter;
import unnamed.LoganConfigurator;
import unnamed.LogHelper;
import unnamed.NetworkUtil;
import unnamed.ToastHelper;

public class BootSuccessCallback implements BootInfoCallback {
    public final JoinServerConfirmListener listener;

    public BootSuccessCallback(JoinServerConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBootInfo(BootInfo info) {
        listener.activity.hideDialog();
        AppConfig.getInstance().setLoganEnterpriseId(listener.server);
        LoganConfigurator.getInstance().getExtInfo().setEnterpriseId(listener.server);
        // True marks the direct boot path; BootRacingCallback passes false for racing.
        ErrorReporter.getInstance().getReportInfo().updateEnterprise(listener.server,true);
        LogHelper.info("ScanActivity---结束getBootInfo()-------isVPNConnected()--- " + NetworkUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkUtil.isUsingProxy());
        // A missing config or TCP address shows a toast and restarts the scanner, paused by the
        // confirm popup, so the user can try again.
        if (info.getConfigInfo() == null) {
            ToastHelper.showRes(R.string.boot_get_config_error);
            LogHelper.info("ScanActivity----------getConfig()--- info.getConfigInfo() = null");
            listener.activity.mBinding.zxing.startSpot();
            return;
        }
        // TextUtils.isEmpty treats both a null and an empty TCP address as missing.
        if (TextUtils.isEmpty(info.getTcpAddress())) {
            ToastHelper.showRes(R.string.boot_im_connect_error);
            LogHelper.info("ScanActivity----------getConfig()--- info.getTcpAddress() = null");
            listener.activity.mBinding.zxing.startSpot();
            return;
        }
        // With both checks passed, enterImServer can read the config URL and the TCP address.
        listener.activity.enterImServer(listener.server, true, info);
    }
}
