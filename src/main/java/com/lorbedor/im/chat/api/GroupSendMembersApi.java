/*
 * Request object for the broadcast recipients endpoint. The chained setters fill the private
 * fields and return this. getApi and getBodyType give the HTTP library the path and say that the
 * fields go out as a JSON body. Result mirrors the paged reply: page figures plus the records of
 * one page.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;
/**
 * Paged list of the recipients of one broadcast task: each record is a friend (chatType 0) or a
 * group (chatType 1) by its uid.
 */
public class GroupSendMembersApi implements IRequestApi, IRequestType {
    /**
     * The field names are the keys of the request body, so renaming one changes what is sent.
     */
    private String userUid;
    private String labelId;
    private String taskId;
    /**
     * Sent exactly as given; a page number or size that was never set goes out as 0.
     */
    private int pageNumber;
    private int pageSize;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.groupSendMembers;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // Fields are sent as a JSON body rather than form fields, like the other broadcast
        // requests.
        return BodyType.JSON;
    }

    public GroupSendMembersApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendMembersApi setLabelId(String labelId) {
        this.labelId = labelId;
        return this;
    }

    public GroupSendMembersApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public GroupSendMembersApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupSendMembersApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One page of recipients.
     */
    public static class Result {
        /**
         * Filled from the reply by field name; missing numbers stay 0. Nothing here checks that
         * the four page figures agree with the records.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null when the reply has no records, so callers test it before iterating.
         */
        private List<Records> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<Records> getRecords() {
            return records;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        /**
         * One recipient: memberUid names a user when chatType is 0 and a group when it is 1.
         */
        public static class Records {
            private String id;
            private String taskId;
            /**
             * Stored as the reply's int; only 0 and 1 have the meanings given in the class
             * comment.
             */
            private int chatType;
            private String memberUid;

            public String getId() {
                return id;
            }

            public void setId(String id) {
                this.id = id;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }

            public int getChatType() {
                return chatType;
            }

            public void setChatType(int chatType) {
                this.chatType = chatType;
            }

            public String getMemberUid() {
                return memberUid;
            }

            public void setMemberUid(String memberUid) {
                this.memberUid = memberUid;
            }
        }
    }
}
