/*
 * Forwards received messages and send failures to the listener and callback registered by
 * setOnEventListener. While either is null, its events are silently dropped.
 */
package com.lorbedor.imsdk.netty.core;

import com.lorbedor.imsdk.netty.core.listener.MessageSendStatusCallback;
import com.lorbedor.imsdk.netty.core.listener.OnEventListener;
import com.lorbedor.imsdk.proto.message.IMMessage;

public class MsgDispatcher {
	
	private OnEventListener mOnEventListener;
	private MessageSendStatusCallback mSendStatusCallback;
	
	public void receivedMsg(IMMessage message) {
		if(mOnEventListener == null) {
			return;
		}
		mOnEventListener.dispatchMsg(message);
	}

	public void sendFailed(IMMessage imMsg, boolean isAck, Throwable error) {
		if(mSendStatusCallback == null) {
			return;
		}
		mSendStatusCallback.sendFailed(imMsg, isAck, error);
	}

	/**
	 * Replaces both targets together; passing null for one stops the events routed to it.
	 */
	public void setOnEventListener(OnEventListener onEventListener, MessageSendStatusCallback sendStatusCallback) {
		mOnEventListener = onEventListener;
		mSendStatusCallback = sendStatusCallback;
	}

}
