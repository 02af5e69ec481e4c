/*
 * Describes a request that uploads a translation setup. It has a send-side channel and target
 * language, a receive-side channel and target language, a switch for each side, plus a dialog id,
 * a record id, a level and the user uid. Each setter stores one field and returns this, so a
 * caller can chain them. The endpoint path is a literal in this class rather than an Api constant,
 * and the body type is JSON.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.IApi;
import unnamed.IBodyType;

public class UploadTranslateConfigApi implements IBodyType, IApi {

    private String channel;
    /**
     * Each channel and language has a separate name field next to it, and nothing here keeps a
     * code and its name in step.
     */
    private String channelName;
    private String dialogId;
    /**
     * A primitive long, so id is 0 until setId is called.
     */
    private long id;
    /**
     * level is the only field with a non-default starting value, 1. Every other number is 0 and
     * every String is null until set.
     */
    private int level = 1;
    private String receiveChannel;
    private String receiveChannelName;
    private String receiveTargetLang;
    private String receiveTargetLangName;
    /**
     * Both switches are ints, not booleans, and no setter limits them to any range.
     */
    private int receiveTranslateSwitch;
    private String targetLang;
    private String targetLangName;
    private int translateSwitch;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/userTranslate/uploadConfig";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UploadTranslateConfigApi setChannel(String channel) {
        this.channel = channel;
        return this;
    }

    public UploadTranslateConfigApi setChannelName(String channelName) {
        this.channelName = channelName;
        return this;
    }

    public UploadTranslateConfigApi setDialogId(String dialogId) {
        this.dialogId = dialogId;
        return this;
    }

    public UploadTranslateConfigApi setId(long id) {
        this.id = id;
        return this;
    }

    public UploadTranslateConfigApi setLevel(int level) {
        this.level = level;
        return this;
    }

    public UploadTranslateConfigApi setReceiveChannel(String receiveChannel) {
        this.receiveChannel = receiveChannel;
        return this;
    }

    public UploadTranslateConfigApi setReceiveChannelName(String receiveChannelName) {
        this.receiveChannelName = receiveChannelName;
        return this;
    }

    public UploadTranslateConfigApi setReceiveTargetLang(String receiveTargetLang) {
        this.receiveTargetLang = receiveTargetLang;
        return this;
    }

    public UploadTranslateConfigApi setReceiveTargetLangName(String receiveTargetLangName) {
        this.receiveTargetLangName = receiveTargetLangName;
        return this;
    }

    public UploadTranslateConfigApi setReceiveTranslateSwitch(int receiveTranslateSwitch) {
        this.receiveTranslateSwitch = receiveTranslateSwitch;
        return this;
    }

    public UploadTranslateConfigApi setTargetLang(String targetLang) {
        this.targetLang = targetLang;
        return this;
    }

    public UploadTranslateConfigApi setTargetLangName(String targetLangName) {
        this.targetLangName = targetLangName;
        return this;
    }

    public UploadTranslateConfigApi setTranslateSwitch(int translateSwitch) {
        this.translateSwitch = translateSwitch;
        return this;
    }

    public UploadTranslateConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
