/*
 * Builds the request that applies a send restriction to chosen group members and describes the
 * reply. The caller chains the setters to give the group, the member ids, a duration and an
 * operation type. The library sends the request as JSON to the path from getApi. The nested
 * Response is a plain bean holding the start and end times and two int state values.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.ArrayList;

public class GroupSaveMemberForbidApi implements IRequestApi, IRequestType {
    private String userUid;
    private String groupId;
    /**
     * An int with no unit fixed by this class; it reads 0 when setExpireTime is not called.
     */
    private int expireTime;
    private int operationType;
    /**
     * Typed as ArrayList rather than List, so a caller holding another List type must copy it into
     * an ArrayList before calling setForbidUidList.
     */
    private ArrayList<String> forbidUidList;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/saveGroupMemberForbidV2";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSaveMemberForbidApi setExpireTime(int expireTime) {
        this.expireTime = expireTime;
        return this;
    }

    /**
     * Stores the caller's list object, not a copy; changing it before the request is sent changes
     * what the request holds.
     */
    public GroupSaveMemberForbidApi setForbidUidList(ArrayList<String> forbidUidList) {
        this.forbidUidList = forbidUidList;
        return this;
    }

    public GroupSaveMemberForbidApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public GroupSaveMemberForbidApi setOperationType(int operationType) {
        this.operationType = operationType;
        return this;
    }

    public GroupSaveMemberForbidApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    /**
     * Static, so it needs no outer request instance and keeps no reference to one.
     */
    public static class Response {
        /**
         * Each time is kept twice, as a long in the Milli fields and as a String; the setters
         * write only their own field, so the class does not keep the two forms in step.
         */
        private long endTimeMilli;
        private long startTimeMilli;
        private String endTime;
        private String startTime;
        /**
         * Both are plain ints, 0 until set; the class gives them no fixed meaning.
         */
        private int isGroupChat;
        private int isGroupForbid;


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

        /**
         * Prints all six fields, with only the String times quoted; an unset endTime appears as
         * endTime='null' and an unset endTimeMilli as endTimeMilli=0.
         */
        @Override
        public String toString() {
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
