/*
 * Describes one request to the server path returned by getApi, sent with a JSON body. Its
 * parameters are the private paging, user and sync-time fields, which are filled through chained
 * setters. OnlineResult is the shape of the paged reply: a total count, a page count, the current
 * page and one page of string rows.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.BodyTypeRequest;
import unnamed.ApiRequest;

public class OnlineFriendIdsApi implements ApiRequest , BodyTypeRequest {

    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;
    /**
     * Boxed so it can stay null when no sync time is set, unlike the int paging fields, which
     * default to 0.
     */
    private Long lastSyncTime;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/onlineFriendIds";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Each setter stores its value and returns this, so a whole request can be built in one
     * chained expression.
     */
    public OnlineFriendIdsApi setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    public OnlineFriendIdsApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public OnlineFriendIdsApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public OnlineFriendIdsApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public OnlineFriendIdsApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Plain holder with a getter and a setter for each field; rows stays null until setRows is
     * called.
     */
    public static class OnlineResult implements Serializable {
        private int total;//记录总数
        private int pages;
        private int current;
        private List<String> rows;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<String> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRows(List<String> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            return "GroupResult{" +
                      "total=" + total +
                      ", pages=" + pages +
                      ", current=" + current +
                      ", rows=" + rows +
                      '}';
        }
    }
}
