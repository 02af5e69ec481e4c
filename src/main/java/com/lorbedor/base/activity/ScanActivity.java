/*
 * Scans QR codes from the camera or from a picked image, and routes the text by mode. With the
 * scanServer extra set, the text must be JSON describing a server. A valid code opens a confirm
 * popup whose listener loads boot info or races servers, and finally calls enterImServer, which
 * stores the config, connects TCP and opens the login page. Otherwise the text is sent to the
 * resolver API, and the returned code opens a text, web, PC login, contact or group page. Popups
 * stop spotting while they are shown and restart it when they close.
 */
package com.lorbedor.base.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Vibrator;
import android.text.TextUtils;
import android.view.View;

import cn.bingoogolapple.qrcode.core.BarcodeType;
import cn.bingoogolapple.qrcode.core.QRCodeView;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.LogUtils;
import com.doo.lat.LatM;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.dradario.network.entity.IMServerListEntity;
import com.lxj.xpopup.core.BasePopupView;
import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActivityScanBinding;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.LoganExtInfoUtil;
import com.lorbedor.base.http.api.QrCodeResolverApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.view.TipsPopup;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.web.WebViewActivity;

import java.util.List;

import org.json.JSONObject;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.BasePopupListener;
import unnamed.CryptoUtil;
import unnamed.EnterpriseManager;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.JsonUtil;
import unnamed.MediaFileUtil;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

public class ScanActivity extends BaseActivity<ActivityScanBinding> implements QRCodeView.Delegate {
    /**
     * Tracks the torch state for onFlash; it starts off.
     */
    public boolean flashlightOn;
    /**
     * Read from the intent in initView. It makes handleScanContent parse server JSON instead of
     * calling the resolver API, and makes enterImServer close the URL setting page.
     */
    public boolean scanServer;

    public static void startScanner(Context context) {
        Intent intent = new Intent(context, ScanActivity.class);
        context.startActivity(intent);
    }

    /**
     * Sets the scanServer extra; startScanner leaves it unset, which initView reads as false.
     */
    public static void startScannerForServer(Context context, boolean scanServer) {
        Intent intent = new Intent(context, ScanActivity.class);
        intent.putExtra("scanServer", scanServer);
        context.startActivity(intent);
    }

    @Override
    public void beforeInitView() {
        super.beforeInitView();
        // Inflates only while mBinding is still null, so an existing binding is kept; onStart
        // repeats this guard.
        if (mBinding == null) {
            mBinding = ActivityScanBinding.inflate(getLayoutInflater());
            setContentView(mBinding.getRoot());
        }
    }

    private void onFlash(View view) {
        // Each tap inverts flashlightOn and then opens or closes the light to match.
        if (flashlightOn) {
            flashlightOn = false;
            mBinding.zxing.closeFlashlight();
        } else {
            flashlightOn = true;
            mBinding.zxing.openFlashlight();
        }
    }

    private void onAlbum(View view) {
        // The listener keeps this activity, so a decoded album image is handled like a camera
        // result.
        MediaFileUtil.openAlbum(this, new AlbumResultListener(this));
    }

    private void onClose(View view) {
        finish();
    }

    @Override
    public void onEvent() {
        click(mBinding.flashlightLl, this::onFlash);
        click(mBinding.albumLl, this::onAlbum);
        click(mBinding.close, this::onClose);
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    public boolean isShowActionBar() {
        return false;
    }

    @Override
    public void onScanQRCodeOpenCameraError() {

    }

    @Override
    public void onScanQRCodeSuccess(String result) {
        // An empty result only shows a toast; no restart is scheduled on this path.
        if (TextUtils.isEmpty(result)) {
            ToastHelper.showText(getString(R.string.No_qr_code_found));
            return;
        }
        handleScanContent(result);
        // Server-mode results always open a popup that controls when scanning resumes.
        if (scanServer) {
            return;
        }
        //延迟后重新开始识别
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (isDestroyed()) {
                    return;
                }
                if (mBinding != null && mBinding.zxing != null) {
                    mBinding.zxing.startSpot();
                }
            }
        }, 2000);
    }

    @Override
    public void onCameraAmbientBrightnessChanged(boolean b) {

    }

    /**
     * Sets this activity as the scan delegate, sizes the action bar and limits decoding to QR
     * codes. initView calls it directly and again from the grant callback, so it has to stay safe
     * to repeat.
     */
    public final void init() {
        mBinding.zxing.setDelegate(this);
        setViewHeight(mBinding.llActionBar);
        mBinding.zxing.setType(BarcodeType.ONLY_QR_CODE, null);
    }

    @Override
    public void initView() {
        // Read before the permission request, so handleScanContent already sees the right mode.
        scanServer = getIntent().getBooleanExtra("scanServer", false);
        XXPermissions.with(this)
                .permission("android.permission.CAMERA")
                .request(new OnPermissionCallback() {

                    @Override
                    public void onGranted(List<String> permissions, boolean allGranted) {
                        ScanActivity.this.init();
                    }

                    @Override
                    public void onDenied(List<String> permissions, boolean doNotAskAgain) {
                        // Once the user has blocked further prompts, the system permission page is
                        // opened instead of asking again.
                        if (doNotAskAgain) {
                            ToastHelper.showText(getString(R.string.scan_camera_per_denied_forever));
                            XXPermissions.startPermissionActivity(ScanActivity.this, permissions);
                        } else {
                            ToastHelper.showText(getString(R.string.scan_camera_per_denied));
                        }
                    }
                });
        // Runs without waiting for the permission result, so the view is configured and spotting
        // starts at once.
        init();
        mBinding.zxing.startSpot();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Restarts spotting whenever the activity returns to the foreground.
        mBinding.zxing.startSpot();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Same null guard as beforeInitView, so the camera calls below always have a binding.
        if (mBinding == null) {
            mBinding = ActivityScanBinding.inflate(getLayoutInflater());
            setContentView(mBinding.getRoot());
        }
        // The camera opens here and is closed in onStop, so it is held only while the page is
        // visible.
        mBinding.zxing.startCamera();
        mBinding.zxing.showScanRect();
    }

    @Override
    public void onStop() {
        mBinding.zxing.stopCamera();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        // Releases the scan view before the base activity tears down.
        mBinding.zxing.onDestroy();
        super.onDestroy();
    }

    @SuppressLint("MissingPermission")
    public final void handleScanContent(String pstrResult) {
        Vibrator vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(200);
        if (scanServer) {
            try {
                JSONObject jsonObject = new JSONObject(pstrResult);
                // Type 5 carries a server list: appId and content go to
                // CryptoUtil.decryptServerList. A null entity throws and ends in the catch below,
                // and a missing server list or an empty appId shows the invalid popup.
                if (jsonObject.has("type") && jsonObject.has("appId") && jsonObject.has("content") && jsonObject.getInt("type") == 5) {
                    String appId = jsonObject.getString("appId");
                    String content = jsonObject.getString("content");
                    IMServerListEntity entity = CryptoUtil.decryptServerList("ScanActivity", appId, content);
                    if (TextUtils.isEmpty(appId) || entity.getImServers() == null) {
                        showInvalidPopup();
                    } else {
                        showJoinServerWithEntity(appId, entity);
                    }
                } else if (jsonObject.has("type") && jsonObject.has("appId") && jsonObject.has("content") &&
                        ((jsonObject.getInt("type") == 4) || (jsonObject.getInt("type") == 1)) && "zim".equals(jsonObject.getString("appId"))) {
                    // Types 4 and 1 also need appId equal to "zim", and their content is passed
                    // through LatM.dq. Type 1 uses that output as the server id for
                    // showJoinServerRacing, while type 4 parses it as JSON and takes its appKey
                    // field.
                    String content = jsonObject.getString("content");
                    String appKey = LatM.getInstance().dq(this, content);
                    if (jsonObject.getInt("type") == 1) {
                        showJoinServerRacing(appKey);
                    } else {
                        // Output that is not JSON throws here and ends in the invalid popup.
                        JSONObject result = new JSONObject(appKey);
                        if (result.has("appKey")) {
                            showJoinServer(result.getString("appKey"));
                        } else {
                            showInvalidPopup();
                        }
                    }
                } else {
                    // Any other type, or any missing key, counts as invalid.
                    showInvalidPopup();
                }
            } catch (Exception e) {
                // Any parse or lookup error, such as a non-numeric type, shows the invalid popup
                // instead of crashing the page.
                e.printStackTrace();
                showInvalidPopup();
            }

            return;
        }
        requestQrResolve(pstrResult);
    }

    /**
     * Sends the scanned text to the resolver API together with the stored user's uid, or an empty
     * uid when no user info is stored. The code in the response then picks the handler.
     */
    public final void requestQrResolve(String pstrResult) {
        QrCodeResolverApi api = new QrCodeResolverApi();
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();
        api.setContent(pstrResult)
                .setUserUid(userInfo == null ? "" : userInfo.getUserUid());
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<QrCodeResolverApi.Result>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<QrCodeResolverApi.Result> data) {
                if (data.getData() != null) {
                    try {
                        // Codes map as 1 friend, 2 group, 3 PC login, 100 text and 101 URL; any
                        // other code is ignored without a toast.
                        int type = data.getData().getCode();
                        if (type == 1) {
                            handleFriendQr(data.getData());
                        } else if (type == 2) {
                            handleGroupQr(data.getData());
                        } else if (type == 100) {
                            handleTextQr(data.getData());
                        } else if (type == 101) {
                            handleUrlQr(data.getData());
                        } else if (type == 3) {
                            handlePcLoginQr(data.getData());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        ToastHelper.showRes(R.string.qr_parse_error);
                    }
                } else {
                    ToastHelper.showRes(R.string.qr_parse_error);
                }
            }

            @Override
            public void onFail(Exception e) {
                // Only a ResultException whose HTTP data code is 50005 shows the timeout popup;
                // every other failure gets the parse-error toast.
                if (e instanceof ResultException && ((ResultException) e).getHttpData().getCode() == 50005) {
                    showScanTimeoutPopup();
                    return;
                }
                ToastHelper.showRes(R.string.qr_parse_error);
            }
        });
    }

    public final void handleTextQr(QrCodeResolverApi.Result result) {
        // Each handler below opens its target page and then finishes the scanner.
        ScanTextActivity.startText(this, result.getData());
        finish();
    }

    public final void handleUrlQr(QrCodeResolverApi.Result result) {
        WebViewActivity.startWithContent(this, 1, result.getData());
        finish();
    }

    public final void handlePcLoginQr(QrCodeResolverApi.Result result) {
        // The result data is a JSON string that Gson parses into the device uuid and key the login
        // page needs.
        QrCodeResolverApi.PcLoginData data = JsonUtil.getGson().fromJson(result.getData(), QrCodeResolverApi.PcLoginData.class);
        ScanLoginActivity.startLogin(this, data.getDeviceUuid(), data.getEwmKey());
        finish();
    }

    public final void handleFriendQr(QrCodeResolverApi.Result result) {
        LogUtils.dTag("ScanActivity", "handleFriendQr: data=" + result.getData());
        QrCodeResolverApi.FriendData data = JsonUtil.getGson().fromJson(result.getData(), QrCodeResolverApi.FriendData.class);
        // The contact page is opened by class name through ActivityRouter, with the friend's uid
        // as userId.
        Intent intent = ActivityRouter.createIntent("com.lorbedor.imsdk.contact.activity.ContactDetailActivity");
        intent.putExtra("userId", data.getUserInfo().getUid());
        startActivity(intent);

        finish();
    }

    public final void handleGroupQr(QrCodeResolverApi.Result result) {
        QrCodeResolverApi.GroupData data = JsonUtil.getGson().fromJson(result.getData(), QrCodeResolverApi.GroupData.class);
        // Only groupStatus 1 navigates. A member goes to the group chat with its id, name and
        // avatar, and a non-member goes to the group profile with the whole data object. Other
        // statuses open nothing and leave the scanner open.
        if (data.getGroupInfo().getGroupStatus() == 1) {
            Intent intent;
            if (data.isOnGroup()) {
                intent = ActivityRouter.createIntent("com.lorbedor.im.chat.GroupChatActivity");
                intent.putExtra("chatId", data.getGroupInfo().getGid());
                intent.putExtra("chatName", data.getGroupInfo().getgName());
                intent.putExtra("chatAvatar", data.getGroupInfo().getAvatar());
            } else {
                intent = ActivityRouter.createIntent("com.lorbedor.im.chat.GroupProfileActivity");
                intent.putExtra("groupInfo", data);
            }
            startActivity(intent);
            finish();
        } else {
            data.getGroupInfo().getGroupMemberCount();
        }
    }

    public final void showJoinServer(String appKey) {
        // The three join variants differ only in what they pass on: this one passes no server list
        // and boot false, the entity variant its list and false, and the racing variant no list
        // and true.
        String str = getString(R.string.join_server_content_template, appKey);
        showConfirmPopup(str, appKey, null, false);
    }

    public final void showJoinServerWithEntity(String appKey, IMServerListEntity entity) {
        String str = getString(R.string.join_server_content_template, appKey);
        showConfirmPopup(str, appKey, entity, false);
    }

    public final void showJoinServerRacing(String appKey) {
        String str = getString(R.string.join_server_content_template, appKey);
        showConfirmPopup(str, appKey, null, true);
    }

    public final void showConfirmPopup(String content, String enterpriseId, IMServerListEntity entity, boolean boot) {
        // Spotting stays stopped while the popup is open. Cancel restarts it, and confirm hands
        // control to JoinServerConfirmListener, whose callbacks restart it on failure.
        mBinding.zxing.stopSpot();
        CustomRightBluePopup confirm = new CustomRightBluePopup(this, getResources().getString(R.string.join_server), content);
        // Touching outside cannot dismiss the popup, so the user has to choose confirm or cancel.
        new XPopupBuilder.Builder(this).dismissOnTouchOutside(false).asCustom(confirm).show();
        confirm.setOnConfirmClickListener(new JoinServerConfirmListener(this, enterpriseId, boot, entity));
        confirm.setOnCancelClickListener(() -> mBinding.zxing.startSpot());
    }

    public final void showInvalidPopup() {
        // Spotting stops now and restarts from onDismiss, so the scanner stays paused until the
        // tip is closed.
        mBinding.zxing.stopSpot();
        TipsPopup confirm = new TipsPopup(this, getResources().getString(R.string.qr_invalid_title), getResources().getString(R.string.qr_invalid_tip));
        new XPopupBuilder.Builder(this).dismissOnTouchOutside(false).setPopupCallback(new BasePopupListener() {
            @Override
            public void onDismiss(BasePopupView p) {
                mBinding.zxing.startSpot();
            }
        }).asCustom(confirm).show();
    }

    public final void showScanTimeoutPopup() {
        // Same pause-and-resume pattern as showInvalidPopup, but with the timeout message.
        mBinding.zxing.stopSpot();
        TipsPopup confirm = new TipsPopup(this, getResources().getString(R.string.qr_invalid_title), getResources().getString(R.string.scan_qr_timeout));
        new XPopupBuilder.Builder(this).dismissOnTouchOutside(false).setPopupCallback(new BasePopupListener() {
            @Override
            public void onDismiss(BasePopupView p) {
                mBinding.zxing.startSpot();
            }
        }).asCustom(confirm).show();
    }

    /**
     * Final step for both join callbacks. It dereferences getConfigInfo(), so the boot info must
     * carry a config before this is called.
     */
    public final void enterImServer(String enterpriseId, boolean directConnect, BootInfo data) {
        AppConfig.getInstance().setEnterpriseId(enterpriseId);
        AppConfig.getInstance().setDirectConnect(directConnect);
        AppConfig.getInstance().saveBootInfo(data);
        // The helper is reset before the new base URL is set, so later requests go to the joined
        // server.
        HttpRequestHelper.reset();
        HttpRequestHelper.setBaseUrl(this, data.getConfigInfo().getUrl());
        EnterpriseManager.getInstance().updateUrl(data.getConfigInfo().getUrl());
        AppConfig.getInstance().setSendInterval(data.getConfigInfo().getGroupMessageInterval());
        LoganExtInfoUtil.bindLoganExtInfo();
        if (scanServer) {
            //关闭地址设置页面
            Activity activity;
            List<Activity> activities = ActivityUtils.getActivityList();
            // Stops at the first activity whose simple class name is UrlSettingActivity; an error
            // on one entry is logged and the loop goes on.
            for (int i = 0; i < activities.size(); i++) {
                try {
                    activity = activities.get(i);
                    String activityName = activity.getClass().getSimpleName();
                    if ("UrlSettingActivity".equals(activityName)) {
                        activity.finish();
                        break;
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // The SDK config gets the same direct-connect flag as AppConfig before TCP connects with
        // the primary address and the list.
        SdkManager.getInstance().getConfig().setDirectConnect(directConnect);
        SdkManager.getInstance().connectTcp(data.getTcpAddress(), data.getTcpList());
        // The login page is opened by class name, and this scanner finishes so that back does not
        // return to it.
        startActivity(ActivityRouter.createIntent("com.lorbedor.login.activity.LoginActivity"));
        finish();
    }

}
