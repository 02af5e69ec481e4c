/*
 * Builds the JSON request for "/biz/user/updatePayPassword". Callers chain the setters, each of
 * which stores one value and returns the same object, while the overridden getters supply the
 * path, the body type and the client. Verification data is carried by four nested holders: email
 * with code, phone with code, old pay password with key, and password with key. Each holder is
 * built by a two-argument constructor and can be changed through its own chained setters. Unlike
 * the other request classes here, this one also supplies its own OkHttpClient, taken from
 * ApiClientFactory for this request. Fields that are never set keep Java defaults: null for
 * objects and strings, 0 for channel.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import okhttp3.OkHttpClient;

import unnamed.ApiClient;
import unnamed.ApiClientFactory;
import unnamed.ApiEndpoint;
import unnamed.ApiRequest;

public class UpdatePayPasswordApi implements ApiRequest, ApiEndpoint, ApiClient {
    private int channel;
    private EmailVer emailVerification;
    private String encryptKey;
    private OldPsdVer oldPayPasswordVerification;
    private PsdVer passwordVerification;
    private String payPw;
    private PhoneVer phoneVerification;
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/user/updatePayPassword";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @Override
    @NonNull
    public OkHttpClient getOkHttpClient() {
        // Delegates on every call and passes this request, so the client is whatever
        // ApiClientFactory returns for it; nothing is cached in this object.
        return ApiClientFactory.getClient(this);
    }

    public UpdatePayPasswordApi setChannel(int channel) {
        this.channel = channel;
        return this;
    }

    public UpdatePayPasswordApi setEmailVerification(EmailVer emailVerification) {
        this.emailVerification = emailVerification;
        return this;
    }

    public UpdatePayPasswordApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public UpdatePayPasswordApi setOldPayPasswordVerification(OldPsdVer oldPayPasswordVerification) {
        this.oldPayPasswordVerification = oldPayPasswordVerification;
        return this;
    }

    public UpdatePayPasswordApi setPasswordVerification(PsdVer passwordVerification) {
        this.passwordVerification = passwordVerification;
        return this;
    }

    public UpdatePayPasswordApi setPayPw(String payPw) {
        this.payPw = payPw;
        return this;
    }

    public UpdatePayPasswordApi setPhoneVerification(PhoneVer phoneVerification) {
        this.phoneVerification = phoneVerification;
        return this;
    }

    public UpdatePayPasswordApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class EmailVer {
        private String code;
        private String email;

        /**
         * Argument order is the email first, then the code; PhoneVer follows the same
         * value-then-code order.
         */
        public EmailVer(String email, String code) {
            this.email = email;
            this.code = code;
        }

        public EmailVer setCode(String code) {
            this.code = code;
            return this;
        }

        public EmailVer setEmail(String email) {
            this.email = email;
            return this;
        }
    }

    public static class PhoneVer {
        private String code;
        private String phone;

        public PhoneVer(String phone, String code) {
            this.phone = phone;
            this.code = code;
        }

        public PhoneVer setCode(String code) {
            this.code = code;
            return this;
        }

        public PhoneVer setPhone(String phone) {
            this.phone = phone;
            return this;
        }
    }

    public static class OldPsdVer {
        private String encryptKey;
        private String oldPayPassword;

        /**
         * The key comes first here and then the old pay password, which is the reverse of the
         * value-then-code order in EmailVer and PhoneVer.
         */
        public OldPsdVer(String encryptKey, String oldPayPassword) {
            this.encryptKey = encryptKey;
            this.oldPayPassword = oldPayPassword;
        }

        public OldPsdVer setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public OldPsdVer setOldPayPassword(String oldPayPassword) {
            this.oldPayPassword = oldPayPassword;
            return this;
        }
    }

    public static class PsdVer {
        private String encryptKey;
        private String password;

        /**
         * Same key-then-secret order as OldPsdVer; this key is stored apart from the outer
         * request's encryptKey field and is set independently of it.
         */
        public PsdVer(String encryptKey, String password) {
            this.encryptKey = encryptKey;
            this.password = password;
        }

        public PsdVer setEncryptKey(String encryptKey) {
            this.encryptKey = encryptKey;
            return this;
        }

        public PsdVer setPassword(String password) {
            this.password = password;
            return this;
        }
    }
}
