/*
 * Describes a request that changes a nickname within one group. The three string fields are filled
 * through chained setters and sent as a JSON body to the path returned by getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupNickNameModifyApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;
    private String groupNickname;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupNickName";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNickNameModifyApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * The method's name is spelled setGroupNickName, but the field it fills is groupNickname.
     */
    public GroupNickNameModifyApi setGroupNickName(String groupNickname) {
        this.groupNickname = groupNickname;
        return this;
    }

    public GroupNickNameModifyApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

}
