/*
 * Handles the end of enterprise racing, which JoinServerConfirmListener starts when its boot flag
 * is false. It closes the loading dialog and records the listener's server id as the enterprise id
 * in the logging and error-report settings. It then either shows the error and resumes scanning,
 * or enters the IM server in non-direct mode with the returned boot info.
 */
package com.lorbedor.base.activity;

import com.drasano.code.ErrorCodeBuilder;
import com.lorbedor.base.racing.models.BootErrorInfo;
import com.lorbedor.base.racing.models.BootInfo;

import java.util.List;

import unnamed.AppConfig;
import unnamed.ErrorReporter;
import unnamed.LoganConfigurator;
import unnamed.LogHelper;
import unnamed.NetworkUtil;
import unnamed.RacingCallback;
import unnamed.ToastHelper;

public class BootRacingCallback implements RacingCallback {
    public final JoinServerConfirmListener listener;

    public BootRacingCallback(JoinServerConfirmListener listener) {
        this.listener = listener;
    }

    @Override
    public void onRacingFinished(BootInfo info, List<BootErrorInfo> errorInfos, String reportTraceId, ErrorCodeBuilder.ErrorCodeInfo errorCodeInfo) {
        listener.activity.hideDialog();
        AppConfig.getInstance().setLoganEnterpriseId(listener.server);
        LoganConfigurator.getInstance().getExtInfo().setEnterpriseId(listener.server);
        // False marks the racing path; BootSuccessCallback passes true here.
        ErrorReporter.getInstance().getReportInfo().updateEnterprise(listener.server,false);
        LogHelper.info("ScanActivity---结束racing()-------isVPNConnected()--- " + NetworkUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkUtil.isUsingProxy());
        if (errorCodeInfo != null) {
            ToastHelper.showText(errorCodeInfo.getSimpleDescription(reportTraceId));
            LogHelper.error("ScanActivity----------racing()--- " + errorCodeInfo.getFullCode());
            // Resuming is needed because showConfirmPopup stopped spotting before this flow began.
            listener.activity.mBinding.zxing.startSpot();
        } else {
            listener.activity.enterImServer(listener.server, false, info);
        }
    }
}
