/*
 * Describes a translation request made of text, a target language, a channel code, a user uid and
 * the current language, each set by a chained setter, with a fixed path and a JSON body. The
 * response carries the translated content as one string.
 */
package com.lorbedor.base.http.api;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ConfigManager;
import unnamed.IApi;
import unnamed.IBodyType;

public class TranslateToApi implements IBodyType, IApi {

    private String content;
    private String to;
    private String channelCode;
    private String userUid;

    /**
     * Starts as the ConfigManager language at construction, and setCurrentLang can replace it.
     */
    private String currentLang = ConfigManager.getInstance().getLanguage();




    @NonNull
    @Override
    public String getApi() {
        return Api.translateTo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    /**
     * Null or empty input is stored as an empty string, never as null. Other text is trimmed, so "
     * hi " becomes "hi" and a string of only spaces becomes empty.
     */
    public TranslateToApi setContent(String content) {
        if (TextUtils.isEmpty(content)){
            this.content = "";
        }else {
            this.content =content.trim();
        }
        return this;
    }

    public TranslateToApi setTo(String to) {
        this.to = to;
        return this;
    }

    public TranslateToApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public TranslateToApi setChannelCode(String channelCode) {
        this.channelCode = channelCode;
        return this;
    }

    public TranslateToApi setCurrentLang(String currentLang) {
        this.currentLang = currentLang;
        return this;
    }


    public static class Response {

        private String content;

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "content='" + content + '\'' +
                    '}';
        }
    }

}
