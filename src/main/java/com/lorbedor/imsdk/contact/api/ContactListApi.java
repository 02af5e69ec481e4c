/*
 * Requests one page of the friends of userUid, posted as JSON to the friend sync endpoint through
 * the chained setters. Leaving lastSyncTime unset asks for the full list; setting it asks only for
 * changes. The reply page, ContactsResult, carries ContactEntity rows plus counts that tell the
 * caller how many pages there are.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;
import com.lorbedor.imsdk.contact.model.ContactEntity;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * Pages through the friends of userUid. With lastSyncTime the server sends only the friends
 * changed since then, each with status 1 (kept) or another status (removed).
 */
public class ContactListApi implements ApiRequest, BodyTypeRequest {

    /**
     * Paging fields are sent as 0 until their setters run.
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
        return "/biz/friend/syncFriendList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Passing null goes back to asking for the full list.
     */
    public ContactListApi setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    public ContactListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public ContactListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ContactListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public ContactListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * One page; total counts all records, pages is the number of pages.
     */
    public static class ContactsResult implements Serializable {
        private int total;//记录总数
        private int pages;
        /**
         * current is the page number of this result; comparing it with pages shows whether more
         * pages remain.
         */
        private int current;
        private List<ContactEntity> rows;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Holds only this page's friends; in a changes-only reply each row's status tells kept
         * from removed.
         */
        public List<ContactEntity> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }
    }
}
