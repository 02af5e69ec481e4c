/*
 * Describes one page request for a user's group list, sent as a JSON body. Callers chain the
 * setters for the user, the paging fields and an optional sync time, then getApi and getBodyType
 * give the path and the body type. GroupResult models one returned page: a list of GroupEntity
 * rows with total, page count and current page.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.imsdk.contact.model.GroupEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * Pages through the groups of userUid. With lastSyncTime the server sends only the groups changed
 * since then, dissolved (groupStatus 2) and left (leaveGroupStatus 1) ones included.
 */
public class GroupListApi implements ApiRequest, BodyTypeRequest {

    /**
     * These three ints start at 0 when no setter is called. The class itself neither checks them
     * nor relates them to each other.
     */
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;
    /**
     * Boxed so that "not set" stays null: no sync time asks for the full list.
     */
    private Long lastSyncTime;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/syncGroupList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Passing null clears an earlier sync time, which turns the same object back into a full-list
     * request.
     */
    public GroupListApi setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    public GroupListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public GroupListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * One page; total counts all records, pages is the number of pages.
     */
    public static class GroupResult implements Serializable {
        /**
         * There are no setters. The fields are filled by means outside this class, such as a JSON
         * parser writing them, and read back only through the getters.
         */
        private int total;//记录总数
        private int pages;
        private int current;
        private List<GroupEntity> rows;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        /**
         * rows is never initialized here, so it is null unless the page data filled it in; check
         * before iterating.
         */
        public List<GroupEntity> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }
    }
}
