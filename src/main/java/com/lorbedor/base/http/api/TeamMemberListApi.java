/*
 * Describes a paged request for one team's members and the shape its response is read into. The
 * request holds a page number, a page size and a team id, each set through a setter that returns
 * this for chaining, and the path and body type are fixed. TeamMemberListResult has the same
 * counters and flags as the team-list result, but its records are RecordsBean entries, one per
 * member, each with an avatar, times, a nickname, a role id and a uid.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.IApi;
import unnamed.IBodyType;

public class TeamMemberListApi implements IApi, IBodyType {

    private int pageNumber;
    private int pageSize;
    /**
     * teamId stays null until setTeamId is called, and nothing here checks it before the request
     * object is used.
     */
    private String teamId;

    @NonNull
    @Override
    public String getApi() {
        return Api.teamMemberList;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TeamMemberListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TeamMemberListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * Stores the id as given, with no check for null or empty strings.
     */
    public TeamMemberListApi setTeamId(String teamId) {
        this.teamId = teamId;
        return this;
    }

    /**
     * Serializable, like its nested RecordsBean, so a whole result can go through Java
     * serialization as long as the objects in its lists are serializable too.
     */
    public static class TeamMemberListResult implements Serializable {
        private int current;
        private List<?> orders;
        private int pages;
        private List<RecordsBean> records;
        private int size;
        private int total;
        private boolean hitCount;
        private boolean searchCount;

        public int getCurrent() {
            return current;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        /**
         * Returns the held list itself, or null when unset, so a caller that changes it changes
         * this result.
         */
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

        public void setOrders(List<?> orders) {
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
         * One member row. The three time fields use different types: joinTime and lastLineTime are
         * strings, while latestOfflineTime is a boxed Long that may be null.
         */
        public static class RecordsBean implements Serializable {

            private String avatar;
            private String joinTime;
            private String lastLineTime;
            /**
             * Long rather than long, so an absent value stays null instead of 0. Unboxing
             * getLatestOfflineTime() into a long when it is null throws NullPointerException.
             */
            private Long latestOfflineTime;
            private String nickname;
            /**
             * A primitive int, so roleId reads as 0 until it is set.
             */
            private int roleId;
            private String userUid;

            public String getAvatar() {
                return avatar;
            }

            public String getJoinTime() {
                return joinTime;
            }

            public String getLastLineTime() {
                return lastLineTime;
            }

            public Long getLatestOfflineTime() {
                return latestOfflineTime;
            }

            public String getNickname() {
                return nickname;
            }

            public int getRoleId() {
                return roleId;
            }

            public String getUserUid() {
                return userUid;
            }

            public void setAvatar(String avatar) {
                this.avatar = avatar;
            }

            public void setJoinTime(String joinTime) {
                this.joinTime = joinTime;
            }

            public void setLastLineTime(String lastLineTime) {
                this.lastLineTime = lastLineTime;
            }

            public void setLatestOfflineTime(Long latestOfflineTime) {
                this.latestOfflineTime = latestOfflineTime;
            }

            public void setNickname(String nickname) {
                this.nickname = nickname;
            }

            public void setRoleId(int roleId) {
                this.roleId = roleId;
            }

            public void setUserUid(String userUid) {
                this.userUid = userUid;
            }
        }

    }
}
