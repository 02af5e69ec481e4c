/*
 * Describes a paged sticker search by name for a user, sent as form fields, together with the
 * reply it maps to. Each setter returns this, so a search is built by chaining, and getApi gives
 * the path. The reply has the same paging counters as the package list. Its items come back in a
 * records list of StickersBean rather than in rows.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.im.chat.bean.StickersBean;

import java.util.List;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class StickersSearchListApi implements RequestApi, RequestBodyType {

    /**
     * The search text. It stays null unless setName is called, and nothing here trims or checks
     * it.
     */
    private String name;
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/stickers/findList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public StickersSearchListApi setName(String name) {
        this.name = name;
        return this;
    }

    public StickersSearchListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public StickersSearchListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public StickersSearchListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public StickersSearchListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Holds one page of matching stickers. getRecords returns the stored list itself, and it stays
     * null when the reply held no records.
     */
    public static class Response {

        private int current;
        private int pages;
        private int size;
        private int total;

        private List<StickersBean> records;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<StickersBean> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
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

        public void setRecords(List<StickersBean> records) {
            this.records = records;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // The labels differ from the field names: records prints as items, total as
            // totalCount, current as currentPage and size as pageSize.
            return "Response{" +
                    "items=" + records +
                    ", totalCount=" + total +
                    ", currentPage=" + current +
                    ", pageSize=" + size +
                    ", pages=" + pages +
                    '}';
        }
    }
}
