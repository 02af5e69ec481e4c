/*
 * Sends one JSON request that changes a group's avatar, with getApi giving the path and three
 * chained setters filling the group id, the user id and the new avatar.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupAvatarModifyApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/updateGroupAvatar";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 群id
     */
    private String groupId;

    /**
     * 用户id
     */
    private String userUid;

    /**
     * 更新后的头像
     */
    private String avatar;

    public GroupAvatarModifyApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupAvatarModifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The setter's name differs from its field: the value lands in avatar, which is the name the
     * field is read under.
     */
    public GroupAvatarModifyApi setGroupAvatar(String avatar) {
        this.avatar = avatar;
        return this;
    }
}
