/*
 * Holds the parameters for fetching a single group notice. The caller chains the setters to give
 * the group, notice and user ids, and the library sends the request as JSON to the path from
 * getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNoticeGetInfoApi implements IRequestApi, IRequestType {
    private String groupId;
    /**
     * Together with groupId, this id names the one notice to fetch.
     */
    private String noticeId;
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupNoticeOne";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeGetInfoApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupNoticeGetInfoApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    public GroupNoticeGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
