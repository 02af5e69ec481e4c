/*
 * Requests one saved item from Api.collectDetail by collectId, msgId and userUid, sent as JSON. It
 * also defines Response for the reply. Response is a plain holder with a getter and setter per
 * field and a toString that lists every field. Its ids are longs and its times are strings,
 * whereas CollectGetListApi.ItemsDTO keeps fromUid as a String, so the two cannot be compared
 * without conversion.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

/**
 * 收藏详情
 */
public class CollectDetailApi implements IRequestApi, IRequestBodyType {

    public CollectDetailApi setCollectId(String collectId) {
        this.collectId = collectId;
        return this;
    }

    private String collectId;

    public CollectDetailApi setMsgId(String msgId) {
        this.msgId = msgId;
        return this;
    }

    private String msgId;

    public CollectDetailApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return Api.collectDetail;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 收藏详情响应
     */
    public static class Response {
        /**
         * Numeric ids default to 0 when the reply omits them, so 0 cannot be told apart from a
         * missing value.
         */
        private long id;
        private long userId;
        private long fromUid; // 收藏来源用户id
        private String nick; // 昵称
        private String icon;
        /**
         * Both times are kept as raw strings; nothing here parses or validates their format.
         */
        private String sendTime;
        private String createTime;
        /**
         * Kept as an unparsed string, so any structure inside it is left to the code that reads
         * it.
         */
        private String body;
        /**
         * Both types are ints whose meanings are not defined in this class.
         */
        private int ctype;
        private int mtype;
        public long getId() {
            return id;
        }

        public String getBody() {
            return body;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getCtype() {
            return ctype;
        }

        public long getFromUid() {
            return fromUid;
        }

        public String getIcon() {
            return icon;
        }

        public int getMtype() {
            return mtype;
        }

        public String getNick() {
            return nick;
        }

        public String getSendTime() {
            return sendTime;
        }

        public long getUserId() {
            return userId;
        }

        public void setBody(String body) {
            this.body = body;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCtype(int ctype) {
            this.ctype = ctype;
        }

        public void setFromUid(long fromUid) {
            this.fromUid = fromUid;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setId(long id) {
            this.id = id;
        }

        public void setMtype(int mtype) {
            this.mtype = mtype;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public void setSendTime(String sendTime) {
            this.sendTime = sendTime;
        }

        public void setUserId(long userId) {
            this.userId = userId;
        }

        @Override
        public String toString() {
            // String fields are quoted and numbers are not; a null string prints as 'null' inside
            // quotes, for example nick='null'.
            return "Response{" +
                    "id=" + id +
                    ", userId=" + userId +
                    ", fromUid=" + fromUid +
                    ", nick='" + nick + '\'' +
                    ", icon='" + icon + '\'' +
                    ", sendTime='" + sendTime + '\'' +
                    ", createTime='" + createTime + '\'' +
                    ", body='" + body + '\'' +
                    ", ctype=" + ctype +
                    ", mtype=" + mtype +
                    '}';
        }
    }
}
