/*
 * Describes a paged query for the join requests of a group. The caller fills group, user, page and
 * status filters through chained setters, and the object goes out as a JSON body to the
 * groupApplyList path. The reply maps onto Result, a page wrapper whose records list holds one
 * RecordsBean per request. Result and RecordsBean are both Serializable, so a whole page can pass
 * through Java serialization, which would fail if the element class were not.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.hu1;
import unnamed.st1;

/**
 * Every setter returns this, so one expression can build the full request; fields not set keep
 * Java defaults, null for strings and 0 for the page values.
 */
public class GroupApplyListApi implements hu1, st1 {
    /**
     * Kept as a String because setBeStatus writes either an empty string or "1" into it, while
     * RecordsBean reports its status as an int.
     */
    private String beStatus;
    private String groupId;
    private int pageNumber;
    private int pageSize;
    /**
     * Filled by setUserId, not by a setter named after the field as in GroupApplyListByUserIdApi.
     */
    private String userUid;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * The only getter on the request itself, letting code that holds the request read back which
     * group it asked about.
     */
    public String getGroupId() {
        return groupId;
    }

    /**
     * Maps the flag to the filter value: true stores "", false stores "1"; for example
     * setBeStatus(false) leaves beStatus equal to "1". Calling it again overwrites the earlier
     * choice.
     */
    public GroupApplyListApi setBeStatus(boolean all) {
        if (all) {
            this.beStatus = "";
        } else {
            this.beStatus = "1";
        }
        return this;
    }

    public GroupApplyListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Page number and size go out unchecked; zero or negative values are passed on as given.
     */
    public GroupApplyListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupApplyListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupApplyListApi setUserId(String userId) {
        this.userUid = userId;
        return this;
    }

    /**
     * Returns the groupMemberReqGroupId path, not the by-user path used by
     * GroupApplyListByUserIdApi.
     */
    @Override public @NonNull String getApi() {
        return ApiPath.groupApplyList;
    }

    /**
     * Holds paging counters beside the records; they are read and written only through plain
     * accessors with no cross-check, so total, pages and the size of records are taken exactly as
     * received.
     */
    public static class Result implements Serializable{
        private int current;
        private boolean hitCount;
        private List<String> orders;
        private int pages;
        /**
         * getRecords returns this reference without a null check, so callers must handle null when
         * the list was never set.
         */
        private List<RecordsBean> records;
        private boolean searchCount;
        private int size;
        private int total;

        public int getCurrent() {
            return current;
        }

        public List<String> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<RecordsBean> getRecords() {
            return records;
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

        public void setOrders(List<String> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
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

        /**
         * One join request. Serializable is required here because Result is Serializable and holds
         * a List of these, and serializing a non-serializable element throws
         * NotSerializableException.
         */
        public static class RecordsBean implements Serializable{
            private String batchId;
            private String beDesc;
            private String beInviteNickname;
            private String beInviteTime;
            private String beInviteType;
            private String beInviteUserId;
            /**
             * An int, whereas the request's beStatus filter is a String; code comparing the two
             * must convert one side.
             */
            private int beStatus;
            private String beUserAvatarFileName;
            private String groupId;
            private String groupName;
            private String headWearUrl;
            /**
             * Together with groupId, this matches the two fields of GroupApplyVerifyApi.MemReq,
             * whose two-argument constructor takes them in the order groupId, memreqUuid.
             */
            private String memreqUuid;
            private int num;
            private int roleId;
            private String roleName;
            private String roleNameEn;
            private String userAvatarFileName;
            private String userNickName;
            private String userUid;

            public String getBatchId() {
                return batchId;
            }

            public String getBeDesc() {
                return beDesc;
            }

            public String getBeInviteNickname() {
                return beInviteNickname;
            }

            public String getBeInviteTime() {
                return beInviteTime;
            }

            public String getBeInviteType() {
                return beInviteType;
            }

            public String getBeInviteUserId() {
                return beInviteUserId;
            }

            public int getBeStatus() {
                return beStatus;
            }

            public String getBeUserAvatarFileName() {
                return beUserAvatarFileName;
            }

            public String getGroupId() {
                return groupId;
            }

            public String getGroupName() {
                return groupName;
            }

            public String getHeadWearUrl() {
                return headWearUrl;
            }

            public String getMemreqUuid() {
                return memreqUuid;
            }

            public int getNum() {
                return num;
            }

            public int getRoleId() {
                return roleId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleNameEn() {
                return roleNameEn;
            }

            public String getUserAvatarFileName() {
                return userAvatarFileName;
            }

            public String getUserNickName() {
                return userNickName;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setBatchId(String batchId) {
                this.batchId = batchId;
            }

            public void setBeDesc(String beDesc) {
                this.beDesc = beDesc;
            }

            public void setBeInviteNickname(String beInviteNickname) {
                this.beInviteNickname = beInviteNickname;
            }

            public void setBeInviteTime(String beInviteTime) {
                this.beInviteTime = beInviteTime;
            }

            public void setBeInviteType(String beInviteType) {
                this.beInviteType = beInviteType;
            }

            public void setBeInviteUserId(String beInviteUserId) {
                this.beInviteUserId = beInviteUserId;
            }

            public void setBeStatus(int beStatus) {
                this.beStatus = beStatus;
            }

            public void setBeUserAvatarFileName(String beUserAvatarFileName) {
                this.beUserAvatarFileName = beUserAvatarFileName;
            }

            public void setGroupId(String groupId) {
                this.groupId = groupId;
            }

            public void setGroupName(String groupName) {
                this.groupName = groupName;
            }

            public void setHeadWearUrl(String headWearUrl) {
                this.headWearUrl = headWearUrl;
            }

            public void setMemreqUuid(String memreqUuid) {
                this.memreqUuid = memreqUuid;
            }

            public void setNum(int num) {
                this.num = num;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setRoleNameEn(String roleNameEn) {
                this.roleNameEn = roleNameEn;
            }

            public void setUserAvatarFileName(String userAvatarFileName) {
                this.userAvatarFileName = userAvatarFileName;
            }

            public void setUserNickName(String userNickName) {
                this.userNickName = userNickName;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }
    }
}
