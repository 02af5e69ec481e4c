/*
 * Describes a request for a verification code. Chained setters fill the user uid, the channel type
 * and an optional captcha payload, getApi returns the v2 uid path, and getBodyType asks for JSON.
 * It also supplies its own OkHttp client with 15-second timeouts, derived from the shared client
 * held by SpStorage.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import unnamed.RequestBodyType;
import unnamed.RequestApi;
import unnamed.RequestOkHttpClient;
import unnamed.SpStorage;

public class SendVerifyCodeApi implements RequestApi, RequestBodyType, RequestOkHttpClient {

    /**
     * Starts at 4 and has no setter, so every instance keeps this value.
     */
    private int type = 4;
    private String userUid;
    private int channelType;
    private CaptchaParamBean captchaParam;

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    @NonNull
    @Override
    public OkHttpClient getOkHttpClient() {

        // newBuilder copies the shared client's configuration and shares its connection pool and
        // dispatcher, so only the three timeouts below differ. A new client object is built on
        // every call.
        OkHttpClient.Builder builder = SpStorage.getInstance().getOkHttpClient().newBuilder();

        builder.readTimeout(15000, TimeUnit.MILLISECONDS)
                .writeTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS);

        return builder.build();
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.sendVerificationCodeUidV2;
    }

    /**
     * Has setters only; nothing in this class reads these four fields.
     */
    public static class CaptchaParamBean {

        private String captchaVerifyParam;
        private String randstr;
        private String code;

        private String ticket;

        public void setCaptchaVerifyParam(String captchaVerifyParam) {
            this.captchaVerifyParam = captchaVerifyParam;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setRandstr(String randstr) {
            this.randstr = randstr;
        }

        public void setTicket(String ticket) {
            this.ticket = ticket;
        }
    }

    public SendVerifyCodeApi setChannelType(int channelType) {
        this.channelType = channelType;
        return this;
    }

    public SendVerifyCodeApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SendVerifyCodeApi setCaptchaParam(CaptchaParamBean captchaParamBean) {
        this.captchaParam = captchaParamBean;
        return this;
    }
}
