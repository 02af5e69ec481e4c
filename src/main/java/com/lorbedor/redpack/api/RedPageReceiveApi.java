/*
 * Describes a paged request for the receipt entries of one red packet. Chained setters fill the
 * page size, page number and redPacketId, getApi returns ApiPath.pageReceive, and getBodyType asks
 * for JSON. Result holds one page: the current page, page size, page count, total count and the
 * entries as RedPacketReceiveListBean.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class RedPageReceiveApi implements RequestApi, RequestBodyType {

    /**
     * Both ints default to 0 when their setters are not called. Nothing here rejects zero or
     * negative values, so the caller chooses the range.
     */
    private int pageSize;
    private int pageNumber;
    private String redPacketId;

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public RedPageReceiveApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public RedPageReceiveApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public RedPageReceiveApi setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.pageReceive;
    }

    /**
     * The counts are stored exactly as set. This class computes nothing from them, so pages is not
     * derived from totalCount and pageSize here.
     */
    public static class Result {

        private int currentPage;
        private int pageSize;
        private int pages;
        private int totalCount;
        private List<RedPacketReceiveListBean> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public List<RedPacketReceiveListBean> getItems() {
            return items;
        }

        public int getPageSize() {
            return pageSize;
        }

        public int getPages() {
            return pages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public void setItems(List<RedPacketReceiveListBean> items) {
            this.items = items;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

    }
}
