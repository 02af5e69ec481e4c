/*
 * Describes a team-list request through its endpoint path, JSON body type and two paging numbers,
 * and gives the result shape a response is read into. A caller builds the request with the chained
 * setters, and the path and body type are fixed for the class. TeamListResult holds the page
 * counters, two flags and the records as TeamInfoModel items.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.base.http.model.TeamInfoModel;

import java.io.Serializable;
import java.util.List;

import unnamed.IApi;
import unnamed.IBodyType;

public class TeamListApi implements IApi, IBodyType {

    /**
     * Both paging fields start at 0. This class has no getter for them, so only the setters write
     * them.
     */
    private int pageNumber;
    private int pageSize;

    @NonNull
    @Override
    public String getApi() {
        return Api.teamList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Returns this so the setters can chain, e.g. new
     * TeamListApi().setPageNumber(1).setPageSize(20). No range check is made, so 0 or negative
     * values are kept as given.
     */
    public TeamListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TeamListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static class TeamListResult implements Serializable {
        private int current;
        private List<?> orders;
        private int pages;
        private List<TeamInfoModel> records;
        private int size;
        private int total;
        private boolean hitCount;
        private boolean searchCount;

        public int getCurrent() {
            return current;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Returns the held list itself, not a copy, or null if records was never set.
         */
        public List<TeamInfoModel> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public boolean isHitCount() {
            return hitCount;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setHitCount(boolean hitCount) {
            this.hitCount = hitCount;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<TeamInfoModel> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }
    }
}
