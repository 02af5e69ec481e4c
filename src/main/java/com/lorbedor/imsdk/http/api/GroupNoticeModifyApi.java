/*
 * Builds the request that edits an existing group notice and declares the reply's shape. The
 * setters fill the same fields as the create request, plus noticeId, which picks the notice to
 * change. The library sends the request as JSON to the path from getApi. The nested Response has
 * the same fields and accessors as GroupNoticeCreateApi.Response but is its own type, so the two
 * are not interchangeable.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNoticeModifyApi implements IRequestApi, IRequestType {
    private String noticeContent;
    /**
     * isTop and isSendMsg are ints that read 0 unless their setters are called, so a request that
     * omits them carries 0 rather than leaving them out.
     */
    private int isTop;
    /**
     * Names which notice is changed; it stays null if setNoticeId is not called.
     */
    private String noticeId;
    private String userUid;
    private String groupId;
    /**
     * A separate text from noticeContent; setting one leaves the other untouched.
     */
    private String translateContent;
    private int isSendMsg;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/updateGroupNotice";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeModifyApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeModifyApi setIsSendMsg(int isSendMsg) {
        this.isSendMsg = isSendMsg;
        return this;
    }

    public GroupNoticeModifyApi setIsTop(int isTop) {
        this.isTop = isTop;
        return this;
    }

    public GroupNoticeModifyApi setNoticeContent(String noticeContent) {
        this.noticeContent = noticeContent;
        return this;
    }

    public GroupNoticeModifyApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public GroupNoticeModifyApi setTranslateContent(String translateContent) {
        this.translateContent = translateContent;
        return this;
    }

    public GroupNoticeModifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    /**
     * Static nested bean with no link to the request that produced it; create it with its
     * no-argument constructor and fill it through the setters.
     */
    public static class Response {
        /**
         * createTime is a long, while status and topStatus are ints; each is 0 until set.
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
         * Lists every field for logging, with string values in single quotes, so content='null'
         * and content='' can be told apart.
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
