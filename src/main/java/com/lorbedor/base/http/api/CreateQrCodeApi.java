/*
 * Asks Api.createQrCode to create scan content of a given int type for userUid from content, sent
 * as JSON. It also defines Result for the reply, which carries the content along with createTime
 * and expireTime.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class CreateQrCodeApi implements IRequestApi, IRequestBodyType {
    /**
     * Defaults to 0 if setType is not called; the allowed values are not listed here.
     */
    private int type;

    public CreateQrCodeApi setContent(String content) {
        this.content = content;
        return this;
    }

    public CreateQrCodeApi setType(int type) {
        this.type = type;
        return this;
    }

    public CreateQrCodeApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    private String userUid;
    private String content;
    @NonNull
    @Override
    public String getApi() {
        return Api.createQrCode;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class Result implements Serializable {
        private String content;

        /**
         * A long whose unit is not stated here. A caller checking expiry must compare it against a
         * clock in the same unit as expireTime.
         */
        private long createTime;

        /**
         * Defaults to 0 when the reply omits it.
         */
        private long expireTime;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public long getExpireTime() {
            return expireTime;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setExpireTime(long expireTime) {
            this.expireTime = expireTime;
        }
    }

}
