/*
 * Paged list request: the three chained setters fill the paging fields, getApi and getBodyType
 * give the HTTP layer the path and the JSON body type, and Response is the shape of one page of
 * QuickWebEntity items.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.base.quickweb.QuickWebEntity;

import java.util.List;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * One page of the user's quick links (the manager popup's list), the same paging as the other
 * list requests: page number, page size and the offset of the page's first entry.
 */
public class QuickWebGetListApi implements RequestApi, BodyTypeProvider {

    /**
     * All three default to 0 when their setter is never called.
     */
    private int pageNumber;
    private int pageSize;
    private int pageStart;

    /**
     * Returns this so that a request can be built in one chained expression.
     */
    public QuickWebGetListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public QuickWebGetListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public QuickWebGetListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.quickWebGetList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Nothing in the class assigns these fields, so items stays null unless the parser sets it.
     */
    public static class Response {
        private int currentPage;
        private List<QuickWebEntity> items;
        private int pageSize;
        private int pages;
        private int totalCount;

        public int getCurrentPage() {
            return currentPage;
        }

        public List<QuickWebEntity> getItems() {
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
    }
}
