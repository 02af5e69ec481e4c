/*
 * Describes a request that updates notification settings for one user. Four chained setters fill
 * userUid and three flags, getApi gives ApiPath.updateSystemSetting and getBodyType asks for a
 * JSON body.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * 更新系统设置，比如新消息通知，声音通知等等
 */
public class UpdateSystemSettingApi implements  ApiRequest, BodyTypeRequest{

    private String userUid;
    /**
     * 是否新消息通知
     */
    private String isNewMsgNotify;
    /**
     * 是否声音通知
     */
    private String isVoiceNotice;
    /**
     * 是否震动通知
     */
    private String isShakeNotice;


    /**
     * Setter names drop the is prefix of their fields; each flag is a String, so its textual form
     * is chosen by the caller and nothing here limits it to two values.
     */
    public UpdateSystemSettingApi setNewMsgNotify(String isNewMsgNotify) {
        this.isNewMsgNotify = isNewMsgNotify;
        return this;
    }

    public UpdateSystemSettingApi setShakeNotice(String isShakeNotice) {
        this.isShakeNotice = isShakeNotice;
        return this;
    }

    public UpdateSystemSettingApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public UpdateSystemSettingApi setVoiceNotice(String isVoiceNotice) {
        this.isVoiceNotice = isVoiceNotice;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.updateSystemSetting;
    }

    /**
     * 请求类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
