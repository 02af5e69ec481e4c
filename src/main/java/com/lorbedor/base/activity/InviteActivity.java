/*
 * Loads the signed-in user's invitation when the screen is built, shows it, and copies it when the
 * copy button is tapped. initView posts InviteInfoApi with the user's uid and the teamId extra. On
 * success showInvite keeps the reply in inviteInfo and fills the code and link views; on failure
 * the exception goes to HttpExceptionHandler and the views keep their layout text. copyInvite
 * reads only the kept reply, so a tap before the reply arrives, or after a reply with no code,
 * shows the unavailable toast instead of copying.
 */
package com.lorbedor.base.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.lorbedor.base.R;
import com.lorbedor.base.databinding.ActivityInviteBinding;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.HttpExceptionHandler;
import com.lorbedor.base.http.api.InviteInfoApi;
import com.lorbedor.base.http.model.LoginModel;

import unnamed.AppConfig;
import unnamed.ClipboardHelper;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * Invite friends: asks the server for the signed-in user's invitation (of the given team, or the
 * user's own when teamId is empty), shows its code and link, and copies both for sharing.
 */
public class InviteActivity extends BaseActivity<ActivityInviteBinding> {

    /**
     * Null until a request succeeds. It may also hold a reply whose code is empty, which
     * copyInvite treats the same as no reply.
     */
    private InviteInfoApi.InviteInfo inviteInfo;

    /**
     * Whatever teamId is given, null included, is read back unchanged in initView and sent as the
     * request's team id.
     */
    public static void start(Context context, String teamId) {
        Intent intent = new Intent(context, InviteActivity.class);
        intent.putExtra("teamId", teamId);
        context.startActivity(intent);
    }

    @Override
    public void initView() {
        setTitle(getString(R.string.mine_invite_title));
        LoginModel login = AppConfig.getInstance().getLoginModel();
        // With no login model the request still goes out, with an empty uid, and it is left to the
        // server to answer.
        String userUid = login != null ? login.getUserUID() : "";
        HttpRequestHelper.post(this, new InviteInfoApi()
                        .setUserUid(userUid)
                        .setTeamId(getIntent().getStringExtra("teamId")),
                new HttpCallback<HttpData<InviteInfoApi.InviteInfo>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onFail(Exception e) {
                        HttpExceptionHandler.resolveException(e);
                    }

                    @Override
                    public void onSucceed(HttpData<InviteInfoApi.InviteInfo> data) {
                        showInvite(data.getData());
                    }
                });
    }

    @Override
    public void onEvent() {
        click(mBinding.inviteCopyTv, v -> copyInvite());
    }

    private void showInvite(InviteInfoApi.InviteInfo info) {
        inviteInfo = info;
        // A missing or empty code clears the link view as well, so a link is never shown without a
        // code.
        if (info == null || TextUtils.isEmpty(info.getInviteCode())) {
            mBinding.inviteCodeTv.setText(R.string.mine_invite_unavailable);
            mBinding.inviteUrlTv.setText("");
            return;
        }
        mBinding.inviteCodeTv.setText(getString(R.string.mine_invite_code_template, info.getInviteCode()));
        mBinding.inviteUrlTv.setText(info.getInviteUrl());
    }

    private void copyInvite() {
        if (inviteInfo == null || TextUtils.isEmpty(inviteInfo.getInviteCode())) {
            ToastHelper.showToast(R.string.mine_invite_unavailable);
            return;
        }
        // The copied text starts with the same formatted code line that is shown on screen. The
        // link follows on a second line only when it is not empty, giving "<code line>\n<link>".
        String text = getString(R.string.mine_invite_code_template, inviteInfo.getInviteCode());
        if (!TextUtils.isEmpty(inviteInfo.getInviteUrl())) {
            text = text + "\n" + inviteInfo.getInviteUrl();
        }
        ClipboardHelper.copy(this, text);
        ToastHelper.showToast(R.string.mine_invite_copied);
    }
}
