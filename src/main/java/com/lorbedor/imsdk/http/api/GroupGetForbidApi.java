/*
 * Asks for a group's forbid state through a JSON request keyed by group id and user id, and
 * defines the Response that state maps to. Response gives the start and end of the period twice,
 * once as strings and once as long millisecond values, with two int flags beside them. Nothing
 * here checks that the two forms agree.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupGetForbidApi implements IRequestApi, IRequestType {
    @NonNull
    @Override
    public String getApi() {
        return "/biz/group/groupForbid";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * 群id
     */
    private String groupId;

    /**
     * 用户id
     */
    private String userUid;

    public GroupGetForbidApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupGetForbidApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {
        /**
         * endTime and endTimeMilli are set independently, so setting one never updates the other.
         */
        private String endTime;

        /**
         * Held as a long because an int overflows past 2,147,483,647, which as milliseconds is
         * under 25 days.
         */
        private long endTimeMilli;

        /**
         * Both flags are ints whose values are not defined here; one that is never set reads as 0.
         */
        private int isGroupChat;

        private int isGroupForbid;

        private String startTime;

        private long startTimeMilli;

        public String getEndTime() {
            return endTime;
        }

        public long getEndTimeMilli() {
            return endTimeMilli;
        }

        public int getIsGroupChat() {
            return isGroupChat;
        }

        public int getIsGroupForbid() {
            return isGroupForbid;
        }

        public String getStartTime() {
            return startTime;
        }

        public long getStartTimeMilli() {
            return startTimeMilli;
        }

        public void setEndTime(String endTime) {
            this.endTime = endTime;
        }

        public void setEndTimeMilli(long endTimeMilli) {
            this.endTimeMilli = endTimeMilli;
        }

        public void setIsGroupChat(int isGroupChat) {
            this.isGroupChat = isGroupChat;
        }

        public void setIsGroupForbid(int isGroupForbid) {
            this.isGroupForbid = isGroupForbid;
        }

        public void setStartTime(String startTime) {
            this.startTime = startTime;
        }

        public void setStartTimeMilli(long startTimeMilli) {
            this.startTimeMilli = startTimeMilli;
        }

        @Override
        public String toString() {
            // Prints the millisecond values first and unquoted, then the strings in quotes, e.g.
            // endTimeMilli=0 when that value was never set.
            return "Response{" +
                    "endTimeMilli=" + endTimeMilli +
                    ", startTimeMilli=" + startTimeMilli +
                    ", endTime='" + endTime + '\'' +
                    ", startTime='" + startTime + '\'' +
                    ", isGroupChat=" + isGroupChat +
                    ", isGroupForbid=" + isGroupForbid +
                    '}';
        }
    }
}
