/*
 * Asks for the current password in order to close the user's account. After a non-empty entry it
 * first fetches a server value (vid), combines it with the password through LatM.ep, and posts the
 * close request with the vid, that result, login type 1 and the stored user name. On success it
 * hands the activity to the registered activity listener's onClose. A failure with result code
 * 44016 finishes this screen.
 */
package com.lorbedor.im.mine.activity;

import android.content.Context;
import android.content.Intent;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.doo.lat.LatM;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.EncryptApi;
import com.lorbedor.base.http.api.UserInfoApi;
import com.lorbedor.base.http.exception.ResultException;
import com.lorbedor.im.mine.R;
import com.lorbedor.im.mine.api.AccountCloseApi;
import com.lorbedor.im.mine.databinding.ActivityVerPassBinding;

import unnamed.ApiCallback;
import unnamed.AppConfig;
import unnamed.CallbackRegistry;
import unnamed.EditTextWatcher;
import unnamed.HttpRequestHelper;
import unnamed.NoSpecialCharFilter;
import unnamed.GenericTypeHolder;
import unnamed.ToastHelper;

public class VerPassActivity extends BaseActivity<ActivityVerPassBinding> {
    private String userId;

    public static void start(Context context, String userId) {
        Intent intent = new Intent(context, VerPassActivity.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        userId = getIntent().getStringExtra("userId");
        setTitle(getString(R.string.mine_ver_pass));
        mBinding.verPwdEdt.setHint(getString(R.string.mine_ver_pass_hint));
        // Input is capped at 16 characters and passed through NoSpecialCharFilter; setFilters
        // replaces any filters set on this EditText earlier.
        mBinding.verPwdEdt.getEditText().setFilters(new InputFilter[]{new InputFilter.LengthFilter(16),
                new NoSpecialCharFilter()});
    }

    @Override
    public void onEvent() {
        EditText et = mBinding.verPwdEdt.getEditText();
        // The text watcher is attached only when the inner EditText is present.
        if (et != null) {
            et.addTextChangedListener(new EditTextWatcher(et));
        }
        // 确认按钮
        click(mBinding.btNext, this::onNextClick);
    }

    /**
     * 点击确认
     */
    private void onNextClick(View view) {
        String password = mBinding.verPwdEdt.getPassword();
        // An empty password shows a toast and sends no request.
        if (TextUtils.isEmpty(password)) {
            ToastHelper.showTextRes(R.string.mine_origin_pwd_label);
            return;
        }
        verifyPassword(password);
    }



    /**
     * 验证密码
     *
     * @param password 密码
     */
    private void verifyPassword(final String password) {
        // Each confirm fetches a new vid, and closeAccount uses it twice: as the encryptKey field
        // and as the prefix of the string passed to LatM.ep.
        HttpRequestHelper.get(this, new EncryptApi(), new ApiCallback<HttpData<String>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<String> data) {
                // vid加密
                closeAccount(password, data.getData());
            }

        });
    }

    /**
     * 注销账号
     *
     * @param password 密码
     * @param vid      vid
     */
    private void closeAccount(String password, String vid) {
        // 密码加密
        String userPw = LatM.getInstance().ep(this, vid + password);
        // 获取用户名
        UserInfoApi.UserInfo user = AppConfig.getInstance().getUserInfo();
        // Without stored user info the login name is sent as an empty string.
        String userName = user == null ? "" : user.getUserName();
        HttpRequestHelper.post(this, new AccountCloseApi().setEncryptKey(vid).setUserPw(userPw).setLoginType(1).setLoginInfo(userName), new ApiCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
            @Override
            public void onSucceed(HttpData<Boolean> data) {
                //注销成功
                CallbackRegistry.getInstance().getActivityListener().onClose(VerPassActivity.this);
            }

            @Override
            public void onFail(Exception e) {
                // The default failure handling runs first. The page then closes only for a
                // ResultException whose response code is 44016, and it stays open for any other
                // error so the user can try again.
                super.onFail(e);
                // 结果码 44016 时关闭页面
                if (e instanceof ResultException) {
                    ResultException resultException = (ResultException) e;
                    HttpData httpData = resultException.getHttpData();
                    if (httpData != null && httpData.getCode() == 44016) {
                        finish();
                    }
                }
            }
        });
    }
}
