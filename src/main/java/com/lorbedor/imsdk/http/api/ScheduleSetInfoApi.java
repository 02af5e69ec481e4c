/*
 * Describes a JSON request to /biz/schedule/setDeletion that stores a freq value for one
 * conversation between the caller's uid and a peer uid. It has the query request's fields plus
 * freq, defines no reply type, and is built by chaining setters that each return this.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * @With：设置阅后即焚
 */
public class ScheduleSetInfoApi implements IRequestApi, IRequestType {

    private String peerUid;

    private String userUid;

    /**
     * 会话类型
     */
    private int dialogType;
    /**
     * 销毁时间频率
     */
    private int freq;

    @Override
    public @NonNull
    String getApi() {
        return "/biz/schedule/setDeletion";
    }

    @Override
    public @NonNull
    BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 设置对方uid
     */
    public ScheduleSetInfoApi setPeerId(String peerId) {
        this.peerUid = peerId;
        return this;
    }

    /**
     * 设置自己的uid
     */
    public ScheduleSetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * 设置会话类型
     */
    public ScheduleSetInfoApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    /**
     * 销毁时间频率
     */
    public ScheduleSetInfoApi setFreq(int freq) {
        // Any int is passed through unchecked, and a request built without this call sends 0.
        this.freq = freq;
        return this;
    }
}
