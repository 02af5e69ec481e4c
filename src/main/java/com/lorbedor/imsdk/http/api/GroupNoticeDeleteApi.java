/*
 * Describes a request that deletes one notice from a group. The caller chains the setters for the
 * user, group and notice ids, and the request goes as JSON to the path from getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNoticeDeleteApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;
    /**
     * noticeId picks the single notice within groupId; it stays null if setNoticeId is skipped.
     */
    private String noticeId;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/delGroupNotice";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeDeleteApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeDeleteApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public GroupNoticeDeleteApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
