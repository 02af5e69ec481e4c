/*
 * Builds a request that invites people into a group and sends it as JSON to the path from getApi.
 * Callers set the group id, a user uid, an invite description, and a list of Request entries, each
 * naming one invitee by nickname and uid.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupInvitePersonApi implements IRequestApi, IRequestType
{


    @NonNull
    @Override
    public String getApi(){return "/biz/group/groupMemberInviteJoin";}

    @NonNull
    @Override
    public BodyType getBodyType() {return BodyType.JSON;}


    private String groupId;
    private String inviteDesc;
    private List<Request> groupMemberParams;
    private String userUid;

    public GroupInvitePersonApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Stores the list by reference, so later edits to the passed list change what this request
     * holds. It stays null until set.
     */
    public GroupInvitePersonApi setGroupMemberParams(List<Request> groupMemberParams) {
        this.groupMemberParams = groupMemberParams;
        return this;
    }

    public GroupInvitePersonApi setInviteDesc(String inviteDesc) {
        this.inviteDesc = inviteDesc;
        return this;
    }

    public GroupInvitePersonApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Request
    {
        /**
         * Both parameters are Strings, so swapping them still compiles; the order is nickname
         * first, then uid.
         */
        public Request(String nickName, String userUid)
        {
            this.nickName = nickName;
            this.userUid = userUid;
        }

        private String nickName;
        private String userUid;

        public String getNickName() {
            return nickName;
        }

        public String getUserUid() {
            return userUid;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public void setUserUid(String userUid) {
            this.userUid = userUid;
        }

        /**
         * Labels itself RequestGroupMember, for example RequestGroupMember{nickName='n1',
         * userUid='u1'}.
         */
        @Override
        public String toString() {
            return "RequestGroupMember{" +
                    "nickName='" + nickName + '\'' +
                    ", userUid='" + userUid + '\'' +
                    '}';
        }
    }

}
