/*
 * Same request shape as GroupApplyListApi, but sent to the groupApplyListByUserId path, and it
 * defines no reply type of its own.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.hu1;
import unnamed.st1;

public class GroupApplyListByUserIdApi implements hu1, st1 {
    private String beStatus;
    private String groupId;
    private int pageNumber;
    private int pageSize;
    private String userUid;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Same mapping as GroupApplyListApi: true stores "", false stores "1".
     */
    public GroupApplyListByUserIdApi setBeStatus(boolean all) {
        if (all) {
            this.beStatus = "";
        } else {
            this.beStatus = "1";
        }
        return this;
    }

    public GroupApplyListByUserIdApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupApplyListByUserIdApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupApplyListByUserIdApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Named setUserUid here, while GroupApplyListApi fills the same field through setUserId.
     */
    public GroupApplyListByUserIdApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Fields and body type match GroupApplyListApi, so the returned path is what separates the two
     * requests.
     */
    @Override public @NonNull String getApi() {
        return ApiPath.groupApplyListByUserId;
    }
}
