/*
 * Describes a request for translation channels and the response row it reads, which is a code and
 * a display name for each channel. The request carries the user uid from a chained setter and the
 * app language taken from ConfigManager when the object is built.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ConfigManager;
import unnamed.IApi;
import unnamed.IBodyType;

public class TranslateGetChannelListApi implements IBodyType, IApi{

    /**
     * Fixed when the object is created, since no setter changes it later.
     */
    private String currentLang = ConfigManager.getInstance().getLanguage();
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.translateGetChannelList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public TranslateGetChannelListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    public static class Response {

        private String channelCode;
        private String channelName;

        public String getChannelCode() {
            return channelCode;
        }

        public void setChannelCode(String channelCode) {
            this.channelCode = channelCode;
        }

        public String getChannelName() {
            return channelName;
        }

        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Prints both fields in quotes, e.g. Response{channelCode='x', channelName='y'}. A null
         * field prints as the word null inside the quotes.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "channelCode='" + channelCode + '\'' +
                    ", channelName='" + channelName + '\'' +
                    '}';
        }
    }

}
