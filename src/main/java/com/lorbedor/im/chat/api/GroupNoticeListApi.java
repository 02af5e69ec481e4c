/*
 * Describes a paged query for a group's notices. Group, user and paging values are set through
 * chained setters, the object goes out as JSON to the groupNoticeList path, and the reply maps
 * onto Result. Result's rows reuse GroupEntity.GroupNoticeDTO from the greendao database package,
 * so list items share that entity package's type.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.imsdk.db.greendao.GroupEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.hu1;
import unnamed.st1;

/**
 * Setters return this for chaining.
 */
public class GroupNoticeListApi implements hu1, st1 {
    private String groupId;
    private int pageNumber;
    private int pageSize;
    private String userUid;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupNoticeListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Page number and size are passed as given; if never set they stay 0.
     */
    public GroupNoticeListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupNoticeListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupNoticeListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.groupNoticeList;
    }

    /**
     * Unlike GroupApplyListApi.Result, the items sit under rows rather than records and there is
     * no orders field, so the two page types are not interchangeable.
     */
    public static class Result implements Serializable {
        private int current;
        private boolean hitCount;
        private int pages;
        private List<GroupEntity.GroupNoticeDTO> rows;
        private boolean searchCount;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Returned without a null check; callers must handle null when rows were never set.
         */
        public List<GroupEntity.GroupNoticeDTO> getRows() {
            return rows;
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

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRows(List<GroupEntity.GroupNoticeDTO> rows) {
            this.rows = rows;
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
