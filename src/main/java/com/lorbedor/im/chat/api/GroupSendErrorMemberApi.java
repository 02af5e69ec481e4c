/*
 * Describes a paged query for the error entries of a group-send task. Label, task, user and paging
 * values are set through chained setters, the object goes as JSON to the groupSendErrorMember
 * path, and the reply maps onto Result. Result is a page wrapper whose records list holds one
 * Records entry per error, with its message, chat type and send time.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;

import unnamed.hu1;
import unnamed.st1;

public class GroupSendErrorMemberApi implements st1, hu1 {
    private String labelId;
    private int pageNumber;
    private int pageSize;
    /**
     * pageStart is a separate field next to pageNumber and pageSize; nothing here derives one from
     * the others, so a caller that needs all three must set each one.
     */
    private int pageStart;
    private String taskId;
    private String userUid;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSendErrorMemberApi setLabelId(String labelId) {
        this.labelId = labelId;
        return this;
    }

    public GroupSendErrorMemberApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupSendErrorMemberApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupSendErrorMemberApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public GroupSendErrorMemberApi setTaskId(String taskId) {
        this.taskId = taskId;
        return this;
    }

    public GroupSendErrorMemberApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.groupSendErrorMember;
    }

    /**
     * Unlike GroupApplyListApi.Result, hitCount and searchCount are int here rather than boolean,
     * and orders is an untyped List<?>; neither this class nor Records is Serializable.
     */
    public static class Result {
        private int current;
        private int hitCount;
        private List<?> orders;
        private int pages;
        /**
         * getRecords hands back this reference without a null check.
         */
        private List<Records> records;
        private int searchCount;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public int getHitCount() {
            return hitCount;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<Records> getRecords() {
            return records;
        }

        public int getSearchCount() {
            return searchCount;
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

        public void setHitCount(int hitCount) {
            this.hitCount = hitCount;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<Records> records) {
            this.records = records;
        }

        public void setSearchCount(int searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * One error entry tied back to its task by taskId; errorUserUid and errorMsg hold the user
         * id and message of the error, and chatType is a plain int code.
         */
        public static class Records {
            private int chatType;
            private String errorMsg;
            private String errorUserUid;
            private String id;
            /**
             * Kept as the raw String, so any date parsing is left to the caller.
             */
            private String sendTime;
            private String taskId;

            public int getChatType() {
                return chatType;
            }

            public String getErrorMsg() {
                return errorMsg;
            }

            public String getErrorUserUid() {
                return errorUserUid;
            }

            public String getId() {
                return id;
            }

            public String getSendTime() {
                return sendTime;
            }

            public String getTaskId() {
                return taskId;
            }

            public void setChatType(int chatType) {
                this.chatType = chatType;
            }

            public void setErrorMsg(String errorMsg) {
                this.errorMsg = errorMsg;
            }

            public void setErrorUserUid(String errorUserUid) {
                this.errorUserUid = errorUserUid;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }

            public void setTaskId(String taskId) {
                this.taskId = taskId;
            }
        }
    }
}
