/*
 * Describes a JSON request to the path in Api.quickWebCreate for one quick web entry: its picture,
 * URL, name, password and a password-open flag. All five are set through setters that return this.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class QuickWebCreateApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return Api.quickWebCreate;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    private String qaAppPic;
    private String qaAppUrl;
    private String qaName;
    private String qaPwd;
    /**
     * qaPwdOpen is an int flag that defaults to 0. qaPwd is set separately, and this class does
     * not link the two values.
     */
    private int qaPwdOpen;

    public QuickWebCreateApi setQaAppPic(String qaAppPic) {
        this.qaAppPic = qaAppPic;
        return this;
    }

    public QuickWebCreateApi setQaAppUrl(String qaAppUrl) {
        this.qaAppUrl = qaAppUrl;
        return this;
    }

    public QuickWebCreateApi setQaName(String qaName) {
        this.qaName = qaName;
        return this;
    }

    public QuickWebCreateApi setQaPwd(String qaPwd) {
        this.qaPwd = qaPwd;
        return this;
    }

    public QuickWebCreateApi setQaPwdOpen(int qaPwdOpen) {
        this.qaPwdOpen = qaPwdOpen;
        return this;
    }
}
