/*
 * Manages one friend: deleting them, editing the remark and description, moving them to another
 * subset, recommending them to other contacts, filing a complaint and switching blacklist status.
 * start packs the friend's ids and remark data into the Intent, and initView reads them back into
 * the public fields. initView also builds the confirm popups and either hides the blacklist row or
 * asks the server for its current state. onEvent wires the click handlers, and onResume refreshes
 * the subset label from the local contact database. Popup confirmations lead to server requests
 * whose callbacks update the switch, local data and the event bus.
 */
package com.lorbedor.imsdk.contact.activity;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;

import com.blankj.utilcode.util.StringUtils;
import com.lorbedor.base.activity.BaseActivity;
import com.lorbedor.base.activity.complain.ComplainActivity;
import com.lorbedor.base.http.HttpData;
import com.lorbedor.base.http.api.BlackCheckApi;
import com.lorbedor.base.http.api.BlacklistOperateApi;
import com.lorbedor.base.view.custom.CustomPopup;
import com.lorbedor.imsdk.contact.R;
import com.lorbedor.imsdk.contact.api.DeleteFriendApi;
import com.lorbedor.imsdk.contact.databinding.ActivityFriendManageBinding;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.SubsetEntity;
import com.lorbedor.imsdk.contact.pop.RemarkPop;

import unnamed.ActivityRouter;
import unnamed.AppConfig;
import unnamed.GenericTypeHolder;
import unnamed.HttpCallback;
import unnamed.HttpRequestHelper;
import unnamed.LiveDataBus;
import unnamed.SdkManager;
import unnamed.ToastHelper;
import unnamed.XPopupBuilder;

public class FriendManageActivity extends BaseActivity<ActivityFriendManageBinding> {

    public SubsetEntity subset;

    /**
     * isFriend is always put as true here, so when isDisabled is false the remark and recommend
     * rows are shown. The description travels under the key "des", which initView must read with
     * the same key.
     */
    public static void start(Context context, String userId, String remark, String desc, String friendUserId, String friendUserNickName, boolean isDisabled) {
        Intent intent = new Intent(context, FriendManageActivity.class);
        intent.putExtra("friendUserId", friendUserId);
        intent.putExtra("friendUserNickName", friendUserNickName);
        intent.putExtra("userId", userId);
        intent.putExtra("remark", remark);
        intent.putExtra("des", desc);
        intent.putExtra("isFriend", true);
        intent.putExtra("isDisabled", isDisabled);
        context.startActivity(intent);
    }

    public String userUid, friendUserUid, friendNickName;
    public CustomPopup deleteConfirmPopup;
    public CustomPopup blacklistPopup;
    public boolean isDisabled;
    public String remark;
    public String desc;

    @Override
    public void initView() {
        setTitle(getString(R.string.contact_friend_manage));

        Intent intent = getIntent();

        friendUserUid = intent.getStringExtra("friendUserId");
        friendNickName = intent.getStringExtra("friendUserNickName");
        userUid = intent.getStringExtra("userId");
        remark = intent.getStringExtra("remark");
        desc = intent.getStringExtra("des");
        // The default of false only applies when the activity is started without going through
        // start.
        isFriend = intent.getBooleanExtra("isFriend", false);
        isDisabled = intent.getBooleanExtra("isDisabled", false);

        deleteConfirmPopup = new CustomPopup(this,
                getResources().getString(R.string.contact_delete_friend_delete),
                getResources().getString(R.string.contact_delete_friend),
                getResources().getString(R.string.contact_delete_friend_tip)
        );
        deleteConfirmPopup.setOnConfirmClickListener(this::confirmDelete);

        // When disabled, checkBlacklist is not called and blacklistPopup is left unassigned.
        if (isDisabled) {
            mBinding.blacklistLl.setVisibility(View.GONE);
        } else {
            checkBlacklist();
            if (isFriend) {
                mBinding.friendManageRemarkTv.setVisibility(View.VISIBLE);
                mBinding.friendManageRecommendTv.setVisibility(View.VISIBLE);
            }
            // The popup gets no confirm listener here; setupBlacklistSwitch attaches one on each
            // switch click.
            blacklistPopup = new CustomPopup(this, getResources().getString(R.string.contact_join_blacklist),
                    getResources().getString(R.string.contact_join_blacklist_tips)
            );
        }
    }

    @Override
    public void onEvent() {
        click(mIvLeftBack, this::onLeftBackClick);
        click(mBinding.btSubset, this::onSubsetClick);
        click(mBinding.friendManageDeleteTv, this::onDeleteClick);
        click(mBinding.friendManageRemarkTv, this::onRemarkClick);
        click(mBinding.friendManageRecommendTv, this::onRecommendClick);
        click(mBinding.friendManageComplaintTv, this::onComplaintClick);

        setupBlacklistSwitch();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Running this in onResume also refreshes the label after returning from
        // SubsetManagerActivity. A default subset with an empty name shows the localized default
        // name; any other subset shows its stored name. With no subset record the label is left
        // unchanged.
        String uid = AppConfig.getInstance().getUserInfo().getUserUID();
        subset = ContactDaoManager.getInstance().getFriendSubset(uid, friendUserUid);
        if (null != subset) {
            mBinding.tvSubset.setText((subset.isDefaultSubset() && TextUtils.isEmpty(subset.getUgName())) ?
                    StringUtils.getString(R.string.contact_subset_default_name) : subset.getUgName());
        }
    }

    public Boolean isFriend;


    private void onLeftBackClick(View view) {
        finish();
    }

    private void onSubsetClick(View view) {
        // Passes the current subset uuid, or null when the friend has no subset record.
        SubsetManagerActivity.launchForMove(this, friendUserUid, null == subset ? null : subset.getUgUuid());
    }

    private void onDeleteClick(View view) {
        new XPopupBuilder.Builder(this)
                .dismissOnTouchOutside(false)
                .asCustom(deleteConfirmPopup)
                .show();
    }

    private void onRemarkClick(View view) {
        RemarkPop remarkPop = new RemarkPop(this, remark, desc, friendUserUid);
        new XPopupBuilder.Builder(this)
                .setPopupCallback(new RemarkPopupListener(this))
                .autoOpenSoftInput(false)
                .destroyOnDismiss(true)
                .asCustom(remarkPop)
                .show();
    }

    private void onRecommendClick(View view) {
        Intent intent = ActivityRouter.createIntent("com.lorbedor.im.chat.ContactsSelectActivity");
        intent.putExtra("action", 276);
        // The chooser receives the friend's id and nickname as the contact to recommend.
        intent.putExtra("recommendId", friendUserUid);
        intent.putExtra("recommendName", friendNickName);
        startActivity(intent);
    }

    private void onComplaintClick(View view) {
        ComplainActivity.start(this, friendUserUid, "0");
    }

    private void confirmDelete() {
        deleteFriend2();
    }

    // 检查是否为黑名单好友
    public final void checkBlacklist() {
        String uid = AppConfig.getInstance().getUserInfo().getUserUID();
        // The switch is only set on success with non-null data; on any other result it keeps its
        // initial state.
        HttpRequestHelper.request(this, new BlackCheckApi().setFriendUserUid(friendUserUid).setUserUid(uid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData() != null) {
                            mBinding.friendManageBlacklistSwitch.setChecked(result.getData());
                        }
                    }
                });
    }

    /**
     * A status of true adds the friend to the blacklist and false removes them. The request uses
     * userUid from the Intent, not the logged-in uid that the other requests use.
     */
    public final void updateBlacklist(boolean status) {
        HttpRequestHelper.request(this, new BlacklistOperateApi()
                        .setStatus(status)
                        .setFriendUserUid(friendUserUid)
                        .setUserUid(userUid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> data) {
                        // The switch is set to status only when the server returns true. Both a
                        // false or null result and a failed request set it to !status, putting it
                        // back to the state before the click.
                        if (data.getData() != null && data.getData()) {
                            mBinding.friendManageBlacklistSwitch.setChecked(status);
                            if (!status) {
                                // Observers of "mFriendIsBlack" learn the new blacklist state so
                                // other screens can react.
                                LiveDataBus.get().with("mFriendIsBlack").postValue(false);
                                ToastHelper.show(R.string.contact_remove_blacklist);
                            } else {
                                LiveDataBus.get().with("mFriendIsBlack").setValue(true);
                                ToastHelper.show(R.string.contact_join_blacklist_success);
                            }
                        } else {
                            ToastHelper.show(R.string.common_operate_fail);
                            mBinding.friendManageBlacklistSwitch.setChecked(!status);
                        }
                    }

                    @Override
                    public void onFail(Exception e) {
                        super.onFail(e);
                        mBinding.friendManageBlacklistSwitch.setChecked(!status);
                    }
                });
    }

    /**
     * On success the friend is removed from the local database and from the SDK before the main
     * screen is opened. A false or null result only shows a data error toast.
     */
    public final void deleteFriend2() {
        String uid = AppConfig.getInstance().getUserInfo().getUserUID();
        HttpRequestHelper.request(this, new DeleteFriendApi().setFriendUserUid(friendUserUid).setUserUid(uid),
                new HttpCallback<HttpData<Boolean>>(new GenericTypeHolder<>()) {
                    @Override
                    public void onSucceed(HttpData<Boolean> result) {
                        if (result.getData() != null && result.getData()) {
                            ContactDaoManager.getInstance().deleteFriend(uid, friendUserUid);
                            SdkManager.getInstance().removeFriend(friendUserUid);
                            Intent intent = ActivityRouter.createIntent("com.lorbedor.im.MainActivity");
                            startActivity(intent);
                        } else {
                            ToastHelper.show(R.string.common_data_error);
                        }
                    }
                });
    }

    public final void setupBlacklistSwitch() {
        mBinding.friendManageBlacklistSwitch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // If the switch reads unchecked, a confirmation popup is shown and
                // updateBlacklist(true) runs only on confirm. If it reads checked, the friend is
                // removed from the blacklist at once without confirmation.
                if (!mBinding.friendManageBlacklistSwitch.isChecked()) {
                    blacklistPopup.setOnConfirmClickListener(this::blacklistOn);
                    new XPopupBuilder.Builder(FriendManageActivity.this)
                            .dismissOnTouchOutside(false)
                            .asCustom(blacklistPopup)
                            .show();
                } else {
                    updateBlacklist(false);
                }
            }

            private void blacklistOn() {
                updateBlacklist(true);
            }
        });
    }
}
