/*
 * Three pieces of screen state, loginType, countryCode and registerMode, are flipped by the click
 * handlers and redrawn by updateLoginType and updateMode. initView applies the defaults, onEvent
 * wires the buttons, and onActivityResult takes the calling code chosen in CountryCodeActivity.
 * onNextClick reads that state to pick the next screen and its extras: PassActivity with account,
 * code and type in login mode, or NickNameActivity with either the raw password (user name) or a
 * prepared RegisterWithModeApi (phone) in register mode.
 */
package com.lorbedor.login.activity;

import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.KeyboardUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.login.R;
import com.lorbedor.login.databinding.ActivityLoginBinding;
import com.lorbedor.login.http.RegisterWithModeApi;

import unnamed.ActivityRouter;
import unnamed.EditTextWatcher;
import unnamed.NoSpecialCharFilter;
import unnamed.ToastHelper;

/**
 * First screen without a login: the account (a user name, or a phone number with its calling
 * code from CountryCodeActivity). "Next" goes on to PassActivity for the password or a code. In
 * register mode the password is asked here and NickNameActivity finishes the registration (for a
 * phone number through the RegisterWithModeApi it is handed). The login result itself
 * is reported by the later screens through CallbackRegistry's activity listener.
 */
public class LoginActivity extends BaseActivity<ActivityLoginBinding> {

    /**
     * Matched in onActivityResult so only the calling-code picker's result changes countryCode.
     */
    public static final int REQUEST_COUNTRY_CODE = 1001;
    /** Login types as the server knows them: 1 user name, 3 phone number with area code. */
    public static final int TYPE_ACCOUNT = 1;
    public static final int TYPE_PHONE = 3;

    // The next screens by class name, as the app's router names screens of the module.
    static final String PASS_ACTIVITY = "com.lorbedor.login.activity.PassActivity";
    static final String NICK_NAME_ACTIVITY = "com.lorbedor.login.activity.NickNameActivity";
    static final String URL_SETTING_ACTIVITY = "com.lorbedor.login.activity.UrlSettingActivity";

    public int loginType = TYPE_ACCOUNT;
    /**
     * Kept without "+"; the view shows it with "+" prepended, while the extras and the register
     * request get the bare digits.
     */
    public String countryCode = "86";
    public boolean registerMode;

    @Override
    public void beforeInitView() {
        setFitSystemWindow(true);
    }

    @Override
    public void initView() {
        // Accounts are capped at 32 characters; passwords at 16 with special characters filtered,
        // and onNextClick later demands at least 6.
        mBinding.etAccount.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(32)});
        mBinding.etPass.setHint(getString(R.string.hint_set_pass));
        mBinding.etPass.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16), new NoSpecialCharFilter()});
        mBinding.etAccount.setAreaCode("+" + countryCode);
        // Both redraws run after the area code is set, so the first screen matches the default
        // type and mode.
        updateLoginType();
        updateMode();
    }

    @Override
    public void onEvent() {
        mBinding.etAccount.getEditText().addTextChangedListener(new EditTextWatcher(mBinding.etAccount.getEditText()));
        click(mBinding.tvType, v -> {
            // Toggles 1 to 3 and 3 to 1; any other value becomes TYPE_PHONE.
            loginType = loginType == TYPE_PHONE ? TYPE_ACCOUNT : TYPE_PHONE;
            updateLoginType();
        });
        mBinding.etAccount.setOnAreaCodeClickListener(v ->
                startActivityForResult(new Intent(this, CountryCodeActivity.class), REQUEST_COUNTRY_CODE));
        click(mBinding.tvServer, v -> startActivity(ActivityRouter.createIntent(URL_SETTING_ACTIVITY)));
        click(mBinding.btSwitchMode, v -> {
            registerMode = !registerMode;
            updateMode();
        });
        click(mBinding.btNext, v -> onNextClick());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Ignored unless the picker returned OK with data; an empty code keeps the previous
        // country code and its label.
        if (requestCode == REQUEST_COUNTRY_CODE && resultCode == RESULT_OK && data != null) {
            String code = data.getStringExtra("code");
            if (!TextUtils.isEmpty(code)) {
                countryCode = code;
                // The label comes from the "show" extra as the picker formats it, not from
                // countryCode, so the two may differ in form.
                mBinding.etAccount.setAreaCode(data.getStringExtra("show"));
            }
        }
    }

    /** Hint and area code of the login type; a typed account does not fit the other type. */
    public final void updateLoginType() {
        boolean phone = loginType == TYPE_PHONE;
        mBinding.tvType.setText(phone ? R.string.login_type_account : R.string.login_type_phone);
        mBinding.etAccount.setHint(getString(phone ? R.string.login_hint_phone : R.string.login_hint_account));
        mBinding.etAccount.showAreaCode(phone);
        mBinding.etAccount.getEditText().setText("");
    }

    /** Register mode asks the password here; login mode only the account. */
    public final void updateMode() {
        mBinding.tvTitle.setText(registerMode ? R.string.login_register_title : R.string.login_title);
        mBinding.btSwitchMode.setText(registerMode ? R.string.login_go_login : R.string.login_go_register);
        // GONE frees the row's space, but its typed text stays and is read again if register mode
        // returns.
        mBinding.areaEtPass.setVisibility(registerMode ? View.VISIBLE : View.GONE);
    }

    public final void onNextClick() {
        String account = mBinding.etAccount.getText();
        // Only emptiness is checked; no format check of a phone number or user name happens on
        // this screen.
        if (TextUtils.isEmpty(account)) {
            ToastHelper.show(R.string.login_tips_empty_account);
            return;
        }
        // The keyboard is hidden before the next screen opens, in both modes.
        KeyboardUtils.hideSoftInput(this);
        if (!registerMode) {
            Intent intent = ActivityRouter.createIntent(PASS_ACTIVITY);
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
        // e.g. "abc12" (5 characters) is rejected; 6 to 16 characters pass, 16 being the input
        // filter's cap.
        if (password.length() < 6) {
            ToastHelper.show(R.string.login_tips_pass_length);
            return;
        }
        Intent intent = ActivityRouter.createIntent(NICK_NAME_ACTIVITY);
        // User-name registration hands the raw password on; phone registration hands a ready
        // request built from account, type, area code and password.
        if (loginType == TYPE_ACCOUNT) {
            intent.putExtra("password", password);
        } else {
            // NickNameActivity sends this request with the nickname.
            intent.putExtra("api", new RegisterWithModeApi().setLoginInfo(account).setLoginType(loginType)
                    .setAreaCode(countryCode).setUserPw(password));
        }
        // account is sent in both branches, after the type-specific extra.
        intent.putExtra("account", account);
        startActivity(intent);
    }
}
