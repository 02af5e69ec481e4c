/*
 * Asks a newly registering user for a nickname and submits the registration. initView reads
 * account and password extras and an optional RegisterWithModeApi. On login the trimmed nickname
 * is checked and a key is fetched with EncryptApi, then submitNickName calls register with a new
 * RegisterApi when no api was passed, or registerWithMode with the passed api otherwise. Success
 * stores the token and login info, records the last login account, hands the plain password to the
 * activity listener and finishes every activity. In registerWithMode, response codes 40015, 40029
 * and 40030 instead open a dialog that offers a force-offline request or exit.
 */
package com.lorbedor.login.activity;

import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.ApplyForceOfflineApi;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityNickNameBinding;
import com.lorbedor.login.http.RegisterApi;
import com.lorbedor.login.http.RegisterWithModeApi;

import unnamed.AppConfig;
import unnamed.CallbackRegistry;
import unnamed.ConfirmDialog;
import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.SpStorage;
import unnamed.ToastHelper;

/**
 * 登录取昵称
 */
public class NickNameActivity extends BaseActivity<ActivityNickNameBinding> {

    public String account;
    public String password;
    /**
     * Comes from the Serializable "api" extra; null sends submitNickName down the register path.
     */
    public RegisterWithModeApi registerApi;
    /**
     * Holds the api's password from before registerWithMode overwrites it, so a failed post can
     * restore it.
     */
    public String userPw;

    /**
     * Built on the first showForceOfflineDialog call and reused after that.
     */
    public ConfirmDialog forceOfflineDialog;

    @Override
    public void beforeInitView() {
        setFitSystemWindow(true);
    }

    @Override
    public void initView() {
        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        registerApi = (RegisterWithModeApi) getIntent().getSerializableExtra("api");
        if (registerApi != null) {
            userPw = registerApi.getUserPw();
        }
        mBinding.inputNickname.setFilters(new InputFilter[]{new NoSpecialCharFilter()});
    }

    @Override
    public void onEvent() {
        mBinding.inputNickname.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        click(mBinding.login, v -> onLoginClick(v));

        mBinding.inputNickname.addTextChangedListener(new EditTextWatcher(mBinding.inputNickname));
    }

    private void onLoginClick(View view) {
        // Trimmed first, so "  Bob " is sent as "Bob" and spaces alone count as empty.
        String nickName = mBinding.inputNickname.getText().toString().trim();
        if (TextUtils.isEmpty(nickName)) {
            ToastHelper.show(getString(R.string.null_nickname));
            return;
        }
        // Up to 30 characters pass; 31 or more show the error toast.
        if (nickName.length() > 30) {
            ToastHelper.show(getString(R.string.error_nickname));
            return;
        }
        fetchKeyAndSubmit(nickName);
    }


    public final void submitNickName(String nickName, String encryptKey) {
        if (registerApi == null) {
            // Without an api, the password extra is joined after the key and passed through LatM's
            // ep.
            String ep = LatM.getInstance().ep(this, encryptKey + password);
            register(password, ep, encryptKey, nickName);
        } else {
            // With an api, its own userPw is joined after the key instead of the password extra.
            String ep = LatM.getInstance().ep(this, encryptKey + registerApi.getUserPw());
            registerWithMode(registerApi.getUserPw(), ep, encryptKey, nickName);
        }
    }

    //封装获取加密公钥系列操作
    public final void fetchKeyAndSubmit(final String nickName) {
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                // There is no onFail override here, so a failed key request only gets the base
                // callback's handling and no registration is sent.
                submitNickName(nickName, result.getData());
            }
        });
    }

    //用户名+密码方式 注册
    public final void register(final String originPass, String encryptPass, String encryptKey, String nickname) {
        HttpRequestHelper.post(this, new RegisterApi().setUserName(account).setUserPw(encryptPass)
                .setEncryptKey(encryptKey).setNickName(nickname), new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                // Null data is sent into onFail so the base failure handling runs instead of a
                // login.
                if (data.getData() == null) {
                    onFail(new IllegalArgumentException("data.getData() is null"));
                    return;
                }
                SpStorage.getInstance().put("token", data.getData().getToken());
                AppConfig.getInstance().setLoginInfo(data.getData());
                // This path always records the account with login type 1.
                AppConfig.getInstance().addLastLoginAccount(1, account);
                CallbackRegistry.getInstance().getActivityListener().onResult(NickNameActivity.this, originPass);
                //关闭所有页面
                ActivityUtils.finishAllActivities();
            }
        });
    }

    //使用传入的注册接口提交昵称
    public final void registerWithMode(final String originPass, String encryptPass, String encryptKey, String nickname) {

        // Changes the shared api object; its userPw now holds the ep result instead of the plain
        // password.
        registerApi.setEncryptKey(encryptKey).setUserPw(encryptPass).setNickName(nickname);
        HttpRequestHelper.post(this, registerApi, new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {
            @Override
            public void onFail(Exception exception) {
                super.onFail(exception);
                // Restores the plain password so the next submit builds its value from it again.
                registerApi.setUserPw(userPw);
            }

            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                if (data == null) return;

                // Any code other than these three takes the success path.
                if (data.getCode() != 40015
                        && data.getCode() != 40029
                        && data.getCode() != 40030) {
                    if (data.getData() == null) {
                        onFail(new IllegalArgumentException("data.getData() is null"));
                        return;
                    }
                    SpStorage.getInstance().put("token", data.getData().getToken());
                    AppConfig.getInstance().setLoginInfo(data.getData());
                    // The login type and login info recorded here come from the passed api, not
                    // from the account extra.
                    AppConfig.getInstance().addLastLoginAccount(registerApi.getLoginType(), registerApi.getLoginInfo());
                    CallbackRegistry.getInstance().getActivityListener().onResult(NickNameActivity.this, originPass);
                    //关闭所有页面
                    ActivityUtils.finishAllActivities();
                    return;
                }

                // 40030 opens dialog type 10, 40029 type 11 and 40015 type 2, with the response
                // message as the code.
                switch (data.getCode()) {
                    case 40030:
                        showForceOfflineDialog(10, data.getMessage());
                        break;
                    case 40029:
                        showForceOfflineDialog(11, data.getMessage());
                        break;
                    case 40015:
                        // A message equal to this fixed string is passed on as an empty code; any
                        // other message is passed unchanged.
                        showForceOfflineDialog(2, "\u8d26\u53f7\u5df2\u88ab\u7981\u6b62\u767b\u5f55".equals(data.getMessage()) ? "" : data.getMessage());
                        break;
                }
            }
        });
    }

    /**
     * Maps the dialog type to a ban type: 10 gives 2, 11 gives 3, and 2 or any other value keeps
     * 1; the code is sent unchanged.
     */
    public final void applyForceOffline(int type, String code) {
        int banType = 1;
        switch (type) {
            case 2:
                break;
            case 10:
                banType = 2;
                break;
            case 11:
                banType = 3;
                break;
        }

        HttpRequestHelper.post(this, new ApplyForceOfflineApi().setBanType(banType).setCode(code), new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {

            @Override
            public void onSucceed(HttpData<LoginModel> data) {
                // Success closes through the activity listener's onClose; failures get only the
                // base callback's handling.
                CallbackRegistry.getInstance().getActivityListener().onClose(NickNameActivity.this);
            }
        });
    }


    /**
     * Type 10 wraps the code as "IP " + code + " ", type 11 appends it to the device tip, and type
     * 2 uses a fixed string resource and the force_offline_tip0 text.
     */
    public final void showForceOfflineDialog(int type, String code) {
        String msg = "";
        switch (type) {
            case 10:
                msg = "IP " + code + " ";
                break;
            case 2:
                TextUtils.isEmpty(code);
                msg = getString(R.string.login_account);
                break;
            case 11:
                msg = getString(R.string.force_offline_tip_device) + code;
                break;
        }
        // Created only when no dialog exists yet; later calls reuse it.
        if (forceOfflineDialog == null) {
            forceOfflineDialog = new ConfirmDialog(this, getString(R.string.tip),
                    type == 2 ? getString(R.string.force_offline_tip0) : getString(R.string.force_offline_tip, msg),
                    getString(R.string.apply_force_offline), getString(R.string.exit_login), false);
        }

        // The listener is set again on every call, so sure() sends this call's type and code, and
        // cancel closes through onClose.
        forceOfflineDialog.setOnListener(new ConfirmDialog.OnDialogListener() {
            @Override
            public void cancel() {
                CallbackRegistry.getInstance().getActivityListener().onClose(NickNameActivity.this);
            }

            @Override
            public void sure() {
                applyForceOffline(type, code);
            }
        });
        // Skips show when the dialog is already on screen.
        if (!forceOfflineDialog.isShowing()) {
            forceOfflineDialog.show();
        }
    }
}
