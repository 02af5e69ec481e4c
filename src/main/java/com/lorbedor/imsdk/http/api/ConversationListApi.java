/*
 * Pages through the user's conversation list. The builder setters fill paging fields, userUid and
 * a lastSyncTime, and getApi() with getBodyType() send them as JSON to ApiPath.conversationList.
 * Response carries the page counters and the rows. Rows are deserialized straight into
 * ConversationEntity, so each row arrives as the same type the greenDAO database code uses.
 * ItemsDTO describes a row field by field, with its last message reusing FindSingleMessageApi's
 * row type.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.db.greendao.ConversationEntity;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class ConversationListApi implements IRequestApi, IRequestType {
    /**
     * pageStart, pageSize and pageNumber are independent ints that default to 0; nothing here
     * derives one from another, so each must be set separately.
     */
    private int pageStart;

    private int pageSize;

    /**
     * Boxed Long, unlike the other numeric fields, so it stays null until setLastSyncTime is
     * called.
     */
    private Long lastSyncTime;

    private String userUid;

    private int pageNumber;

    public ConversationListApi() {

    }


    public ConversationListApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public ConversationListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Unboxes lastSyncTime to a primitive long: after setLastSyncTime(0L) it returns 0, but if the
     * field is still null the unboxing throws NullPointerException, so set it first.
     */
    public long getLastSyncTime() {
        return lastSyncTime;
    }

    /**
     * Accepts null, which leaves the field in the state where getLastSyncTime throws.
     */
    public ConversationListApi setLastSyncTime(Long lastSyncTime) {
        this.lastSyncTime = lastSyncTime;
        return this;
    }

    public ConversationListApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public ConversationListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.conversationList;
    }

    /**
     * 当前类的指定默认请求体类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }



    /**
     * Page of the conversation list as returned by the server; the int counters are copied from
     * the reply as given, not computed here, and stay 0 when their keys are missing.
     */
    public static final class Response {
        private int currentPage;
        private int pageSize;
        private int pages;
        private int totalCount;
        /**
         * Kept apart from the per-row unReadCount that ItemsDTO declares; nothing here sums rows
         * into it.
         */
        private int unReadTotalCount;

        /**
         * Rows deserialize directly into ConversationEntity rather than ItemsDTO; the list is null
         * if the reply has no items key.
         */
        private List<ConversationEntity> items;

        public int getCurrentPage() {
            return currentPage;
        }

        public void setCurrentPage(int currentPage) {
            this.currentPage = currentPage;
        }

        public int getPageSize() {
            return pageSize;
        }

        public void setPageSize(int pageSize) {
            this.pageSize = pageSize;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getTotalCount() {
            return totalCount;
        }

        public void setTotalCount(int totalCount) {
            this.totalCount = totalCount;
        }

        public int getUnReadTotalCount() {
            return unReadTotalCount;
        }

        public void setUnReadTotalCount(int unReadTotalCount) {
            this.unReadTotalCount = unReadTotalCount;
        }

        public List<ConversationEntity> getItems() {
            return items;
        }

        public void setItems(List<ConversationEntity> items) {
            this.items = items;
        }

        /**
         * Plain row bean: every field starts at its Java default (null, 0 or false) unless a
         * setter or the parser supplies a value.
         */
        public static class ItemsDTO {
            private String avatar;
            private long dialogTime;
            private int dialogType;
            private String headWearUrl;
            private String lastMsgId;
            /**
             * Reuses FindSingleMessageApi's message row type for the row's last message history
             * entry, so both shapes parse the same way.
             */
            private FindSingleMessageApi.Response.RowsBean messageDialogHistory;
            private String peerUid;
            private long pinnedTime;
            private String roleName;
            private String roleNameEn;
            private int unReadCount;
            private String userName;
            private boolean dnd;

            /**
             * Explicitly 0, the same as the int default, and only setDelFlag or the parser changes
             * it after construction.
             */
            private int delFlag  = 0;

            public String getAvatar() {
                return avatar;
            }

            public boolean isDnd() {
                return dnd;
            }

            public void setDnd(boolean dnd) {
                this.dnd = dnd;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public long getDialogTime() {
                return dialogTime;
            }

            public void setDialogTime(long dialogTime) {
                this.dialogTime = dialogTime;
            }

            public int getDialogType() {
                return dialogType;
            }

            public void setDialogType(int dialogType) {
                this.dialogType = dialogType;
            }

            public String getHeadWearUrl() {
                return headWearUrl;
            }

            public void setHeadWearUrl(String headWearUrl) {
                this.headWearUrl = headWearUrl;
            }

            public String getLastMsgId() {
                return lastMsgId;
            }

            public void setLastMsgId(String lastMsgId) {
                this.lastMsgId = lastMsgId;
            }

            public FindSingleMessageApi.Response.RowsBean getMessageDialogHistory() {
                return messageDialogHistory;
            }


            public void setMessageDialogHistory(FindSingleMessageApi.Response.RowsBean messageDialogHistory) {
                this.messageDialogHistory = messageDialogHistory;
            }

            public String getPeerUid() {
                return peerUid;
            }

            public void setPeerUid(String peerUid) {
                this.peerUid = peerUid;
            }

            public long getPinnedTime() {
                return pinnedTime;
            }

            public void setPinnedTime(long pinnedTime) {
                this.pinnedTime = pinnedTime;
            }

            public String getRoleName() {
                return roleName;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public String getRoleNameEn() {
                return roleNameEn;
            }

            public void setRoleNameEn(String roleNameEn) {
                this.roleNameEn = roleNameEn;
            }

            public int getUnReadCount() {
                return unReadCount;
            }

            public void setUnReadCount(int unReadCount) {
                this.unReadCount = unReadCount;
            }

            public String getUserName() {
                return userName;
            }

            public void setUserName(String userName) {
                this.userName = userName;
            }

            public void setDelFlag(int delFlag) {
                this.delFlag = delFlag;
            }

            public int getDelFlag() {
                return delFlag;
            }

        }
    }

}
