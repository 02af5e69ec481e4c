/*
 * Refreshes the FriendManageActivity's remark and desc fields from the local contact database when
 * the remark popup closes, so the next popup opens with the saved values.
 */
package com.lorbedor.imsdk.contact.activity;

import com.lxj.xpopup.core.BasePopupView;
import com.lorbedor.imsdk.contact.db.ContactDaoManager;
import com.lorbedor.imsdk.contact.model.ContactEntity;

import unnamed.AppConfig;
import unnamed.BasePopupListener;

public class RemarkPopupListener extends BasePopupListener {

    private final FriendManageActivity activity;

    public RemarkPopupListener(FriendManageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        super.onDismiss(popupView);
        String uid = AppConfig.getInstance().getUserInfo().getUserUID();
        ContactEntity contactEntity = ContactDaoManager.getInstance().getFriend(uid, activity.friendUserUid);
        // With no local record for the friend, the fields keep their previous values.
        if (contactEntity != null) {
            activity.remark = contactEntity.getRemarks();
            activity.desc = contactEntity.getDescRemark();
        }
    }
}
