/*
 * Requests one member's details by group id and user uid. Callers chain the two setters, and the
 * HTTP library posts the fields as JSON to the path from getApi. No reply class is declared here.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupGetMemberInfoApi implements IRequestApi, IRequestType
{
    @NonNull
    @Override
    public String getApi() {return "/biz/groupMember/getMemberByGidUid";}

    @NonNull
    @Override
    public BodyType getBodyType() {return BodyType.JSON;}

    private String groupId;//群ID
    private String userUid;//用户ID

    public GroupGetMemberInfoApi setGroupId(String groupId)
    {
        this.groupId = groupId;
        return this;
    }

    public GroupGetMemberInfoApi setUserUid(String userUid)
    {
        this.userUid = userUid;
        return this;
    }

}
