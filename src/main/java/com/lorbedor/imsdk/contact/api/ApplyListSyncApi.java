/*
 * Requests the friend requests changed since the last sync. The chained setters fill paging,
 * userUid and lastSyncTime, and the request is posted as JSON to the sync endpoint. Results come
 * back as FriendApplyEntity records rather than the RowsBean type used by ApplyListApi.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.imsdk.contact.model.FriendApplyEntity;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * The friend requests changed since the last sync (lastSyncTime, the latest update time of the
 * previous sync's last record; empty for all), a page at a time.
 */
public class ApplyListSyncApi implements ApiRequest, BodyTypeRequest {

    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;
    /**
     * A string here, unlike the Long sync time of ContactListApi.
     */
    private String lastSyncTime;

    public ApplyListSyncApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public ApplyListSyncApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApplyListSyncApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public ApplyListSyncApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ApplyListSyncApi setLastSyncTime(String lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/syncReqList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Shares its simple name with ApplyListApi.ApplyListResult but is a separate type, carrying
     * only a records list with no page counts.
     */
    public static class ApplyListResult {
        private List<FriendApplyEntity> records;

        public List<FriendApplyEntity> getRecords() {
            return records;
        }
    }
}
