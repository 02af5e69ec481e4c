/*
 * Describes one page request for friend applications. The chained setters fill the paging fields
 * and userUid, and getApi and getBodyType tell the HTTP layer to post them as JSON to the
 * request-list endpoint. The reply is read into ApplyListResult, whose RowsBean items are what
 * NewFriendAdapter shows.
 */
package com.lorbedor.imsdk.contact.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * Pages through the friend applications of userUid, the ones the user sent and the ones sent to
 * the user, newest first.
 */
public class ApplyListApi implements ApiRequest, BodyTypeRequest {

    /**
     * Paging fields: the page to fetch, rows per page and the start offset; each is sent as 0
     * unless its setter runs.
     */
    private int pageNumber;
    private int pageSize;
    private int pageStart;
    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/friend/friendReqList";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Setters return this so a request can be built in one chained expression.
     */
    public ApplyListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public ApplyListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public ApplyListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public ApplyListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * One page of applications; total counts all records, pages is the number of pages.
     */
    public static class ApplyListResult implements Serializable {
        private int total;//记录总数
        private int pages;
        /**
         * current is the number of the page this result holds.
         */
        private int current;
        /**
         * Holds only this page's applications.
         */
        private List<RowsBean> rows;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        /**
         * One application from fromUserUid to beUserUid. hashKey names the pair of users, so a
         * new application between the same two users keeps the key and gets a new sendTime.
         */
        public static class RowsBean implements Serializable {
            /**
             * 0 waiting for the receiver, 1 passed.
             */
            private int beStatus;
            private String hashKey;
            /**
             * The from fields describe the sender and the be fields the receiver; NewFriendAdapter
             * shows one side or the other depending on who is logged in.
             */
            private String fromUserUid;//申请人
            private String fromNickname;
            private String fromAvatar;
            private String beUserUid;//被申请人
            private String beNickname;
            private String beAvatar;
            /**
             * Kept as the server's string; nothing here parses it.
             */
            private String sendTime;//申请时间

            /**
             * NewFriendAdapter compares this with 1 for passed and treats every other value as not
             * passed.
             */
            public int getBeStatus() {
                return beStatus;
            }

            public String getHashKey() {
                return hashKey;
            }

            public String getFromUserUid() {
                return fromUserUid;
            }

            public String getFromNickname() {
                return fromNickname;
            }

            public String getFromAvatar() {
                return fromAvatar;
            }

            public String getBeUserUid() {
                return beUserUid;
            }

            public String getBeNickname() {
                return beNickname;
            }

            public String getBeAvatar() {
                return beAvatar;
            }

            public String getSendTime() {
                return sendTime;
            }
        }
    }
}
