/*
 * Requests one page of member activity scores for a group and models the paged reply. Callers set
 * the group id, a last sync time, and the page number and size, each setter returning the same
 * instance. The HTTP library then posts the fields as JSON to the path from getApi. Response
 * carries the page counters and a list of Records, each holding a member uid with an activity
 * score and a daily score.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class GroupGetMemberActivePointsListApi implements IRequestApi, IRequestType {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/groupMember/activity/page";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * A string prefix ending in an underscore, so an appended id stays separate; appending "g1"
     * gives "GroupMemberListActivity_g1".
     */
    public static final String KEY_GROUP_MEMBER_ACTIVITY = "GroupMemberListActivity_";

    private String groupId;
    /**
     * These are primitives, so they are never null and default to 0. A request built without
     * calling the setters still carries lastSyncTime 0, pageNumber 0 and pageSize 0.
     */
    private long lastSyncTime;
    private int pageNumber;
    private int pageSize;

    public GroupGetMemberActivePointsListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Writes the parameter into lastSyncTime. The names differ, so no this qualifier is needed.
     */
    public GroupGetMemberActivePointsListApi setLastSyncTime(long syncTime) {
        lastSyncTime = syncTime;
        return this;
    }

    public GroupGetMemberActivePointsListApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupGetMemberActivePointsListApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public static class Response {

        /**
         * records : [{"activityScore":200,"dailyScore":300}]
         * totalCount : 2
         * currentPage : 1
         * pageSize : 50
         * pages : 1
         */

        private int totalCount;
        /**
         * The page counters are stored as given. Nothing here computes pages from totalCount and
         * pageSize, or checks currentPage against pages.
         */
        private int currentPage;
        private int pageSize;
        private int pages;
        private List<Records> records;

        public int getCurrentPage() {
            return currentPage;
        }

        /**
         * The accessor pair is named items but reads and writes the records field, and toString
         * also labels it items.
         */
        public List<Records> getItems() {
            return records;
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

        public void setItems(List<Records> records) {
            this.records = records;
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

        @Override
        public String toString() {
            return "Response{" +
                    "items=" + records +
                    ", totalCount=" + totalCount +
                    ", currentPage=" + currentPage +
                    ", pageSize=" + pageSize +
                    ", pages=" + pages +
                    '}';
        }

        /**
         * One member's scores. Both are longs that read 0 when unset, and memberUid ties the
         * scores to a member.
         */
        public static class Records {
            /**
             * activityScore : 200
             * dailyScore : 300
             */

            private long activityScore;
            private long dailyScore;
            private String memberUid;

            public long getActivityScore() {
                return activityScore;
            }

            public long getDailyScore() {
                return dailyScore;
            }

            public String getMemberUid() {
                return memberUid;
            }

            public void setActivityScore(long activityScore) {
                this.activityScore = activityScore;
            }

            public void setDailyScore(long dailyScore) {
                this.dailyScore = dailyScore;
            }

            public void setMemberUid(String memberUid) {
                this.memberUid = memberUid;
            }

            /**
             * Prints both scores and the quoted uid, for example Records{activityScore=200,
             * dailyScore=300, memberUid='u1'}.
             */
            @Override
            public String toString() {
                return "Records{" +
                        "activityScore=" + activityScore +
                        ", dailyScore=" + dailyScore +
                        ", memberUid='" + memberUid + '\'' +
                        '}';
            }
        }
    }


}
