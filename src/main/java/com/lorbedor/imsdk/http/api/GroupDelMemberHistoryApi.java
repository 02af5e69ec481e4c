/*
 * Posts one JSON request to the delete-group-member-history path, carrying the group id, a reason,
 * the list of target uids and the acting user's uid, each set by a chained setter.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.ArrayList;

public class GroupDelMemberHistoryApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/deleteGroupMemberHistory";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 群聊id
     */
    private String groupId;

    /**
     * 踢出原因
     */
    private String reason;

    /**
     * userUid 所需要移出的群聊成员列表
     */
    private ArrayList<String> targetUidList;

    /**
     * userUid 当前用户uid 即群主或管理员
     */
    private String userUid;

    public GroupDelMemberHistoryApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupDelMemberHistoryApi setReason(String reason) {
        this.reason = reason;
        return this;
    }

    /**
     * Takes ArrayList rather than List, so callers must pass that type; the reference is stored
     * without a copy, so later edits to the list are seen here.
     */
    public GroupDelMemberHistoryApi setTargetUidList(ArrayList<String> targetUidList) {
        this.targetUidList = targetUidList;
        return this;
    }

    public GroupDelMemberHistoryApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
