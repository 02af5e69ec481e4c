/*
 * Collects a device security code for an account signing in from a new device and completes the
 * login. start passes the security key, login type, account and password as extras, which initView
 * reads back, and the next button stays disabled until the code field has text. Pressing it first
 * fetches a key with EncryptApi, then loginWithKey posts SecurityCodeLoginApi with that key, the
 * security key and a value built from key plus code. On success the token and login data are
 * stored, the activity listener receives the password, and every activity is finished. On failure
 * the button is re-enabled and the field is cleared.
 */
package com.lorbedor.login.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.base.http.model.LoginModel;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityNewDeviceLoginBinding;
import com.lorbedor.login.http.SecurityCodeLoginApi;

import unnamed.AppConfig;
import unnamed.CallbackRegistry;
import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.LogHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.SimpleTextWatcher;
import unnamed.SpStorage;
import unnamed.ToastHelper;

/**
 * 新设备登陆
 */
public class NewDeviceLoginActivity extends BaseActivity<ActivityNewDeviceLoginBinding> {

    /**
     * Read from the "key" extra and sent as the request's scKey.
     */
    public String securityKey;

    public String account;
    /**
     * Defaults to 0 when the extra is missing; it is stored later as 3, 2 or 1.
     */
    public int loginType;
    /**
     * Not part of the request; it is only handed to the activity listener after a successful
     * login.
     */
    public String password;

    /**
     * The extra names written here must match the ones initView reads.
     */
    public static void start(Context context, int type, String account, String secKey, String pass) {
        Intent intent = new Intent(context, NewDeviceLoginActivity.class);
        intent.putExtra("key", secKey);
        intent.putExtra("loginType", type);
        intent.putExtra("account", account);
        intent.putExtra("pass", pass);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        securityKey = getIntent().getStringExtra("key");
        account = getIntent().getStringExtra("account");
        loginType = getIntent().getIntExtra("loginType", 0);
        password = getIntent().getStringExtra("pass");

        mBinding.edtCode.setHint(StringUtils.getString(R.string.mine_input_device_security_code_tips));
        mBinding.edtCode.getEditText().setFilters(new InputFilter[]{new NoSpecialCharFilter()});
        mBinding.edtCode.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.edtCode.getEditText()));
        // Starts disabled; the watcher in onEvent enables it as soon as the field holds any text.
        mBinding.btNext.setEnabled(false);
    }

    @Override
    public void onEvent() {
        mBinding.edtCode.getEditText().addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                mBinding.btNext.setEnabled(!TextUtils.isEmpty(s));
            }
        });

        click(mBinding.btNext, v -> onNextClick(v));
    }

    private void onNextClick(View view) {
        // Disabled while the two requests run so the code is not submitted twice; every failure or
        // empty-result path turns it back on.
        mBinding.btNext.setEnabled(false);
        requestEncryptKey();
    }

    //请求加密key
    public final void requestEncryptKey() {
        HttpRequestHelper.get(this, new EncryptApi(), new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                // A missing response or key re-enables the button and stops before any login
                // request.
                if (result == null || result.getData() == null) {
                    mBinding.btNext.setEnabled(true);
                    return;
                }
                //登录
                loginWithKey(result.getData());
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btNext.setEnabled(true);
            }
        });
    }

    //  添加设备登录
    public final void loginWithKey(String encryptKey) {
        // The code is read with getPassword from the custom input view.
        String codeTxt = mBinding.edtCode.getPassword();
        SecurityCodeLoginApi api = new SecurityCodeLoginApi();

        // LatM's ep gets the key with the code appended, for example key "k1" and code "123" give
        // "k1123".
        String ep = LatM.getInstance().ep(this, encryptKey + codeTxt);
        api.setEncryptKey(encryptKey).setScKey(securityKey).setSecurityCode(ep);

        HttpRequestHelper.post(this, api, new HttpCallback<HttpData<LoginModel>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<LoginModel> result) {
                // A null result or a null data body stops the flow; the button is re-enabled so
                // the user can retry.
                if (result == null || result.getData() == null) {
                    mBinding.btNext.setEnabled(true);
                    LogHelper.log("PassActivity----------realLogin()----------data=null");
                    return;
                }

                SpStorage.getInstance().put("token", result.getData().getToken());
                AppConfig.getInstance().setLoginInfo(result.getData());
                // Types 3 and 2 are kept, and any other value, including the default 0, is
                // recorded as 1.
                AppConfig.getInstance().addLastLoginAccount(loginType == 3 ? 3 : loginType == 2 ? 2 : 1, account);
                CallbackRegistry.getInstance().getActivityListener().onResult(NewDeviceLoginActivity.this, password);

                KeyboardUtils.hideSoftInputByToggle(NewDeviceLoginActivity.this);
                //关闭所有页面
                ActivityUtils.finishAllActivities();
            }

            @Override
            public void onFail(Exception e) {
                // The button is re-enabled and the field cleared before the base handling, so the
                // user can type the code again.
                mBinding.btNext.setEnabled(true);
                mBinding.edtCode.getEditText().setText("");

                super.onFail(e);
                // Only a ResultException carries a response code; any other failure leaves the
                // screen open.
                if (e instanceof ResultException) {
                    switch (((ResultException) e).getHttpData().getCode()) {
                        // Codes 40072 and 40073 show their own toast and close this screen; any
                        // other code keeps it open for a retry.
                        case 40072:
                            ToastHelper.show(StringUtils.getString(R.string.account_device_code_failure));
                            NewDeviceLoginActivity.this.finish();
                            break;
                        case 40073:
                            ToastHelper.show(StringUtils.getString(R.string.account_no_device_code));
                            NewDeviceLoginActivity.this.finish();
                            break;
                        default:
                    }
                }
            }
        });
    }
}
