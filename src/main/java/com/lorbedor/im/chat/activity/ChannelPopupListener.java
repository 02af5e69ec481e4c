/*
 * Popup callback attached when the channel picker is shown; on dismiss it only hands off to the
 * base listener.
 */
package com.lorbedor.im.chat.activity;

import com.lxj.xpopup.core.BasePopupView;

import unnamed.BasePopupListener;

class ChannelPopupListener extends BasePopupListener {
    private final GroupNoticeActivity activity;

    ChannelPopupListener(GroupNoticeActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(BasePopupView popupView) {
        super.onDismiss(popupView);
    }
}
