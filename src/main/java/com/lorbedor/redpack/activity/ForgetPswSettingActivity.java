/*
 * Shows one verification option for each identity detail in the stored user profile (phone, email
 * or user name). Each option opens FindPswActivity in the matching mode (3, 2 or 1) with that
 * detail. The values are read once in initView and reused by the click handlers.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityForgetPswSettingBinding;

import unnamed.AppConfig;

public class ForgetPswSettingActivity extends BaseActivity<ActivityForgetPswSettingBinding> {

    private String userName;
    private String userPhone;
    private String userMail;
    private String userRegion = "";

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_wallet_verify_title));
        UserInfoApi.UserInfo userInfo = AppConfig.getInstance().getUserInfo();

        // Each line stores the field and tests it in one step, so the fields are set for the click
        // handlers even when they are empty.
        boolean hasPhone = !TextUtils.isEmpty(userPhone = userInfo.getUserPhone());
        boolean hasMail = !TextUtils.isEmpty(userMail = userInfo.getUserMail());
        boolean hasAccount = !TextUtils.isEmpty(userName = userInfo.getUserName());

        // The region is read only when a phone exists. Otherwise it stays "" and is still passed
        // to the email and account modes, where FindPswActivity does not display it.
        if (hasPhone) {
            userRegion = userInfo.getUserRegion();
        }

        // Hidden options cannot be clicked, so each launch passes a non-empty value.
        mBinding.tvVerifyPhone.setVisibility(hasPhone ? View.VISIBLE : View.GONE);
        mBinding.tvVerifyEmail.setVisibility(hasMail ? View.VISIBLE : View.GONE);
        mBinding.tvVerifyAccount.setVisibility(hasAccount ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onEvent() {
        click(mBinding.tvVerifyPhone, this::onVerifyPhoneClick);
        click(mBinding.tvVerifyEmail, this::onVerifyEmailClick);
        click(mBinding.tvVerifyAccount, this::onVerifyAccountClick);
    }

    private void onVerifyPhoneClick(View view) {
        FindPswActivity.launch(this, 3,
                userPhone,
                userRegion);
    }

    private void onVerifyEmailClick(View view) {
        FindPswActivity.launch(this, 2,
                userMail,
                userRegion);
    }

    private void onVerifyAccountClick(View view) {
        FindPswActivity.launch(this, 1,
                userName,
                userRegion);
    }

    public static void launch(Context context) {
        Intent intent = new Intent(context, ForgetPswSettingActivity.class);
        context.startActivity(intent);
    }
}
