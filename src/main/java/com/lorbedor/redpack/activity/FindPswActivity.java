/*
 * Lets a user set a new numeric payment password after proving identity by account password, email
 * code or phone code, chosen by the "pageType" extra that launch() writes. The email and phone
 * modes first request a code through sendVerifyCode, gated either by the native VerifyCodeDialog
 * (captchaType "2") or by a WebView captcha page (captchaType "3" or "4"), and then start a resend
 * countdown. Captcha failures drop captchaType to "2", while onSendCodeClick restores the
 * boot-configured web type when that type is "3" or "4". So captchaType, defaultCaptchaType and
 * retryCount together decide which gate the next request uses. Submitting fetches a key from
 * EncryptApi, passes it with the password to LatM, posts UpdatePayPasswordApi and finishes the
 * activity on success.
 */
package com.lorbedor.redpack.activity;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.CountDownTimer;
import android.text.InputType;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.quickweb.WebBean;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityFindPswBinding;
import com.lorbedor.redpack.api.SendVerifyCodeApi;
import com.lorbedor.redpack.api.UpdatePayPasswordApi;

import unnamed.SdkManager;
import unnamed.HttpRequestHelper;
import unnamed.GenericTypeHolder;
import unnamed.VerifyCodeDialog;
import unnamed.ImLogger;
import unnamed.AppConfig;
import unnamed.ErrorCodeMapper;
import unnamed.CaptchaJsBridge;
import unnamed.HttpCallback;
import unnamed.ToastHelper;

public class FindPswActivity extends BaseActivity<ActivityFindPswBinding> {

    /**
     * Length of the resend countdown started by startCountDown, in milliseconds; 60000 with a 1000
     * ms interval gives one tick per second for 60 seconds.
     */
    public long countDownMillis = 60000;
    /**
     * 1 通过账号修改；2 通过邮箱修改；3 通过手机修改
     */
    private int pageType = 3;
    private String account;
    private String region = "";
    /**
     * Created on first use by showVerifyDialog and reused for every later request, so its listener
     * is attached only once.
     */
    private VerifyCodeDialog verifyDialog;
    private CountDownTimer sendCodeTimer;

    /**
     * "2" selects the native VerifyCodeDialog, while "3" and "4" select a web captcha page in
     * showCaptchaWebDialog. It starts at "2" and falls back to "2" after any captcha failure.
     */
    private String captchaType = "2";
    /**
     * The captcha type from boot config, kept so that a fallback to "2" can be undone on the next
     * send click. It stays null when no boot config is available, and onSendCodeClick then keeps
     * the current type.
     */
    private String defaultCaptchaType;
    /**
     * Counts 51002 failures of the send-code request since the last reset in onSendCodeClick; when
     * it reaches 2 the flow switches to the native dialog.
     */
    private int retryCount = 0;
    /**
     * 30-second load timeout for the type "3" captcha page; a new timer replaces this one each
     * time showCaptchaWebDialog runs.
     */
    private CountDownTimer webTimeoutTimer;

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_wallet_verify_title));

        // A missing pageType extra falls back to phone mode (3). The account and region extras are
        // null when absent, which replaces the "" initializer of region.
        pageType = getIntent().getIntExtra("pageType", 3);
        account = getIntent().getStringExtra("userAccount");
        region = getIntent().getStringExtra("userRegion");

        mBinding.inputPass.setHint(getString(R.string.mine_wallet_pay_psw));
        // Both password fields accept digits only, in line with the six-digit limit checked in
        // submitNewPassword.
        mBinding.inputPass.getEditText().setInputType(
                InputType.TYPE_CLASS_NUMBER
        );
        mBinding.inputPass.setHintColor(getResources().getColor(R.color.color_cccccc_666666));

        mBinding.inputPassConfirm.setHint(getString(R.string.mine_wallet_pay_psw_sure));
        mBinding.inputPassConfirm.getEditText().setInputType(
                InputType.TYPE_CLASS_NUMBER
        );
        mBinding.inputPassConfirm.setHintColor(getResources().getColor(R.color.color_cccccc_666666));


        // Each mode reveals only its own inputs. Mode 1 shows the account and account-password
        // rows with no code row, and modes 2 and 3 show the code row plus the email field or the
        // region and phone fields. The cursor is moved to the end of the prefilled text.
        switch (pageType) {
            case 1:
                mBinding.tvTitle.setText(R.string.mine_wallet_verify_by_account_title);
                mBinding.tvTips.setText(R.string.mine_wallet_verify_by_account_tips);

                mBinding.etAccount.setVisibility(View.VISIBLE);

                mBinding.llPassword.setVisibility(View.VISIBLE);
                mBinding.etPsw.setHint(this.getString(R.string.mine_wallet_account_psw_hint));
                mBinding.etAccount.setText(account);
                mBinding.etAccount.setSelection(mBinding.etAccount.getText().toString().length());
                break;
            case 2:
                mBinding.tvTitle.setText(R.string.mine_wallet_verify_by_email_title);
                mBinding.tvTips.setText(R.string.mine_wallet_verify_by_email_tips);

                mBinding.etMail.setVisibility(View.VISIBLE);

                mBinding.verificationCodeLl.setVisibility(View.VISIBLE);
                mBinding.etMail.setText(account);
                mBinding.etMail.setSelection(mBinding.etMail.getText().toString().length());
                break;
            case 3:
                mBinding.tvTitle.setText(R.string.mine_wallet_verify_by_phone_title);
                mBinding.tvTips.setText(R.string.mine_wallet_verify_by_phone_tips);

                mBinding.areaEtPhone.setVisibility(View.VISIBLE);

                mBinding.verificationCodeLl.setVisibility(View.VISIBLE);
                mBinding.tvPhoneCode.setText(region);
                mBinding.etPhone.setText(account);
                mBinding.etPhone.setSelection(mBinding.etPhone.getText().toString().length());
                break;
        }

        // An empty captcha version from boot config falls back to "2". Without boot config,
        // captchaType stays "2" and defaultCaptchaType stays null.
        BootInfo bootInfo = AppConfig.getInstance().getBootInfo();
        if (bootInfo != null && bootInfo.getConfigInfo() != null) {
            captchaType = bootInfo.getConfigInfo().getCaptchaVersion();
            if (TextUtils.isEmpty(captchaType)) {
                captchaType = "2";
            }
            defaultCaptchaType = captchaType;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Stops the resend countdown so its ticks do not update the binding after the activity is
        // destroyed.
        if (sendCodeTimer != null) {
            sendCodeTimer.cancel();
        }
    }

    @Override
    public void onEvent() {
        click(mBinding.sendCodeBtn, this::onSendCodeClick);
        click(mBinding.tvSure, this::onSureClick);
    }

    private void onSendCodeClick(View view) {
        // Only a web default ("3" or "4") is restored here, which undoes an earlier fallback to
        // "2" and gives the web captcha a fresh pair of attempts.
        if ("4".equals(defaultCaptchaType)
                || "3".equals(defaultCaptchaType)) {
            captchaType = defaultCaptchaType;
            retryCount = 0;
        }

        if ("2".equals(captchaType)) { // 使用Android密盾二步验证
            showVerifyDialog();
        } else { // 使用网页二步验证
            showCaptchaWebDialog(false);
        }
    }

    private void onSureClick(View view) {
        submitNewPassword();
    }

    /**
     * 提交新密码
     */
    private void submitNewPassword() {
        String psw = mBinding.inputPass.getPassword();
        String confirmPsw = mBinding.inputPassConfirm.getPassword();
        String code = mBinding.etVerificationCode.getText().toString();

        // Account mode (1) proves identity with the account password instead of a code, so only
        // modes 2 and 3 require a code.
        if (pageType != 1 && TextUtils.isEmpty(code)) {
            ToastHelper.showRes(R.string.register_mode_verification_code);
            return;
        }

        if (TextUtils.isEmpty(psw)) {
            ToastHelper.showText(getString(R.string.mine_wallet_pay_psw));
            return;
        }

        if (TextUtils.isEmpty(confirmPsw)) {
            ToastHelper.showText(getString(R.string.mine_wallet_pay_psw_sure));
            return;
        }

        // Rejects passwords longer than six digits, so "1234567" is refused; shorter passwords
        // pass this check.
        if (psw.length() > 6) {
            ToastHelper.showText(getString(R.string.wallet_psd_input_six_pay_psd));
            return;
        }

        if (!psw.equals(confirmPsw)) {
            ToastHelper.showText(getString(R.string.hint_error_pass));
            return;
        }

        //获取对称密钥：
        EncryptApi encryptApi = new EncryptApi();
        // The key from EncryptApi is handed to the reset method for the current mode. A pageType
        // other than 1, 2 or 3 sends nothing further.
        HttpRequestHelper.get(this, encryptApi, new HttpCallback<HttpData<String>>(
                new GenericTypeHolder<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> response) {
                switch (pageType) {
                    case 1:
                        resetPasswordByAccount(response.getData());
                        break;
                    case 2:
                        resetPasswordByEmail(response.getData());
                        break;
                    case 3:
                        resetPasswordByPhone(response.getData());
                        break;
                    default:
                        break;
                }
            }
        });
    }

    /**
     * 重置按手机修改支付密码
     */
    private void resetPasswordByPhone(String encryptKey) {
        String payPw = mBinding.inputPass.getPassword();
        String phone = mBinding.etPhone.getText().toString();
        String code = mBinding.etVerificationCode.getText().toString();

        // The key is prepended to the plain password before LatM encodes it. The same key is also
        // set on the request through setEncryptKey.
        String encyPayPw = LatM.getInstance().ep(this, encryptKey + payPw);

        UpdatePayPasswordApi updatePayPasswordApi = new UpdatePayPasswordApi()
                .setEncryptKey(encryptKey)
                .setPhoneVerification(new UpdatePayPasswordApi.PhoneVer(phone, code))
                .setChannel(pageType)
                .setPayPw(encyPayPw)
                .setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid());

        submitPasswordUpdate(updatePayPasswordApi);
    }

    /**
     * 重置按邮箱修改支付密码
     */
    private void resetPasswordByEmail(String encryptKey) {
        String payPw = mBinding.inputPass.getPassword();
        String email = mBinding.etMail.getText().toString();
        String code = mBinding.etVerificationCode.getText().toString();

        String encyPayPw = LatM.getInstance().ep(this, encryptKey + payPw);

        // Besides the email code, the request also carries a PsdVer built from the same key and
        // the encoded payment password.
        UpdatePayPasswordApi updatePayPasswordApi = new UpdatePayPasswordApi()
                .setEncryptKey(encryptKey)
                .setEmailVerification(new UpdatePayPasswordApi.EmailVer(email, code))
                .setPasswordVerification(new UpdatePayPasswordApi.PsdVer(encryptKey, encyPayPw))
                .setChannel(pageType)
                .setPayPw(encyPayPw)
                .setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid());

        submitPasswordUpdate(updatePayPasswordApi);
    }

    /**
     * 重置按账号修改支付密码
     */
    private void resetPasswordByAccount(String encryptKey) {
        String payPw = mBinding.inputPass.getPassword();
        String accountPw = mBinding.etPsw.getPassword();

        // Account mode fetches a second key. The first one (encryptKey) encodes the new payment
        // password, and the second one (serverEncpKey) encodes the account password for PsdVer.
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(
                new GenericTypeHolder<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> response) {
                // A missing key is routed to onFail, so the callback's failure handling runs
                // instead of encoding with null.
                if (response == null || response.getData() == null) {
                    onFail(new IllegalArgumentException("data.getData() is null"));
                    return;
                }

                String serverEncpKey = response.getData();
                String encyPayPw = LatM.getInstance().ep(FindPswActivity.this, encryptKey + payPw); // payPw secKey
                String encyAccountPw = LatM.getInstance().ep(FindPswActivity.this, serverEncpKey + accountPw); // payPw pwdSecKey

                UpdatePayPasswordApi updatePayPasswordApi = new UpdatePayPasswordApi()
                        .setEncryptKey(encryptKey)
                        .setPasswordVerification(new UpdatePayPasswordApi.PsdVer(serverEncpKey, encyAccountPw))
                        .setChannel(pageType)
                        .setPayPw(encyPayPw)
                        .setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid());

                submitPasswordUpdate(updatePayPasswordApi);
            }
        });
    }

    /**
     * 更新支付密码
     */
    private void submitPasswordUpdate(UpdatePayPasswordApi updatePayPasswordApi) {
        // On success the server message is shown, the loading dialog is hidden and the activity
        // closes. Failures get HttpCallback's own onFail, since it is not overridden here.
        HttpRequestHelper.post(this, updatePayPasswordApi, new HttpCallback<HttpData<String>>(
                new GenericTypeHolder<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> response) {
                ToastHelper.showText(response.getMessage());
                hideDialog();
                finish();
            }
        });
    }

    /**
     * 网页二步验证
     *
     * @param isSecond 是否显示二次验证
     */

    private void showCaptchaWebDialog(boolean isSecond) {
        // The loading indicator stays up until the bridge reports success or onCaptchaFailed runs;
        // both of these call hideDialogForce.
        showLoadingDialog("");
        final Dialog dialog = new Dialog(this);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.dialog_webview);
        Window window = dialog.getWindow();
        if (window != null) {
            window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            window.setGravity(Gravity.CENTER);
            window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            WindowManager.LayoutParams wlp = window.getAttributes();
            wlp.dimAmount = 0.0f;
        }
        WebView webView = dialog.findViewById(R.id.dialogWebView);
        webView.setBackgroundColor(Color.TRANSPARENT);
        WebSettings webSettings = webView.getSettings();
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptEnabled(true);

        // Ticks are ignored and only onFinish matters. After 30 s it fails the captcha with
        // needCancel false, because the timer has already finished.
        webTimeoutTimer = new CountDownTimer(30000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
            }

            @Override
            public void onFinish() {
                ImLogger.log("initWebDialogView()======handle dialog loading time out.");
                onCaptchaFailed(false, dialog);
            }
        };

        // Only type "3" gets the load timeout; a type "4" page stays open without one.
        if (captchaType.equals("3")) {
            webTimeoutTimer.start();
        }

        // Either a page load error or an HTTP error fails the captcha, closes the dialog and
        // cancels the timeout.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                super.onReceivedError(view, errorCode, description, failingUrl);
                ImLogger.log("initWebDialogView()======handle WebView received error. code:" + errorCode + " description:" + description);
                onCaptchaFailed(true, dialog);
            }

            @Override
            public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                super.onReceivedHttpError(view, request, errorResponse);

                ImLogger.log("initWebDialogView()======handle WebView http error. code:" + errorResponse.getStatusCode());
                onCaptchaFailed(true, dialog);
            }
        });
        // The page reaches CaptchaJsBridge under the name "testInterface". On success the timeout
        // is cancelled and the web result goes to sendVerifyCode with an empty code.
        webView.addJavascriptInterface(new CaptchaJsBridge(dialog,
                new CaptchaJsBridge.Callback() {
                    @Override
                    public void onSuccess(WebBean webBean) {
                        hideDialogForce();
                        getWebTimeoutTimer().cancel();

                        sendVerifyCode(webBean, "");
                    }

                    @Override
                    public void onFailed() {
                        onCaptchaFailed(true, dialog);
                    }
                }), "testInterface");

        // ignoreTouch returns false, so touches fall through to the WebView's normal handling.
        webView.setOnTouchListener((v, event) -> {
            return ignoreTouch(v, event);
        });

        // Type "4" loads the first or second page depending on isSecond, which is true only for
        // the retry after a 51002 failure. Type "3" always loads the same page.
        if (captchaType.equals("4")) {
            if (isSecond) {
                webView.loadUrl("file:///android_asset/ali_second.html");
            } else {
                webView.loadUrl("file:///android_asset/ali_first.html");
            }
        } else if (captchaType.equals("3")) {
            webView.loadUrl("file:///android_asset/captcha.html");
        }

        dialog.show();
    }


    /**
     * Closes the captcha dialog and drops captchaType to "2", so the next request uses the native
     * dialog unless onSendCodeClick restores a web default. It also re-enables the send button.
     */
    private void onCaptchaFailed(boolean needCancel, Dialog dialog) {
        if (dialog != null && dialog.isShowing()) {
            dialog.cancel();
        }
        hideDialogForce();
        captchaType = "2";
        mBinding.sendCodeBtn.setEnabled(true);
        ToastHelper.showRes(R.string.contact_verification_fail);
        // needCancel is false only when this is called from the timer's own onFinish.
        if (needCancel) {
            webTimeoutTimer.cancel();
        }

    }

    private static boolean ignoreTouch(View v, MotionEvent event) {
        return false;
    }

    private CountDownTimer getWebTimeoutTimer() {
        return webTimeoutTimer;
    }

    /**
     * 发送验证码
     */
    private void sendVerifyCode(WebBean webBean, String code) {
        SendVerifyCodeApi api = new SendVerifyCodeApi();

        SendVerifyCodeApi.CaptchaParamBean captchaParamBean = new SendVerifyCodeApi.CaptchaParamBean();

        // With a web result, type "4" sends the page's data field and type "3" sends the ticket
        // and randstr. From the native dialog webBean is null, and only the code set below fills
        // the parameters.
        if (webBean != null) {
            if (captchaType.equals("4")) { // 使用联动验证码
                captchaParamBean.setCaptchaVerifyParam(webBean.getData());
            } else if (captchaType.equals("3")) { // 使用验证码二步验证
                captchaParamBean.setTicket(webBean.getTicket());
                captchaParamBean.setRandstr(webBean.getRandstr());
            }
        }

        // An empty email or phone stops here, before the button is disabled. Account mode (1) sets
        // no channel type.
        if (pageType == 2) { // 根据邮箱验证
            if (TextUtils.isEmpty(mBinding.etMail.getText().toString())) {
                ToastHelper.showRes(R.string.email_empty_tip);
                return;
            }
            api.setChannelType(2);
        } else if (pageType == 3) { // 根据手机号验证
            if (TextUtils.isEmpty(mBinding.etPhone.getText().toString())) {
                ToastHelper.showRes(R.string.phone_empty_tip);
                return;
            }
            api.setChannelType(3);
        }

        if (!TextUtils.isEmpty(code)) {
            captchaParamBean.setCode(code);
        }
        api.setCaptchaParam(captchaParamBean);
        api.setUserUid(SdkManager.getInstance().getCurrentUser().getUserUid());

        // The button stays disabled until a failure re-enables it, one of the three listed codes
        // does, or the countdown ends.
        mBinding.sendCodeBtn.setEnabled(false);

        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<HttpData<String>>()) {
            @Override
            public void onSucceed(HttpData<String> response) {
                // For these three codes the mapped message is shown and the button is re-enabled
                // without a countdown. Any other successful response starts the countdown.
                if (response.getCode() == 40015
                        || response.getCode() == 40029
                        || response.getCode() == 40030) { // 三种情况之一
                    ToastHelper.showText(ErrorCodeMapper.getInstance().getMessage(response.getCode(), response.getMessage()));
                    mBinding.sendCodeBtn.setEnabled(true);
                    return;
                }
                // 不管二步验证状态是否成功，都开始等待60s
                startCountDown();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);

                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    int httpCode = resultException.getHttpData().getCode();

                    // 51002 retries the web captcha once. The first failure makes retryCount 1 and
                    // reopens the page with isSecond true; the second makes it 2 and switches to
                    // the native dialog. 51006 and 450010 switch straight to the native dialog.
                    if (httpCode == 51002) {
                        retryCount++;
                        if (retryCount < 2) { // 重试网页二步验证
                            showCaptchaWebDialog(true);
                        } else { // 切换成Android图形验证
                            captchaType = "2";
                            showVerifyDialog();
                        }
                    } else if (httpCode == 51006
                            || httpCode == 450010) {
                        captchaType = "2";
                        showVerifyDialog();
                    }
                }

                // Runs for every failure, so the button becomes usable again whichever branch ran
                // above.
                mBinding.sendCodeBtn.setEnabled(true);
            }
        });
    }

    /**
     * 显示安卓密盾
     */
    private void showVerifyDialog() {
        // The dialog keeps the user uid that was read when it was first created.
        if (verifyDialog == null) {
            String userUid = SdkManager.getInstance().getCurrentUser().getUserUid();
            verifyDialog = new VerifyCodeDialog(this, userUid, this, 4);
            verifyDialog.setOnListener(new VerifyCodeDialog.OnVerifyListener() {
                @Override
                public void onVerified(String code) {
                    // The verified code goes to sendVerifyCode with no web result, so only setCode
                    // fills the captcha parameters.
                    sendVerifyCode(null, code);
                }

                @Override
                public void onCancel() {

                }
            });
        }
        // The dialog is not shown over an activity that is already finishing.
        if (!isFinishing()) {
            verifyDialog.show();
        }
    }

    /**
     * 发送验证码后得计数器
     */
    private void startCountDown() {
        // Each tick shows the remaining whole seconds; for example, 45300 ms left gives 45300 /
        // 1000 = 45. onFinish restores the button text and enables it again.
        sendCodeTimer = new CountDownTimer(countDownMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.sendCodeBtn.setText(
                        StringUtils.getString(R.string.login_enter_get_verify_again,
                                (millisUntilFinished / 1000L))
                );
            }

            @Override
            public void onFinish() {
                mBinding.sendCodeBtn.setEnabled(true);
                mBinding.sendCodeBtn.setText(R.string.login_enter_get_verify);
            }
        }.start();
    }

    /**
     * Writes the three extras that initView reads. pageType should be 1, 2 or 3 to match
     * initView's switch.
     */
    public static void launch(Context context, int pageType, String account, String region) {
        Intent intent = new Intent(context, FindPswActivity.class);
        intent.putExtra("pageType", pageType);
        intent.putExtra("userAccount", account);
        intent.putExtra("userRegion", region);
        context.startActivity(intent);
    }
}
