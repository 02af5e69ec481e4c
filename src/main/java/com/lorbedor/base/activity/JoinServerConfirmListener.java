/*
 * Runs when the user confirms the join-server popup. It resets the logging extra info for the
 * server and shows a loading dialog. It then either loads boot info directly (boot true) or starts
 * racing with the scanned server list (boot false). The callbacks it creates read this listener's
 * activity and server fields to finish the flow.
 */
package com.lorbedor.base.activity;

import android.text.TextUtils;

import com.dradario.network.entity.IMServerListEntity;
import com.lorbedor.base.http.LoganExtInfoUtil;
import com.lorbedor.base.view.custom.CustomRightBluePopup;

import unnamed.BootInfoLoader;
import unnamed.EnterpriseManager;
import unnamed.LogHelper;
import unnamed.NetworkUtil;

public class JoinServerConfirmListener implements CustomRightBluePopup.OnConfirmClickListener {
    public final ScanActivity activity;
    public final String server;
    public final boolean boot;
    public final IMServerListEntity entity;

    public JoinServerConfirmListener(ScanActivity activity, String server, boolean boot, IMServerListEntity entity) {
        this.activity = activity;
        this.server = server;
        this.boot = boot;
        this.entity = entity;
    }

    @Override
    public void onConfirmClick() {
        //得到appKey，拿去服务请求boot信息
        if (TextUtils.isEmpty(server)) {
            activity.mBinding.zxing.startSpot();
            return;
        }
        LoganExtInfoUtil.reSetLoganExInfo(server,boot);
        LogHelper.info("ScanActivity---开始-------isVPNConnected()--- " + NetworkUtil.isVPNConnected() + "------------isUsingProxy()---" + NetworkUtil.isUsingProxy());
        // The dialog is hidden by BootSuccessCallback or BootRacingCallback once a result arrives.
        activity.showLoadingDialog("");
        if (boot) {
            BootInfoLoader.getInstance().loadBootInfo(activity.getApplicationContext(), server, new BootSuccessCallback(this));
        } else {
            EnterpriseManager.getInstance().startRacing(activity.getApplicationContext(), server, entity, true, new BootRacingCallback(this));
        }
    }
}
