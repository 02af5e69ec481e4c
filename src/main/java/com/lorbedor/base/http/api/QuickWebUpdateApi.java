/*
 * Update request for one quick link, identified by qaUuid: chained setters fill six fields, and
 * getApi and getBodyType give the path and the JSON body type.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * Changes a saved quick link (qaUuid): its name, URL, picture and optional password, the same
 * fields the create request sends.
 */
public class QuickWebUpdateApi implements RequestApi, BodyTypeProvider {

    /**
     * Without getters, these fields leave the object only through reflective serialization.
     */
    private String qaUuid;
    private String qaAppPic;
    private String qaAppUrl;
    private String qaName;
    private String qaPwd;
    private int qaPwdOpen;

    /**
     * Each setter returns this so that the whole request can be built in one expression.
     */
    public QuickWebUpdateApi setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
        return this;
    }

    public QuickWebUpdateApi setQaAppPic(String qaAppPic) {
        this.qaAppPic = qaAppPic;
        return this;
    }

    public QuickWebUpdateApi setQaAppUrl(String qaAppUrl) {
        this.qaAppUrl = qaAppUrl;
        return this;
    }

    public QuickWebUpdateApi setQaName(String qaName) {
        this.qaName = qaName;
        return this;
    }

    public QuickWebUpdateApi setQaPwd(String qaPwd) {
        this.qaPwd = qaPwd;
        return this;
    }

    /**
     * An int flag, not a boolean; it stays 0 when never set, while the String fields stay null.
     */
    public QuickWebUpdateApi setQaPwdOpen(int qaPwdOpen) {
        this.qaPwdOpen = qaPwdOpen;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.quickWebUpdate;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
