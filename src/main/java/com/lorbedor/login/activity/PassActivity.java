/*
 * Drives the second login step for an account passed in by intent. The user signs in either with a
 * password or with a one-time code sent to them, and toggleLoginMode switches between the two.
 * Password login first fetches a key from EncryptApi, then loginWithEncrypted sends the password
 * transformed with that key; code login sends the typed code directly. When the server asks for a
 * captcha, the flow shows either an in-page text captcha (channel "2") or a WebView dialog whose
 * page reports back through a JavaScript bridge (channels "3" and "4"), and repeated failures fall
 * back to channel "2". The fields captchaChannel, loginChannel, sendChannel, captchaRequired and
 * the two retry counters carry this state between request callbacks, button handlers and dialogs.
 * On success the token and login info are stored, the activity listener is notified and all
 * activities are finished; ban responses instead open a dialog offering to request a forced
 * offline.
 */
package com.lorbedor.login.activity;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.EditText;
import android.widget.LinearLayout;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.ApplyForceOfflineApi;
import com.lorbedor.base.http.api.CreateTextVerCodeApi;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.base.quickweb.WebBean;
import com.lorbedor.base.racing.models.BootInfo;
import com.lorbedor.base.view.custom.PointerPasswordTransformationMethod;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityPassBinding;
import com.lorbedor.login.http.LoginApi;
import com.lorbedor.login.http.SendVerifyCodeApi;

import unnamed.SpStorage;
import unnamed.HttpRequestHelper;
import unnamed.GenericTypeHolder;
import unnamed.DeviceSecurityHelper;
import unnamed.SecondVerifyDialog;
import unnamed.LogHelper;
import unnamed.ImLogger;
import unnamed.AppConfig;
import unnamed.NoSpecialCharFilter;
import unnamed.ErrorCodeMapper;
import unnamed.ConfirmDialog;
import unnamed.HttpCallback;
import unnamed.ToastHelper;
import unnamed.EditTextWatcher;
import unnamed.CallbackRegistry;
import unnamed.WebCallbackBridge;

public class PassActivity extends BaseActivity<ActivityPassBinding> {

    // 倒计时
    public CountDownTimer verifyTimer;
    // 是否为密码连
    public boolean passwordMode = true;
    /**
     * Area code from the intent; it is sent with requests only when loginType is 3.
     */
    public String countryCode = null;
    /**
     * Read from the intent with default 1; every request maps it to 3 or 2, and to 1 for any other
     * value.
     */
    public int loginType;
    /**
     * Created lazily by showSecondVerifyDialog and reused for later calls.
     */
    public SecondVerifyDialog verifyDialog;
    /**
     * Built on the first ban response and reused afterwards, so its message text stays the one
     * from the first ban shown.
     */
    public ConfirmDialog forceOfflineDialog;
    public String account;
    /**
     * Captcha channel from boot config, limited to "1" through "4" with "2" as default; when it is
     * "1", the captcha fallback branches in the failure handlers are skipped.
     */
    public String captchaChannel="2";
    /**
     * Times out the web captcha page after 30 seconds; it is only started for channel "3".
     */
    public CountDownTimer webTimeoutTimer;
    /**
     * Set when a login failure with code 50002 or 40064 asks for a captcha, and cleared on any
     * successful login response; submitLogin and toggleLoginMode read it.
     */
    public boolean captchaRequired=false;
    /**
     * Channel used when sending a verification code; it starts equal to captchaChannel and drops
     * to "2" after web captcha failures.
     */
    public String sendChannel="2";
    /**
     * Channel used for password login; it starts equal to captchaChannel and drops to "2" after
     * web captcha failures or a 51006 response.
     */
    public String loginChannel="2";
    /**
     * Counts 51002 failures when sending a code; it is reset to 0 each time the code button starts
     * a web captcha.
     */
    public int sendRetryCount=0;
    /**
     * Counts 51002 failures on password login; the second one switches loginChannel to the text
     * captcha.
     */
    public int loginRetryCount=0;

    /**
     * Stops the resend countdown if one was started; onDestroy calls this so the timer's ticks no
     * longer update the button after the activity is destroyed.
     */
    public final void cancelTimer() {
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }

    @Override
    public void beforeInitView() {
        setFitSystemWindow(true);
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra("account");
        countryCode = getIntent().getStringExtra("countryCode");
        loginType = getIntent().getIntExtra("loginType", 1);
        // passExit defaults to true; when it is false and loginType is not 1, only code login is
        // offered.
        boolean passExit = getIntent().getBooleanExtra("passExit", true);
        mBinding.etPass.setBackground(null);
        mBinding.etPass.setHint(getString(R.string.hint_set_pass));
        mBinding.etPass.getEditText().setHintTextColor(ColorUtils.getColor(R.color.color_cccccc_666666));
        // Caps the password at 16 characters and runs NoSpecialCharFilter on each edit.
        mBinding.etPass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter
                (16), new NoSpecialCharFilter()});
        // The cast assumes the EditText sits inside a LinearLayout; the 8dp start margin only
        // takes effect once the params are written back.
        LinearLayout.LayoutParams layoutParams= (LinearLayout.LayoutParams) mBinding.etPass.getEditText().getLayoutParams();
        layoutParams.setMarginStart(SizeUtils.dp2px(8));
        mBinding.etPass.getEditText().setLayoutParams(layoutParams);
        BootInfo bootInfo= AppConfig.getInstance().getBootInfo();
        // Without boot config info, captchaChannel keeps its default "2"; an empty or unknown
        // value is also reset, e.g. "5" becomes "2".
        if (null!=bootInfo && null!=bootInfo.getConfigInfo()){
            captchaChannel = bootInfo.getConfigInfo().getCaptchaChannel();
            if(TextUtils.isEmpty(captchaChannel)){
                captchaChannel="2";
            }else {
                if(!("1".equals(captchaChannel) || "2".equals(captchaChannel) || "3".equals(captchaChannel) || "4".equals(captchaChannel))){
                    captchaChannel = "2";
                }
            }
        }
        // Both per-flow channels start from the normalized value and can later diverge, because
        // each flow falls back on its own.
        sendChannel=captchaChannel;
        loginChannel=captchaChannel;
        // The area switch shows only when loginType is not 1 and passExit is true; e.g. loginType
        // 3 with passExit false hides it.
        mBinding.areaChange.setVisibility(loginType == 1 || loginType != 1 && !passExit ? View.GONE : View.VISIBLE);
        //只能用验证码登录
        if (loginType != 1 && !passExit) {
            // passwordMode starts true, so one toggle here opens the screen in code-login mode.
            toggleLoginMode();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        cancelTimer();
    }

    @Override
    public void onEvent() {
        EditText editText = mBinding.etPass.getEditText();
        if (null != editText) {
            // EditTextWatcher gets the field it watches; the focus listener swaps the outline
            // drawable of the password area.
            editText.addTextChangedListener(new EditTextWatcher(editText));
            editText.setOnFocusChangeListener((v, hasFocus) -> updatePassFocusBackground(v, hasFocus));
        }
        //安全输入
        applyPasswordMask();

        // Both fields re-check the next button on every edit, so it stays enabled only while the
        // active mode's field is non-empty.
        mBinding.etPass.setInputChangeListener(s -> onPassInputChanged(s));
        //验证码登录状态
        mBinding.etVerify.setOnFocusChangeListener((v, hasFocus) -> updateVerifyFocusBackground(v, hasFocus));

        mBinding.etVerify.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                updateNextButtonState();
            }
        });
        //忘记密码
        click(mBinding.btForget, v -> onForgetClicked(v));

        //验证码登录请求验证码
        ClickUtils.applySingleDebouncing(mBinding.btVerify, v -> onVerifyClicked(v));
        //密码登录和验证码登录切换
        click(mBinding.btChange, v -> onChangeClicked(v));
        //刷新登录图形验证码
        ClickUtils.applySingleDebouncing(mBinding.changeCode, v -> onChangeCodeClicked(v));
        //刷新登录图形验证码
        ClickUtils.applySingleDebouncing(mBinding.imCode, v -> onCaptchaClicked(v));
        //登录
        ClickUtils.applySingleDebouncing(mBinding.btNext, v -> onNextClicked(v));
        // Opens the keyboard on whichever field matches passwordMode at the moment this runs.
        KeyboardUtils.showSoftInput(passwordMode ? mBinding.etPass.getEditText() : mBinding.etVerify);
    }


    /**
     * 密码登录，App层加密
     * <p>
     *
     */
    public final void loginWithPassword(String pass,WebBean webBean) {
        // Requests a fresh key before each password attempt; loginWithEncrypted runs only when the
        // response carries data, and webBean, if a web captcha produced one, is passed on
        // unchanged. A request failure re-enables the next button that submitLogin disabled.
        HttpRequestHelper.requestRaw(this,new EncryptApi(),new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                setNextEnabled(true);
            }

            @Override
            public void onSucceed(HttpData<String> result) {
                // A response without data only shows a retry toast.
                if (null != result&&null!=result.getData()) {
                    String encrypt=result.getData();
                    loginWithEncrypted(pass, encrypt,webBean);
                }else {
                    ToastHelper.show(R.string.login_failed_retry);
                }
            }
        });
    }

    /**
     * 验证码登录
     * <p>
     *
     * @param verifyCode 验证码
     */
    public final void loginWithVerifyCode2(String verifyCode) {
        // Code login sends type 2 with the typed code and no captcha data; the area code is
        // included only for loginType 3.
        HttpRequestHelper.request(this,new LoginApi(false).setLoginInfo(account)
                        .setLoginType(loginType == 3 ? 3 : (loginType == 2 ? 2 : 1))
                        .setType(2)
                        .setCode(verifyCode)
                        .setAreaCode(loginType == 3 ? countryCode : null),
                new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<LoginModel> result) {
                        // Re-enabled first so the button works again whether or not data is
                        // present.
                        setNextEnabled(true);
                        LoginModel loginModel = result.getData();
                        //登录成功
                        if (loginModel != null) {
                            //储存token
                            SpStorage.getInstance().put("token", loginModel.getToken());
                            // After the token is saved, login info and the last account are
                            // recorded; the listener then receives an empty string because no
                            // password was used, and all activities are finished.
                            AppConfig.getInstance().setLoginInfo(loginModel);
                            AppConfig.getInstance().addLastLoginAccount(loginType == 3 ? 3 : (loginType == 2 ? 2 : 1),
                                    account);
                            CallbackRegistry.getInstance().getActivityListener().onResult(PassActivity.this, "");
                            KeyboardUtils.hideSoftInput(PassActivity.this);
                            ActivityUtils.finishAllActivities();
                        } else {
                            // A success without data goes through this callback's own onFail,
                            // which re-enables the button and logs the error.
                            onFail(new IllegalArgumentException("data.getData() is null"));
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        setNextEnabled(true);
                        super.onFail(e);
                        LogHelper.error("PassActivity----------loginWithVerifyCode()----------onFail()-----" + e.getLocalizedMessage());
                    }
                });
    }
    /**
     * 密码登录，App层加密
     *
     * @param loginPass 明文密码
     */
    public final void loginWithEncrypted(String loginPass, String encryptKey,WebBean webBean) {
        // The key is prepended to the plain password and the combined string is passed to LatM's
        // ep; its result is sent as the password along with the key itself.
        String encryptPass=LatM.getInstance().ep(this,encryptKey+loginPass);
        LoginApi api;
        // With channel "1" the request is built with true and never carries a typed captcha or a
        // web result; otherwise the flag is true only for web channels "3" and "4".
        if("1".equals(captchaChannel)){
             api= new LoginApi(true);
        }else {
            api= new LoginApi("4".equals(loginChannel) || "3".equals(loginChannel));
            // Any text in the in-page captcha field is sent, even while a web channel is active.
            String failVerifyCode=mBinding.etCode.getText().toString().trim();
            if(!TextUtils.isEmpty(failVerifyCode)){
                api.setLoginFailVerifyCode(failVerifyCode);
            }
            // Channel "4" sends the page's data string and channel "3" sends ticket and randstr;
            // for channel "2" the webBean is ignored.
            if(null!=webBean){
                if(loginChannel.equals("4")){
                    api.setCaptchaVerifyParam(webBean.getData());
                }else if(loginChannel.equals("3")){
                    api.setTicket(webBean.getTicket());
                    api.setRandstr(webBean.getRandstr());
                }
            }
        }
        api.setLoginInfo(account).setLoginType(loginType == 3 ? 3 : (loginType == 2 ? 2 : 1)).
                setUserPw(encryptPass).setEncryptKey(encryptKey).setAreaCode(loginType == 3 ? countryCode : null);

        HttpRequestHelper.request(this,api,new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                            setNextEnabled(true);
                            // Only a ResultException carries a server code; other errors get the
                            // default handling and a captcha refresh.
                            if (e instanceof ResultException) { // 结果异常
                                ResultException resultException = (ResultException) e;
                                switch (resultException.getHttpData().getCode()) {
                                    // Falls back to the text captcha: loginChannel becomes "2" and
                                    // a new captcha is loaded.
                                    case 51006:
                                        if("1".equals(captchaChannel)){
                                            break;
                                        }
                                        loginChannel="2";
                                        mBinding.llCode.setVisibility(View.VISIBLE);
                                        loadCaptcha();
                                        break;
                                    case 50002:
                                    case 40064:
                                        // With channel "1", only 50002 shows a toast and 40064
                                        // stays silent.
                                        if("1".equals(captchaChannel)){
                                            if (50002 == resultException.getHttpData().getCode()) {
                                                ToastHelper.show(e.getMessage());
                                            }
                                            break;
                                        }
                                        // Marks a captcha as needed for the next submit; web
                                        // channels hide the text captcha row because the web
                                        // dialog is used instead.
                                        captchaRequired=true;
                                        if("4".equals(loginChannel) || "3".equals(loginChannel)){
                                            mBinding.llCode.setVisibility(View.GONE);
                                        }else {
                                            mBinding.llCode.setVisibility(View.VISIBLE);
                                            loadCaptcha();
                                        }
                                        // For 40064 on a web channel, submitLogin runs at once,
                                        // and because captchaRequired is now true it opens the web
                                        // dialog with the password still in the field; on the text
                                        // channel the refreshed captcha is all that happens.
                                        if (40064 == resultException.getHttpData().getCode()) {
                                            // 图形验证码不正确
                                            if("4".equals(loginChannel) || "3".equals(loginChannel)){
                                                submitLogin();
                                            }
                                        }else {
                                            ToastHelper.show(e.getMessage());
                                        }
                                        break;
                                    case 51002:
                                        if("1".equals(captchaChannel)){
                                            break;
                                        }
                                        // Example: the first 51002 raises the count to 1, so the
                                        // web dialog opens again with showDialog true; the next
                                        // one raises it to 2 and switches to the text captcha.
                                        loginRetryCount++;
                                        if(loginRetryCount<2){
                                            showCaptchaWebDialog(true,2,loginPass);
                                        }else {
                                            loginChannel="2";
                                            mBinding.llCode.setVisibility(View.VISIBLE);
                                            loadCaptcha();
                                        }
                                        break;
                                    case 10009:
                                        // The new-device screen receives the account, the server
                                        // message and the plain password, and then this screen
                                        // closes.
                                        NewDeviceLoginActivity.start(PassActivity.this, loginType, account, resultException.getHttpData().getMessage(), loginPass);
                                        finish();
                                        break;
                                    default:
                                        // Any other code clears and reloads the text captcha if it
                                        // is showing, then shows the server message.
                                        clearCodeInput();
                                        ToastHelper.show(e.getMessage());
                                        break;
                                }
                            } else {
                                super.onFail(e);
                                clearCodeInput();
                            }
                            LogHelper.error("PassActivity----------realLogin()----------onFail()-----" + e.getLocalizedMessage());

                    }

                    @Override
                    public void onSucceed(HttpData<LoginModel> result) {
                        setNextEnabled(true);
                        // Any success response clears the captcha requirement, including the ban
                        // codes handled next.
                        captchaRequired=false;
                        if(result==null){
                            LogHelper.error("PassActivity----------realLogin()----------data=null");
                            return;
                        }
                        // Ban results arrive as successful responses: 40015 maps to ban type 2,
                        // 40029 to 11 and 40030 to 10 for showForceOfflineDialog, and no login
                        // data is stored.
                        if (result.getCode() == 40015 || result.getCode() == 40029 || result.getCode() == 40030) { // 登录被限制
                            switch (result.getCode()) {
                                case 40015:
                                    // 不允许账号登录
                                    String tips=result.getMessage();
                                    // This exact message is blanked so that showForceOfflineDialog
                                    // shows the account name instead.
                                    if("账号已被禁止登录".equals(tips)){
                                        tips="";
                                    }
                                    showForceOfflineDialog(2,tips);
                                    break;
                                case 40029:
                                    // 机器码被禁止，不允许登录
                                    showForceOfflineDialog(11,result.getMessage());
                                    break;
                                case 40030:
                                    // iP被限制登录
                                    showForceOfflineDialog(10,result.getMessage());
                                    break;
                            }
                            return;
                        }
                        LoginModel loginModel = result.getData();
                        if (loginModel == null) {
                            // Reuses this callback's onFail, which ends in its non-ResultException
                            // branch.
                            onFail(new IllegalArgumentException("data.getData() is null"));
                            return;
                        }
                        //登录成功
                        //储存token
                        SpStorage.getInstance().put("token", loginModel.getToken());
                        AppConfig.getInstance().setLoginInfo(loginModel);
                        AppConfig.getInstance().addLastLoginAccount(loginType == 3 ? 3 : (loginType == 2 ? 2 : 1),
                                account);
                        // Unlike code login, the listener here receives the plain password.
                        CallbackRegistry.getInstance().getActivityListener().onResult(PassActivity.this,loginPass);
                        KeyboardUtils.hideSoftInputByToggle(PassActivity.this);
                        ActivityUtils.finishAllActivities();
                    }
                });
    }

    public final void loadCaptcha() {
        // Requests a text captcha of type 0 for the account and puts the returned text into the
        // captcha view; failures are left to HttpCallback's own handling.
        HttpRequestHelper.request(this,new CreateTextVerCodeApi()
                .setType(0)
                .setLoginName(account)
                , new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<String> data) {
                        mBinding.imCode.setCaptchaText(data.getData());
                    }
                });
    }
    /**
     * 切换登录模式
     */
    public final void toggleLoginMode() {
        // Flips the mode and then shows only the controls that belong to it.
        passwordMode = !passwordMode;
        mBinding.btChange.setText(passwordMode ? R.string.login_enter_change_verify : R.string.login_enter_change_pass);
        // 忘记密码
        mBinding.btForget.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        // 密码输入
        mBinding.areaEtPass.setVisibility(passwordMode ? View.VISIBLE : View.GONE);
        // 验证码
        mBinding.areaEtVerify.setVisibility(passwordMode ? View.GONE : View.VISIBLE);
        // 弹出键盘
        KeyboardUtils.showSoftInput(passwordMode ? mBinding.etPass.getEditText() : mBinding.etVerify);

        if (passwordMode) {
            // In password mode the text captcha comes back only when the login channel is "2" and
            // a captcha was asked for; code mode always hides it.
            if(loginChannel.equals("2") && captchaRequired){
                mBinding.llCode.setVisibility(View.VISIBLE);
                loadCaptcha();
            }else {
                mBinding.llCode.setVisibility(View.GONE);
            }
        } else {
            mBinding.llCode.setVisibility(View.GONE);
        }
    }

    /**
     * 刷新按钮状态
     */
    public final void updateNextButtonState() {
        // Example: in code mode a typed password does not count, so the button stays disabled
        // until the code field has text.
        boolean passwordEnable = passwordMode && !TextUtils.isEmpty(mBinding.etPass.getPassword());
        boolean verifyEnable = !passwordMode && !TextUtils.isEmpty(mBinding.etVerify.getText());
        mBinding.btNext.setEnabled(passwordEnable || verifyEnable);
    }

    /**
     * 图形码可见时清空输入并刷新
     */
    public final void clearCodeInput() {
        // Does nothing while the captcha row is hidden, so no captcha request is made in that
        // case.
        if(mBinding.llCode.getVisibility() == View.VISIBLE){
            mBinding.etCode.setText("");
            loadCaptcha();
        }
    }

    /**
     * 安全输入
     */
    public final void applyPasswordMask() {
        // 安全输入
        if (DeviceSecurityHelper.isSecureInputSupported() && Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) {
            // Applied only on API 27 and above when the helper reports support; the input type
            // becomes plain text and the custom transformation method does the masking.
            mBinding.etPass.getEditText().setInputType(InputType.TYPE_CLASS_TEXT);
            // 输入时尽可能使用快捷指针遮掩输入内容
            mBinding.etPass.getEditText().setTransformationMethod(new PointerPasswordTransformationMethod());
        }
    }


    /**
     * 忘记密码按钮
     */
    private void onForgetClicked(View v) {
        // Opens password recovery with the same account, login type and area code.
        RetrievePwdActivity.start(this, loginType, account, countryCode);
    }

    /**
     * 验证码按钮
     */
    private void onVerifyClicked(View v) {
        // Only loginType 3 goes through a captcha before sending: channel "1" sends at once, "3"
        // and "4" open the web dialog with the retry count reset, and "2" asks for a code in
        // SecondVerifyDialog.
        if (loginType == 3) {
            if("1".equals(captchaChannel)){
                sendVerifyCode(null,"");
            }else {
                if("4".equals(captchaChannel) || "3".equals(captchaChannel)){
                    sendChannel=captchaChannel;
                    sendRetryCount=0;
                    showCaptchaWebDialog(false,1,"");
                }else {
                    showSecondVerifyDialog();
                }
            }
        } else {
            // Other login types send the code request without any captcha.
            sendVerifyCode(null,"");
        }
    }

    /**
     * 切换登录模式按钮
     */
    private void onChangeClicked(View v) {
        toggleLoginMode();
    }

    /**
     * 切换验证码
     */
    private void onChangeCodeClicked(View v) {
        // Both the refresh link and a tap on the captcha view request a new captcha.
        loadCaptcha();
    }

    /**
     * 切换验证码
     */
    private void onCaptchaClicked(View v) {
        loadCaptcha();
    }

    /**
     * 下一步按钮
     */
    private void onNextClicked(View v) {
        submitLogin();
    }
    private void onPassInputChanged(String text) {
        updateNextButtonState();
    }
    /**
     * 密码布局背景切换
     */
    private void updatePassFocusBackground(View v, boolean hasFocus) {
        mBinding.areaEtPass.setBackgroundResource(hasFocus ? R.drawable.bg_login_et_focused : R.drawable.bg_login_et_normal);
    }

    /**
     * 验证码布局背景切换
     */
    private void updateVerifyFocusBackground(View v, boolean hasFocus) {
        mBinding.areaEtVerify.setBackgroundResource(hasFocus ? R.drawable.bg_login_et_focused : R.drawable.bg_login_et_normal);
    }

    /**
     * 发送验证码
     *
     */
    public final void sendVerifyCode(WebBean webBean,String code) {
        // Stays disabled until the request fails, a ban code comes back or the 60-second countdown
        // ends.
        mBinding.btVerify.setEnabled(false);
        int feLoginType = loginType == 3 ? 3 : (loginType == 2 ? 2 : 1);
        SendVerifyCodeApi api;
        // With channel "1" the request is built from captchaChannel and carries no captcha data;
        // otherwise sendChannel decides, and the dialog code is attached only for loginType 3.
        if("1".equals(captchaChannel)){
            api = new SendVerifyCodeApi(captchaChannel,feLoginType==3);
        }else {
            api = new SendVerifyCodeApi(sendChannel,feLoginType==3);
            if(feLoginType==3 && !TextUtils.isEmpty(code)){
                api.setCode(code);
            }
            if(null!=webBean){
                // Same mapping as for login: "4" sends the page data, "3" sends ticket and
                // randstr.
                if(sendChannel.equals("4")){
                    api.setCaptchaVerifyParam(webBean.getData());
                }else if(sendChannel.equals("3")){
                    api.setTicket(webBean.getTicket());
                    api.setRandstr(webBean.getRandstr());
                }
            }
        }
        api.setLoginInfo(account)
                .setType(2)
                .setLoginType(feLoginType)
                .setAreaCode(feLoginType==3 ? countryCode : null);
        HttpRequestHelper.request(this,api,new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                            mBinding.btVerify.setEnabled(true);
                            // Fallbacks apply only to loginType 3 with a channel other than "1";
                            // every other case just gets the button back.
                            if(feLoginType!=3){
                                return;
                            }
                            if("1".equals(captchaChannel)){
                                return;
                            }
                            if ((e instanceof ResultException)) { // 结果异常
                                ResultException resultException = (ResultException) e;
                                switch (resultException.getHttpData().getCode()) {
                                    // 450010 and 51006 both switch sending to channel "2" and ask
                                    // for the code in SecondVerifyDialog.
                                    case 450010:
                                        sendChannel="2";
                                        showSecondVerifyDialog();
                                        break;
                                    case 51006:
                                        sendChannel="2";
                                        showSecondVerifyDialog();
                                        break;
                                    case 51002:
                                        // The first 51002 opens the web dialog again with
                                        // showDialog true; the second switches sending to channel
                                        // "2".
                                        sendRetryCount++;
                                        if(sendRetryCount<2){
                                            showCaptchaWebDialog(true,1,"");
                                        }else {
                                            sendChannel="2";
                                            showSecondVerifyDialog();
                                        }
                                        break;
                                    default:
                                        break;
                                }
                            }
                    }

                    @Override
                    public void onSucceed(HttpData<String> result) {
                        // Ban codes come back as success; their message is mapped through
                        // ErrorCodeMapper and no countdown starts.
                        if (result.getCode() == 40015 || result.getCode() == 40029 || result.getCode() == 40030) {
                            ToastHelper.show(ErrorCodeMapper.getInstance().map(result.getCode(),result.getMessage()));
                            mBinding.btVerify.setEnabled(true);
                            return;
                        }
                        ToastHelper.show(R.string.login_get_verify_success);
                        // Starts a 60-second resend countdown, during which the button stays
                        // disabled.
                        startCodeCountDown(60000L);
                    }
                });
    }
    public final void showSecondVerifyDialog(){
        // The dialog and its listener are built once; each submit sends a code request with the
        // typed code and no web result.
        if (verifyDialog == null) {
            verifyDialog = new SecondVerifyDialog(this, account, this,2);
            verifyDialog.setOnListener(new SecondVerifyDialog.SecondVerifyListener() {
                @Override
                public void onCancel() {

                }
                @Override
                public void onSubmit(String code) {
                    sendVerifyCode(null,code);
                }
            });
        }
        // Skipped while the activity is finishing.
        if (!isFinishing()) {
            verifyDialog.show();
        }
    }

    /**
     * 强制离线
     */
    public final void showForceOfflineDialog(int banType,String tips) {
        // tipName fills the message: type 2 uses the account label and falls back to the account
        // name when tips is empty, type 10 wraps tips as IP text, and type 11 appends tips to the
        // device label.
        String tipName="";
        switch (banType){
            case 2:
                tipName=getString(R.string.login_account);
                if(TextUtils.isEmpty(tips)){
                    tips=account;
                }
                break;
            case 10:
                tipName="IP "+tips+" ";
                break;
            case 11:
                tipName=getString(R.string.force_offline_tip_device)+tips;
                break;
            default:
                break;
        }
        // Built once: type 2 uses a message without a placeholder and other types insert tipName;
        // later calls keep the first message.
        if(null==forceOfflineDialog){
            forceOfflineDialog= new ConfirmDialog(this, getString(R.string.tip),
                    banType==2?getString(R.string.force_offline_tip0):
            getString(R.string.force_offline_tip, tipName), getString(R.string.apply_force_offline), getString(R.string.exit_login), false);
        }
        // tips may be reassigned above, so a final copy is captured; the listener is replaced on
        // every call, so sure() uses the latest type and tips.
        String finalTips = tips;
        forceOfflineDialog.setOnListener(new ConfirmDialog.OnDialogListener() {
            @Override
            public void cancel() {
                // Cancelling closes the screen through the activity listener rather than finishing
                // here.
                CallbackRegistry.getInstance().getActivityListener().onClose(PassActivity.this);
            }

            @Override
            public void sure() {
                applyForceOffline(banType, finalTips);
            }
        });
        if (!forceOfflineDialog.isShowing()) {
            forceOfflineDialog.show();
        }
    }

    /**
     * 启动验证码计时器
     *
     */
    public final void startCodeCountDown(long duration) {
        // Ticks each second and shows whole seconds left, e.g. 45000 ms remaining shows 45; on
        // finish the button is enabled and gets its normal label again.
        verifyTimer = new CountDownTimer(duration, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                mBinding.btVerify.setText(StringUtils.getString(R.string.login_enter_get_verify_again,millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                mBinding.btVerify.setEnabled(true);
                mBinding.btVerify.setText(R.string.login_enter_get_verify);
            }
        }.start();
    }

    /**
     * 申请强制下线
     */
    public final void applyForceOffline(int banType,String code) {
        // Maps ban types to the request type: 2 to 1, 10 keeps the initial 2, 11 to 3 and any
        // other to 1. E.g. a 40029 response gives ban type 11 and sends 3, with the tips text as
        // the code.
        int fetype=2;
        switch (banType){
            case 2:
                fetype=1;
                break;
            case 10:
                break;
            case 11:
                fetype=3;
                break;
            default:
                fetype=1;
                break;
        }
        HttpRequestHelper.request(this,new ApplyForceOfflineApi().setBanType(fetype).setCode(code)
                , new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<LoginModel> data) {
                        // The screen closes through the listener only on success; a failure leaves
                        // it open.
                        CallbackRegistry.getInstance().getActivityListener().onClose(PassActivity.this);
                    }
                });
    }
    public final void setNextEnabled(boolean enable) {
        mBinding.btNext.setEnabled(enable);
    }
    public final void submitLogin(){
        // Reads the credential from the field of the current mode; an empty value shows a hint and
        // returns before the button is disabled.
        String credential = passwordMode ? mBinding.etPass.getPassword() : mBinding.etVerify.getText().toString();
        if (TextUtils.isEmpty(credential)) {
            ToastHelper.show(passwordMode ? R.string.login_tips_empty_pass : R.string.login_tips_empty_verify);
            return;
        }
        // Disabled here; the request callbacks and the empty-captcha check below re-enable it.
        setNextEnabled(false);
        if (passwordMode) {
            // Web channels first run the captcha page, whose result calls loginWithPassword; the
            // text channel needs the code field filled while its row is visible.
            if(captchaRequired){
                if("4".equals(loginChannel) || "3".equals(loginChannel)){
                    showCaptchaWebDialog(false,2,credential);
                }else {
                    if(mBinding.llCode.getVisibility() == View.VISIBLE &&TextUtils.isEmpty(mBinding.etCode.getText().toString().trim())){
                        ToastHelper.show(R.string.login_code_input_hint);
                        setNextEnabled(true);
                        return;
                    }
                    loginWithPassword(credential,null);
                }

            }else {
                loginWithPassword(credential,null);
            }
        } else {
            loginWithVerifyCode2(credential);
        }
    }
    public final void resetCaptchaAfterFailure(boolean finished,Dialog dialog){
        // Used for page errors, closing and timeout: it dismisses the dialog and the loading view
        // and drops the current mode's channel back to "2".
        if(null!=dialog&&dialog.isShowing()){
            dialog.cancel();
        }
        hideDialogForce();
        if(passwordMode){
            loginChannel="2";
        }else {
            sendChannel="2";
        }
        // If a captcha was asked for, the text captcha row is shown and reloaded.
        if(captchaRequired){
            mBinding.llCode.setVisibility(View.VISIBLE);
            loadCaptcha();
        }
        mBinding.btVerify.setEnabled(true);
        ToastHelper.show(R.string.contact_verification_fail);
        // Only callers whose timer may still be running pass true; the timeout itself passes false
        // because its timer has already finished.
        if(finished){
            webTimeoutTimer.cancel();
        }
    }
    public final void showCaptchaWebDialog(boolean showDialog,int type,String pass){
        // The loading view stays up until the page reports a result or fails; onResult and
        // resetCaptchaAfterFailure both hide it.
        showLoadingDialog("");
        Dialog dialog = new Dialog(this);
        /** 隐藏标题 **/
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        /** 设置内容显示 **/
        dialog.setContentView(R.layout.dialog_webview);
        Window win = dialog.getWindow();
        if (win != null) {
            win.setLayout(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
            win.setGravity(Gravity.CENTER);
            // A transparent window with no dim, so only the page content shows over the screen.
            win.setBackgroundDrawable(new ColorDrawable(0));
            win.getAttributes().dimAmount = 0.0f; //去背景遮盖
        }
        WebView webView = dialog.findViewById(R.id.dialogWebView);
        webView.setBackgroundColor(0); // 设置背景色
        WebSettings websettings = webView.getSettings();
        websettings.setDomStorageEnabled(true);
        websettings.setBlockNetworkImage(false);
        websettings.setUseWideViewPort(true);//设置此属性，可任意比例缩放
        websettings.setLoadWithOverviewMode(true);
        webView.setOverScrollMode(View.OVER_SCROLL_NEVER);
        // JavaScript and DOM storage are enabled for the captcha page, and caching is off so the
        // page is loaded fresh each time.
        websettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        websettings.setJavaScriptEnabled(true);   //是否允许执行js，默认为false。设置true时，会提醒可能造成xss漏洞
        // Fires after 30 seconds; it is started only when the channel for the flow given by type
        // is "3".
        webTimeoutTimer = new CountDownTimer(30*1000, 1000) {
            @Override
            public void onTick(long l) {

            }

            @Override
            public void onFinish() {
                ImLogger.log("initWebDialogView()======handle dialog loading time out.");
                resetCaptchaAfterFailure(false,dialog);
            }
        };
        // type 1 is sending a code and type 2 is password login; each checks its own channel.
        if(type==1&&sendChannel.equals("3")){
            webTimeoutTimer.start();
        }else if(type==2&&loginChannel.equals("3")){
            webTimeoutTimer.start();
        }
        //error返回异常
        webView.setWebViewClient(new WebViewClient() {
                                     // Page-load errors and HTTP errors both end the captcha
                                     // attempt and fall back to the text captcha channel.
                                     @Override
                                     public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                                         super.onReceivedError(view, errorCode, description, failingUrl);
                                         ImLogger.log("initWebDialogView()======handle WebView received error. code:"+errorCode+" description:"+description);
                                         resetCaptchaAfterFailure(true,dialog);
                                     }

                                     @Override
                                     public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
                                         super.onReceivedHttpError(view, request, errorResponse);
                                         ImLogger.log("initWebDialogView()======handle WebView http error. code:"+errorResponse.getStatusCode());
                                         resetCaptchaAfterFailure(true,dialog);
                                     }
                                 });
        // The page calls the bridge under the name testInterface; onResult receives its WebBean,
        // stops the timeout and retries the pending request, with type 1 sending a code and type 2
        // logging in with pass.
        webView.addJavascriptInterface(new WebCallbackBridge(dialog, new WebCallbackBridge.Listener() {
            @Override
            public void onResult(WebBean webBean) {
                hideDialogForce();
                webTimeoutTimer.cancel();
                switch (type){
                    case 1:
                        sendVerifyCode(webBean,"");
                        break;
                    case 2:
                        loginWithPassword(pass,webBean);
                        break;
                    default:
                        break;
                }
            }

            @Override
            public void onClose() {
                resetCaptchaAfterFailure(true,dialog);
            }
        }), "testInterface");
        // ignore always returns false, so touches are not consumed and reach the WebView.
        webView.setOnTouchListener((v, event) -> {
             return ignore(v, event);
        });
        String localHtml=null;
        // The page is chosen by passwordMode, not by type: channel "4" picks its second page when
        // showDialog is true, channel "3" loads its own page, and any other channel loads nothing.
        String useChannel=passwordMode?loginChannel:sendChannel;
        if(useChannel.equals("4")){
            if(showDialog){
                localHtml="file:///android_asset/ali_second.html";
            }else {
                localHtml="file:///android_asset/ali_first.html";
            }
        }else if(useChannel.equals("3")){
            localHtml="file:///android_asset/captcha.html";
        }
        if(!TextUtils.isEmpty(localHtml)){
            webView.loadUrl(localHtml);
        }
        dialog.show();
    }
    public static boolean ignore(View v, MotionEvent event) {
        return false; // 不拦截，传给底层 WebView 处理
    }

}
