/*
 * Reads one user's notification settings. The request sends userUid in a JSON body, and
 * SystemSettingInfo models the reply with three int switches.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * The user's message notification settings as the server keeps them: new-message notices, their
 * sound and their vibration (1 on, 0 off).
 */
public class SystemSettingApi implements RequestApi, BodyTypeProvider {

    private String userUid;

    public SystemSettingApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.systemSettingInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Read-only from app code: the fields have only getters, and a field never filled reads as 0,
     * the same as off.
     */
    public static class SystemSettingInfo {
        private int isNewMsgNotify;
        private int isVoiceNotice;
        private int isShakeNotice;

        public int getIsNewMsgNotify() {
            return isNewMsgNotify;
        }

        public int getIsVoiceNotice() {
            return isVoiceNotice;
        }

        public int getIsShakeNotice() {
            return isShakeNotice;
        }
    }
}
