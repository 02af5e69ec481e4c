/*
 * initView reads the GroupData extra once, shows its group name and turns the title bar's right
 * text into the join button. Tapping the button calls join, which sends one JoinGroupApi request
 * with the group id and the logged-in user's uid. On success the screen closes; on failure it
 * shows the error and stays open for another try.
 */
package com.lorbedor.im.chat;

import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.databinding.ActivityScanTextBinding;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.JoinGroupApi;
import com.lorbedor.base.http.api.QrCodeResolverApi;
import com.google.gson.JsonElement;

import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.ToastHelper;

/**
 * A scanned group code's group, for a user not in it ("groupInfo": the code's GroupData): its name,
 * and the title bar's button that asks to join it.
 */
public class GroupProfileActivity extends BaseActivity<ActivityScanTextBinding> {

    private QrCodeResolverApi.GroupData data;

    @Override
    public void initView() {
        data = (QrCodeResolverApi.GroupData) getIntent().getSerializableExtra("groupInfo");
        setTitle(getString(R.string.group_info));
        // A missing extra shows an empty name, and join then does nothing.
        mBinding.textTv.setText(data == null ? "" : data.getGroupInfo().getgName());
        showRightTv(true);
        setRightTvText(getString(R.string.group_join));
    }

    @Override
    public void onEvent() {
        click(mTvRightSubTitle, v -> join());
    }

    private void join() {
        if (data == null) {
            return;
        }
        // The request is made through HttpRequestHelper with this activity as its owner. The group
        // id comes from the extra and the uid from AppConfig's user info.
        HttpRequestHelper.request(this, new JoinGroupApi().setGroupId(data.getGroupInfo().getGid())
                        .setUserUid(AppConfig.getInstance().getUserInfo().getUserUid()),
                new HttpCallback<HttpData<JsonElement>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<JsonElement> result) {
                        // The toast speaks of a sent request rather than a completed join, then
                        // the screen closes.
                        ToastHelper.showRes(R.string.group_join_sent);
                        finish();
                    }

                    @Override
                    public void onFail(Exception e) {
                        ToastHelper.show(e.getMessage());
                    }
                });
    }
}
