/*
 * Describes a JSON request to the /biz/schedule/query path for one conversation between the
 * caller's uid and a peer uid, and the shape of its reply. Callers chain the setters, each of
 * which returns this, in any order. The private fields carry the request values, and the nested
 * Response holds the single freq number read back.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * @With：获取阅后即焚信息
 */
public class ScheduleGetInfoApi implements IRequestApi, IRequestType {

    /**
     * Filled only by setPeerId, so it stays null if that setter is never called.
     */
    private String peerUid;

    private String userUid;

    /**
     * 会话类型
     */
    private int dialogType;

    @Override
    public @NonNull
    String getApi() {
        return "/biz/schedule/query";
    }

    @Override
    public @NonNull
    BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 设置对方uid
     */
    public ScheduleGetInfoApi setPeerId(String peerId) {
        this.peerUid = peerId;
        return this;
    }

    /**
     * 设置自己的uid
     */
    public ScheduleGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * 设置会话类型
     */
    public ScheduleGetInfoApi setDialogType(int dialogType) {
        this.dialogType = dialogType;
        return this;
    }

    /**
     * The reply's freq stays 0 until it is set, and toString then prints Response{freq=0}.
     */
    public final static class Response {
        private int freq;

        public int getFreq() {
            return freq;
        }

        public void setFreq(int freq) {
            this.freq = freq;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "freq=" + freq +
                    '}';
        }
    }
}
