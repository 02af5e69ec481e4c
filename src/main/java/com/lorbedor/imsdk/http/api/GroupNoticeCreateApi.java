/*
 * Builds the request that creates a group notice and declares the shape of the server's reply. The
 * caller chains the setters on the outer class to fill its fields. The HTTP library takes the path
 * from getApi and, through getBodyType, sends the request as JSON. The nested Response is a
 * separate plain bean for the notice the server returns. It shares no state with the request
 * object.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNoticeCreateApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;
    private String noticeContent;
    /**
     * isTop and isSendMsg are ints rather than booleans, and both are 0 when their setters are not
     * called.
     */
    private int isTop;
    private int isSendMsg;
    /**
     * Kept apart from noticeContent and stays null unless setTranslateContent is called.
     */
    private String translateContent;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/createGroupNotice";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeCreateApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeCreateApi setIsSendMsg(int isSendMsg) {
        this.isSendMsg = isSendMsg;
        return this;
    }

    public GroupNoticeCreateApi setIsTop(int isTop) {
        this.isTop = isTop;
        return this;
    }

    public GroupNoticeCreateApi setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
        return this;
    }

    public GroupNoticeCreateApi setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
        return this;
    }

    public GroupNoticeCreateApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    /**
     * Static, so a Response can be created without an outer request instance and holds no
     * reference to one.
     */
    public static class Response {
        /**
         * createTime is a long while status and topStatus are ints; all three start at 0 and the
         * strings start at null until set.
         */
        private long createTime;
        private String noticeCreateNickName;
        private int status;
        private String content;
        private String noticeId;
        private String groupId;
        private int topStatus;

        public String getContent() {
            return content;
        }

        public long getCreateTime() {
            return createTime;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getNoticeCreateNickName() {
            return noticeCreateNickName;
        }

        public String getNoticeId() {
            return noticeId;
        }

        public int getStatus() {
            return status;
        }

        public int getTopStatus() {
            return topStatus;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setNoticeCreateNickName(String noticeCreateNickName) {
            this.noticeCreateNickName = noticeCreateNickName;
        }

        public void setNoticeId(String noticeId) {
            this.noticeId = noticeId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setTopStatus(int topStatus) {
            this.topStatus = topStatus;
        }

        /**
         * Builds a debug string of every field. String values are wrapped in single quotes, so a
         * null shows as content='null' and an empty one as content='', which keeps the two apart.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "content='" + content + '\'' +
                    ", groupId='" + groupId + '\'' +
                    ", noticeCreateNickName='" + noticeCreateNickName + '\'' +
                    ", noticeId='" + noticeId + '\'' +
                    ", createTime=" + createTime +
                    ", status=" + status +
                    ", topStatus=" + topStatus +
                    '}';
        }
    }
}
