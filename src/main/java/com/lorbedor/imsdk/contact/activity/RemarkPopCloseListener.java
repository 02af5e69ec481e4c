/*
 * Reloads the contact profile on the given ContactDetailActivity each time the remark popup is
 * dismissed, so edited remarks appear.
 */
package com.lorbedor.imsdk.contact.activity;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.BasePopupListener;

public class RemarkPopCloseListener extends BasePopupListener {
    private final ContactDetailActivity activity;

    public RemarkPopCloseListener(ContactDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        super.onDismiss(popupView);

        activity.loadProfileByRelation();
    }
}
