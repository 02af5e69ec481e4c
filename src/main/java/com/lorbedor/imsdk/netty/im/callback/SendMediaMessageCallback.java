/*
 * Outcome notifications for sending a media MsgBean: attached (possibly as a resend), progress as
 * current of total, canceled, error, and success.
 */
package com.lorbedor.imsdk.netty.im.callback;

import com.lorbedor.imsdk.netty.model.MsgBean;

public interface SendMediaMessageCallback {
    void onAttached(MsgBean message, boolean resent);

    void onCanceled(MsgBean msgBean);

    void onError(MsgBean message, Throwable cause);

    void onProgress(MsgBean message, long current, long total);

    void onSuccess(MsgBean message);
}
