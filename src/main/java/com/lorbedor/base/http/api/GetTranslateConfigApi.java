package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * Request for the translation settings of one user, limited by lastSyncTime.
 */
public class GetTranslateConfigApi implements RequestApi, BodyTypeProvider {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/userTranslate/all";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Kept as a string, so the caller decides its format and the body sends it unchanged.
     */
    private String lastSyncTime;

    private String userUid;

    /**
     * Returns this so it can be chained with setUserUid.
     */
    public GetTranslateConfigApi setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    public GetTranslateConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The type Bean.
     */
    public static final class Bean {

        private String channel;
        private String channelName;
        private String dialogId;
        /**
         * A long, so an id above the int range still fits.
         */
        private long id;
        /**
         * A missing value stays 0 after deserialization, since this is a primitive.
         */
        private int level;
        /**
         * The receive fields mirror the sending fields, giving each direction its own channel,
         * language and switch.
         */
        private String receiveChannel;
        private String receiveChannelName;
        private String receiveTargetLang;
        private String receiveTargetLangName;
        /**
         * An int flag rather than a boolean, so it reads whatever number the server sends; absent
         * means 0.
         */
        private int receiveTranslateSwitch;
        private String targetLang;
        private String targetLangName;
        /**
         * Like receiveTranslateSwitch, an absent value reads as 0.
         */
        private int translateSwitch;
        /**
         * Can hold a different value from the request's userUid, since the two are separate
         * fields.
         */
        private String userUid;

        /**
         * Gets channel.
         *
         * @return the channel
         */
        public String getChannel() {
            return channel;
        }

        /**
         * Gets channel name.
         *
         * @return the channel name
         */
        public String getChannelName() {
            return channelName;
        }

        /**
         * Gets dialog id.
         *
         * @return the dialog id
         */
        public String getDialogId() {
            return dialogId;
        }

        /**
         * Gets id.
         *
         * @return the id
         */
        public long getId() {
            return id;
        }

        /**
         * Gets level.
         *
         * @return the level
         */
        public int getLevel() {
            return level;
        }

        /**
         * Gets receive channel.
         *
         * @return the receive channel
         */
        public String getReceiveChannel() {
            return receiveChannel;
        }

        /**
         * Gets receive channel name.
         *
         * @return the receive channel name
         */
        public String getReceiveChannelName() {
            return receiveChannelName;
        }

        /**
         * Gets receive target lang.
         *
         * @return the receive target lang
         */
        public String getReceiveTargetLang() {
            return receiveTargetLang;
        }

        /**
         * Gets receive target lang name.
         *
         * @return the receive target lang name
         */
        public String getReceiveTargetLangName() {
            return receiveTargetLangName;
        }

        /**
         * Gets receive translate switch.
         *
         * @return the receive translate switch
         */
        public int getReceiveTranslateSwitch() {
            return receiveTranslateSwitch;
        }

        /**
         * Gets target lang.
         *
         * @return the target lang
         */
        public String getTargetLang() {
            return targetLang;
        }

        /**
         * Gets target lang name.
         *
         * @return the target lang name
         */
        public String getTargetLangName() {
            return targetLangName;
        }

        /**
         * Gets translate switch.
         *
         * @return the translate switch
         */
        public int getTranslateSwitch() {
            return translateSwitch;
        }

        /**
         * Gets user uid.
         *
         * @return the user uid
         */
        public String getUserUid() {
            return userUid;
        }

        /**
         * Sets channel.
         *
         * @param channel the channel
         */
        public void setChannel(String channel) {
            this.channel = channel;
        }

        /**
         * Sets channel name.
         *
         * @param channelName the channel name
         */
        public void setChannelName(String channelName) {
            this.channelName = channelName;
        }

        /**
         * Sets dialog id.
         *
         * @param dialogId the dialog id
         */
        public void setDialogId(String dialogId) {
            this.dialogId = dialogId;
        }

        /**
         * Sets id.
         *
         * @param id the id
         */
        public void setId(long id) {
            this.id = id;
        }

        /**
         * Sets level.
         *
         * @param level the level
         */
        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Sets receive channel.
         *
         * @param receiveChannel the receive channel
         */
        public void setReceiveChannel(String receiveChannel) {
            this.receiveChannel = receiveChannel;
        }

        /**
         * Sets receive channel name.
         *
         * @param receiveChannelName the receive channel name
         */
        public void setReceiveChannelName(String receiveChannelName) {
            this.receiveChannelName = receiveChannelName;
        }

        /**
         * Sets receive target lang.
         *
         * @param receiveTargetLang the receive target lang
         */
        public void setReceiveTargetLang(String receiveTargetLang) {
            this.receiveTargetLang = receiveTargetLang;
        }

        /**
         * Sets receive target lang name.
         *
         * @param receiveTargetLangName the receive target lang name
         */
        public void setReceiveTargetLangName(String receiveTargetLangName) {
            this.receiveTargetLangName = receiveTargetLangName;
        }

        /**
         * Sets receive translate switch.
         *
         * @param receiveTranslateSwitch the receive translate switch
         */
        public void setReceiveTranslateSwitch(int receiveTranslateSwitch) {
            this.receiveTranslateSwitch = receiveTranslateSwitch;
        }

        /**
         * Sets target lang.
         *
         * @param targetLang the target lang
         */
        public void setTargetLang(String targetLang) {
            this.targetLang = targetLang;
        }

        /**
         * Sets target lang name.
         *
         * @param targetLangName the target lang name
         */
        public void setTargetLangName(String targetLangName) {
            this.targetLangName = targetLangName;
        }

        /**
         * Sets translate switch.
         *
         * @param translateSwitch the translate switch
         */
        public void setTranslateSwitch(int translateSwitch) {
            this.translateSwitch = translateSwitch;
        }

        /**
         * Sets user uid.
         *
         * @param userUid the user uid
         */
        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }
    }
}
