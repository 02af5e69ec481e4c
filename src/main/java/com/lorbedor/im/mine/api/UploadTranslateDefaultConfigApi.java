/*
 * Describes a request that uploads a user's default translation settings for both directions. For
 * receiving and for sending it carries a channel, a channel name, a target language and a target
 * language name, plus userUid, each filled by a chained setter. getApi returns a fixed path string
 * rather than an ApiPath constant, and getBodyType asks for a JSON body. The fields match
 * DefaultTranslateConfigBean name for name, so a loaded config can be copied across one field at a
 * time.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * 设置默认的收发双向的翻译
 */
public class UploadTranslateDefaultConfigApi implements ApiRequest, BodyTypeRequest {

    private String userUid;

    /**
     * 对方使用的
     */
    private String receiveChannel;
    /**
     * Each code is paired with a display name; the two are set by separate setters, so nothing
     * keeps them in step.
     */
    private String receiveChannelName;
    private String receiveTargetLang;
    private String receiveTargetLangName;

    /**
     * 我使用的
     */
    private String sendChannel;
    private String sendChannelName;
    private String sendTargetLang;
    private String sendTargetLangName;



    public UploadTranslateDefaultConfigApi setReceiveChannel(String receiveChannel) {
        this.receiveChannel = receiveChannel;
        return this;
    }

    public UploadTranslateDefaultConfigApi setReceiveChannelName(String receiveChannelName) {
        this.receiveChannelName = receiveChannelName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setReceiveTargetLang(String receiveTargetLang) {
        this.receiveTargetLang = receiveTargetLang;
        return this;
    }

    public UploadTranslateDefaultConfigApi setReceiveTargetLangName(String receiveTargetLangName) {
        this.receiveTargetLangName = receiveTargetLangName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendChannel(String sendChannel) {
        this.sendChannel = sendChannel;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendChannelName(String sendChannelName) {
        this.sendChannelName = sendChannelName;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendTargetLang(String sendTargetLang) {
        this.sendTargetLang = sendTargetLang;
        return this;
    }

    public UploadTranslateDefaultConfigApi setSendTargetLangName(String sendTargetLangName) {
        this.sendTargetLangName = sendTargetLangName;
        return this;
    }


    /**
     * Every setter returns this, so the nine calls chain in any order; any field not set stays
     * null.
     */
    public UploadTranslateDefaultConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    @NonNull
    @Override
    public String getApi() {
        return "/biz/userTranslateDefault/upload";
    }


    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
