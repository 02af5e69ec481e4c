/*
 * Requests one page of a group's member list for syncing and models the paged reply. Callers set
 * the group id, user uid, page number and size, and an optional last sync time, chaining the
 * setters, and the HTTP library posts the fields as JSON. Response holds the total, current, size
 * and pages counters plus a list of GroupMember records.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;
import com.lorbedor.imsdk.netty.model.GroupMember;

import java.util.List;

public class GroupGetMemberListSyncApi implements IRequestApi, IRequestType {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/groupMember/syncGroupMembersPage";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    /**
     * A prefix ending in an underscore, so an appended id stays separate; appending "g1" gives
     * "GroupMemberList_lastSyncTime_g1".
     */
    public static final String KEY_GROUP_MEMBER_LIST_ALL = "GroupMemberList_lastSyncTime_";

    private String groupId;
    /**
     * A boxed Long, unlike the int page fields, so it is null when no sync time has been set.
     */
    private Long lastSyncTime;
    private int pageNumber;
    private int pageSize;
    private String userUid;

    public GroupGetMemberListSyncApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Accepts null, which leaves lastSyncTime empty.
     */
    public GroupGetMemberListSyncApi setLastSyncTime(Long syncTime) {
        lastSyncTime = syncTime;
        return this;
    }

    public GroupGetMemberListSyncApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupGetMemberListSyncApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public GroupGetMemberListSyncApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {

        /**
         * The counters are stored as given and not cross-checked. records is the stored list
         * itself and stays null until set.
         */
        private int total;
        private int current;
        private int size;
        private int pages;
        private List<GroupMember> records;

        public int getCurrent() {
            return current;
        }

        public int getPages() {
            return pages;
        }

        public List<GroupMember> getRecords() {
            return records;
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

        public void setRecords(List<GroupMember> records) {
            this.records = records;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Dumps records first, through GroupMember's own toString, then the four counters.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "records=" + records +
                    ", total=" + total +
                    ", current=" + current +
                    ", size=" + size +
                    ", pages=" + pages +
                    '}';
        }


    }

}
