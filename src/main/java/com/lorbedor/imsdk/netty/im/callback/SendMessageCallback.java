/*
 * Outcome notifications for sending a MsgBean: attached, failed with a cause, or succeeded.
 */
package com.lorbedor.imsdk.netty.im.callback;

import com.lorbedor.imsdk.netty.model.MsgBean;

public interface SendMessageCallback {

    void onAttached(MsgBean message);

    void onError(MsgBean message, Throwable cause);

    void onSuccess(MsgBean message);
}
