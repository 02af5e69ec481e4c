/*
 * Lets the user enter a team name and submit it to the server. initView caps the input length and
 * starts with the create button disabled. onEvent's text watcher then enables the button only
 * while the trimmed name is non-empty. A click trims again, disables the button, shows a loading
 * dialog and sends TeamCreateApi. The callback hides the dialog and either finishes or re-enables
 * the button for a retry.
 */
package com.lorbedor.im.team;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;

import androidx.activity.result.ActivityResultLauncher;

import cn.lorbedor.im.databinding.ActivityTeamCreateBinding;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.TeamCreateApi;

import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Creates a team from the name typed (1 to 20 characters, trimmed). When the server confirms, the
 * caller gets RESULT_OK with "updateInfo" true so it reloads its team list.
 */
public class TeamCreateActivity extends BaseActivity<ActivityTeamCreateBinding> {

    /**
     * LengthFilter counts characters before trimming, so leading or trailing spaces use up part of
     * the limit.
     */
    public static final int MAX_NAME_LENGTH = 20;

    /**
     * Starts the screen through the caller's launcher, so that launcher's callback receives the
     * result set on success.
     */
    public static void launch(Context context, ActivityResultLauncher<Intent> launcher) {
        launcher.launch(new Intent(context, TeamCreateActivity.class));
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.team_create_title));
        mBinding.etTeamName.setFilters(new InputFilter[]{new InputFilter.LengthFilter(MAX_NAME_LENGTH)});
        mBinding.btCreate.setEnabled(false);
    }

    @Override
    public void onEvent() {
        mBinding.etTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Whitespace-only input, such as three spaces, trims to empty and keeps the button
                // off.
                mBinding.btCreate.setEnabled(!TextUtils.isEmpty(s.toString().trim()));
            }
        });
        click(mBinding.btCreate, this::onCreateClick);
    }

    private void onCreateClick(View view) {
        String name = mBinding.etTeamName.getText().toString().trim();
        // Repeats the watcher's emptiness check in case a click arrives with empty text.
        if (TextUtils.isEmpty(name)) {
            return;
        }
        // The button stays disabled while the request is in flight, so repeated taps do not send a
        // second create.
        mBinding.btCreate.setEnabled(false);
        showLoadingDialog("");
        HttpRequestHelper.request(this, new TeamCreateApi().setTeamName(name),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        hideDialog();
                        mBinding.btCreate.setEnabled(true);
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        hideDialog();
                        // Checks for null before unboxing, because a null Boolean in the reply
                        // would otherwise throw; null and false both count as failure.
                        if (result.getData() != null && result.getData()) {
                            ToastHelper.show(R.string.business_code_10000);
                            Intent intent = new Intent();
                            intent.putExtra("updateInfo", true);
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            mBinding.btCreate.setEnabled(true);
                            ToastHelper.show(R.string.common_operate_fail);
                        }
                    }
                });
    }
}
