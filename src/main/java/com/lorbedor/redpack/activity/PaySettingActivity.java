/*
 * Shows the wallet settings screen with two rows: one opens SettingPswActivity in mode 2, which
 * verifies the current pay password before it can be changed, and the other opens the
 * forgotten-password screen.
 */
package com.lorbedor.redpack.activity;

import android.content.Context;
import android.content.Intent;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.im.readpack.R;
import com.lorbedor.im.readpack.databinding.ActivityPaySettingBinding;

public class PaySettingActivity extends BaseActivity<ActivityPaySettingBinding> {

    public static void start(Context context) {
        Intent i = new Intent(context, PaySettingActivity.class);
        context.startActivity(i);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_wallet_setting));
    }

    @Override
    public void onEvent() {
        click(mBinding.tvChangePsw, it -> {
            SettingPswActivity.startSettingPsw(this, 2, "");
        });
        click(mBinding.tvForgetPsw, it -> {
            ForgetPswSettingActivity.launch(this);
        });
    }
}
