/*
 * Builds one JSON request to the group activity display path by chaining setters that return this.
 * Its four fields make up the whole request body, and none of them has a getter here.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupActiveLevelApi implements IRequestApi, IRequestType {
    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupActivityShow";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 用户uid
     */
    private String userUid;

    /**
     * '群ID'
     */
    private String groupId;

    /**
     * 是否显示活跃状态
     */
    private int isActiveEnabled;

    /**
     * userUid
     */
    private String userUidStr;

    public GroupActiveLevelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupActiveLevelApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * A primitive int, so if this setter is never called the field holds 0 rather than nothing.
     */
    public GroupActiveLevelApi setIsActiveEnabled(int isActiveEnabled) {
        this.isActiveEnabled = isActiveEnabled;
        return this;
    }

    /**
     * Kept apart from userUid; the two setters are independent and neither copies its value into
     * the other.
     */
    public GroupActiveLevelApi setUserUidStr(String userUidStr) {
        this.userUidStr = userUidStr;
        return this;
    }
}
