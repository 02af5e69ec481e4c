package com.lorbedor.login.activity;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityLoginBinding;
import com.lorbedor.login.http.RegisterWithModeApi;
import com.lorbedor.login.http.SendVerifyCodeApi;

import java.util.Map;

import unnamed.AppConfig;
import unnamed.EditTextWatcher;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.SpStorage;
import unnamed.ToastHelper;

/**
 * First screen without a login: the account (a user name, or a phone number with its calling
 * code from CountryCodeActivity). "Next" goes on to PassActivity for the password or a code; in
 * register mode the password (and, for a phone, the code sent to it) are asked here and
 * NickNameActivity finishes the registration. The login result itself is reported by those
 * screens through CallbackRegistry's activity listener.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    public static final int REQUEST_COUNTRY_CODE = 1001;
    /** Login types as the server knows them: 1 user name, 3 phone number with area code. */
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_PHONE = 3;
    /** Verification-code purpose of a registration. */
    public static final int CODE_TYPE_REGISTER = 1;

    public int loginType = TYPE_ACCOUNT;
    public String countryCode = "86";
    public boolean registerMode;
    public CountDownTimer verifyTimer;

    @Override
    public void beforeInitView() {
        setFitSystemWindow(true);
    }

    @Override
    public void initView() {
        // This screen shows only without a session (first start, logout, server change): a login
        // still stored would be refreshed by the next start although its owner left.
        AppConfig.getInstance().clearLoginInfo();
        SpStorage.getInstance().remove("token");
        mBinding.etAccount.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mBinding.etPass.setHint(getString(R.string.hint_set_pass));
        mBinding.etPass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new NoSpecialCharFilter()});
        mBinding.etAccount.setAreaCode("+" + countryCode);
        updateLoginType();
        updateMode();
    }

    @Override
    public void onEvent() {
        mBinding.etAccount.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.etAccount.getEditText()));
        click(mBinding.tvType, v -> {
            loginType = loginType == TYPE_PHONE ? TYPE_ACCOUNT : TYPE_PHONE;
            updateLoginType();
            updateMode();
        });
        mBinding.etAccount.setOnAreaCodeClickListener(v ->
                startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE));
        // By class name: the server setting screen may live in another build of the module.
        click(mBinding.tvServer, v -> startActivity(new Intent().setClassName(this, "com.lorbedor.login.activity.UrlSettingActivity")));
        click(mBinding.btSwitchMode, v -> {
            registerMode = !registerMode;
            updateMode();
        });
        click(mBinding.btVerify, v -> sendRegisterCode());
        click(mBinding.btNext, v -> onNextClick());
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (verifyTimer != null) {
            verifyTimer.cancel();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                countryCode = code;
                mBinding.etAccount.setAreaCode(data.getStringExtra("show"));
            }
        }
    }

    /** Hint, area code and the last account used with this login type. */
    public final void updateLoginType() {
        boolean phone = loginType == TYPE_PHONE;
        mBinding.tvType.setText(phone ? R.string.login_type_account : R.string.login_type_phone);
        mBinding.etAccount.setHint(getString(phone ? R.string.login_hint_phone : R.string.login_hint_account));
        mBinding.etAccount.showAreaCode(phone);
        Map<Integer, String> last = AppConfig.getInstance().getLastLoginAccounts();
        String account = last.get(loginType);
        mBinding.etAccount.getEditText().setText(account == null ? "" : account);
    }

    /** Register mode asks the password here (and a code for a phone); login mode only the account. */
    public final void updateMode() {
        mBinding.tvTitle.setText(registerMode ? R.string.login_register_title : R.string.login_title);
        mBinding.btSwitchMode.setText(registerMode ? R.string.login_go_login : R.string.login_go_register);
        mBinding.areaEtPass.setVisibility(registerMode ? View.VISIBLE : View.GONE);
        mBinding.areaEtVerify.setVisibility(registerMode && loginType == TYPE_PHONE ? View.VISIBLE : View.GONE);
    }

    public final void onNextClick() {
        String account = mBinding.etAccount.getText();
        if (TextUtils.isEmpty(account)) {
            ToastHelper.show(R.string.login_tips_empty_account);
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        if (!registerMode) {
            Intent intent = new Intent(this, PassActivity.class);
            intent.putExtra("account", account);
            intent.putExtra("countryCode", countryCode);
            intent.putExtra("loginType", loginType);
            // Password login is offered for every type here; false would allow codes only.
            intent.putExtra("passExit", true);
            startActivity(intent);
            return;
        }
        String password = mBinding.etPass.getPassword();
        if (TextUtils.isEmpty(password)) {
            ToastHelper.show(R.string.login_tips_empty_pass);
            return;
        }
        if (password.length() < 6) {
            ToastHelper.show(R.string.login_tips_pass_length);
            return;
        }
        Intent intent = new Intent(this, NickNameActivity.class);
        intent.putExtra("account", account);
        if (loginType == TYPE_ACCOUNT) {
            intent.putExtra("password", password);
        } else {
            String code = mBinding.etVerify.getText().toString().trim();
            if (TextUtils.isEmpty(code)) {
                ToastHelper.show(R.string.login_tips_empty_verify);
                return;
            }
            RegisterWithModeApi api = new RegisterWithModeApi().setLoginInfo(account).setLoginType(loginType)
                    .setAreaCode(countryCode).setCode(code).setUserPw(password);
            intent.putExtra("api", api);
        }
        startActivity(intent);
    }

    /** Sends the registration code to the phone number typed. */
    public final void sendRegisterCode() {
        String account = mBinding.etAccount.getText();
        if (TextUtils.isEmpty(account)) {
            ToastHelper.show(R.string.login_tips_empty_account);
            return;
        }
        mBinding.btVerify.setEnabled(false);
        SendVerifyCodeApi api = new SendVerifyCodeApi("1", loginType == TYPE_PHONE).setLoginInfo(account)
                .setType(CODE_TYPE_REGISTER).setLoginType(loginType).setAreaCode(loginType == TYPE_PHONE ? countryCode : null);
        HttpRequestHelper.request(this, api, new HttpCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> result) {
                ToastHelper.show(R.string.login_get_verify_success);
                verifyTimer = new CountDownTimer(60000L, 1000) {
                    @Override
                    public void onTick(long millisUntilFinished) {
                        mBinding.btVerify.setText(StringUtils.getString(R.string.login_enter_get_verify_again, millisUntilFinished / 1000));
                    }

                    @Override
                    public void onFinish() {
                        mBinding.btVerify.setEnabled(true);
                        mBinding.btVerify.setText(R.string.login_enter_get_verify);
                    }
                }.start();
            }

            @Override
            public void onFail(Exception e) {
                super.onFail(e);
                mBinding.btVerify.setEnabled(true);
                ToastHelper.show(e.getMessage());
            }
        });
    }
}
