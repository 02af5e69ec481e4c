/*
 * Describes the paged request for sticker packages the user does not use yet, and the page-shaped
 * reply it maps to. Each setter returns this, so a request is built by chaining setters, and
 * getApi gives the path. The reply holds the paging counters and a rows list of
 * StickersPackageBean. Any field left unset stays 0 or null.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.im.chat.bean.StickersPackageBean;

import java.util.List;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class StickersPackageMallGetListApi implements RequestApi, RequestBodyType {

    /**
     * The three paging values are set separately and no setter derives one from another, so a
     * caller must keep pageNumber, pageSize and pageStart consistent itself.
     */
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/stickersSet/findNotUseList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // FORM here, while the add and remove requests use JSON, so these values go out as form
        // fields rather than a JSON body.
        return BodyType.FORM;
    }

    public StickersPackageMallGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public StickersPackageMallGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public StickersPackageMallGetListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public StickersPackageMallGetListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Holds one page of results. getRows returns the stored list itself, not a copy, and it stays
     * null when the reply carried no rows.
     */
    public static class Response {

        private int current;
        private int pages;
        private int size;
        private int total;

        private List<StickersPackageBean> rows;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<StickersPackageBean> getRows() {
            return rows;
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

        public void setRows(List<StickersPackageBean> rows) {
            this.rows = rows;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // The printed labels differ from the field names: rows prints as items, total as
            // totalCount, current as currentPage and size as pageSize. Search logs by these
            // labels, not by the field names.
            return "Response{" +
                    "items=" + rows +
                    ", totalCount=" + total +
                    ", currentPage=" + current +
                    ", pageSize=" + size +
                    ", pages=" + pages +
                    '}';
        }
    }
}
