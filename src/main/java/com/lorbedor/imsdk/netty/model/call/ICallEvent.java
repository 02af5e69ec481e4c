package com.lorbedor.imsdk.netty.model.call;

/**
 * A call signal the app reacts to: the call server's single-call and group-call events, and the
 * chat's call notices (BizCallEvent from the IM link, GroupCallNotifyEvent from a system message).
 */
public interface ICallEvent {
}
