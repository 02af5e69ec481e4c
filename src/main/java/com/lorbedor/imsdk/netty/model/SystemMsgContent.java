/*
 * Holds the content of a system message and converts it to and from JSON with Gson. Only
 * operatedUsers and extra go into the JSON. Gson skips the transient fields, which hold call
 * events, a group notice and a display flag, so they are set only through their setters. fromJson
 * returns null for null or empty input, and toJson returns an empty string for a null object.
 */
package com.lorbedor.imsdk.netty.model;

import androidx.annotation.Keep;

import com.google.gson.Gson;
import com.lorbedor.imsdk.db.greendao.GroupEntity;
import com.lorbedor.imsdk.netty.model.call.GroupCallNotifyEvent;
import com.lorbedor.imsdk.netty.model.call.SingleCallEvent;

import io.netty.util.internal.StringUtil;

import java.util.List;

@Keep
public class SystemMsgContent {
    /**
     * Users the system event acted on. Gson fills this from a JSON array of objects with uid, name
     * and isInquire keys, and leaves it null when the key is absent.
     */
    private List<SystemMsgContent.UserInfo> operatedUsers;
    /**
     * The raw extra payload as a string. The typed extra fields below are not derived from it
     * here, so they must be set through their setters.
     */
    private String extra;
    private transient SingleCallEvent extraSingleCall;
    private transient GroupCallNotifyEvent extraGroupCall;
    private transient GroupEntity.GroupNoticeDTO extraGroupNotice;
    /**
     * Transient, so it is never read from JSON. The class has a no-argument constructor, so Gson
     * runs this initializer and a freshly parsed object reports true until setNeedDisplay is
     * called.
     */
    private transient boolean needDisplay = true;

    public static SystemMsgContent fromJson(String content) {
        if (StringUtil.isNullOrEmpty(content)) {
            return null;
        }
        Gson gson = new Gson();
        // Builds a new Gson on each call. Malformed JSON makes Gson throw instead of returning
        // null.
        return gson.fromJson(content, SystemMsgContent.class);
    }

    public static String toJson(SystemMsgContent content){
        if (content == null){
            return "";
        }
        Gson gson = new Gson();
        return gson.toJson(content);
    }

    public String getExtra() {
        return extra;
    }

    public GroupCallNotifyEvent getExtraGroupCall() {
        return extraGroupCall;
    }

    public GroupEntity.GroupNoticeDTO getExtraGroupNotice() {
        return extraGroupNotice;
    }

    public SingleCallEvent getExtraSingleCall() {
        return extraSingleCall;
    }

    public List<UserInfo> getOperatedUsers() {
        return operatedUsers;
    }

    public boolean isNeedDisplay() {
        return needDisplay;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setExtraGroupCall(GroupCallNotifyEvent extraGroupCall) {
        this.extraGroupCall = extraGroupCall;
    }

    public void setExtraGroupNotice(GroupEntity.GroupNoticeDTO extraGroupNotice) {
        this.extraGroupNotice = extraGroupNotice;
    }

    public void setExtraSingleCall(SingleCallEvent extraSingleCall) {
        this.extraSingleCall = extraSingleCall;
    }

    public void setNeedDisplay(boolean needDisplay) {
        this.needDisplay = needDisplay;
    }

    public void setOperatedUsers(List<UserInfo> operatedUsers) {
        this.operatedUsers = operatedUsers;
    }

    @Override
    public String toString() {
        return "SystemMsgContent{" +
                "operatedUsers=" + operatedUsers +
                ", extra='" + extra + '\'' +
                ", extraSingleCall=" + extraSingleCall +
                ", extraGroupCall=" + extraGroupCall +
                ", extraGroupNotice=" + extraGroupNotice +
                ", needDisplay=" + needDisplay +
                '}';
    }

    public static class UserInfo {

        private String uid;
        private String name;
        /**
         * Serialized under the key isInquire, the field name as written. toString leaves it out.
         */
        private boolean isInquire;

        public UserInfo() {
        }

        public UserInfo(String uid, String name) {
            this.uid = uid;
            this.name = name;
        }

        public String getName() {
            return name;
        }

        public String getUid() {
            return uid;
        }

        public boolean isInquire() {
            return isInquire;
        }

        public void setInquire(boolean inquire) {
            isInquire = inquire;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setUid(String uid) {
            this.uid = uid;
        }

        @Override
        public String toString() {
            return "UserInfo{" +
                    "uid='" + uid + '\'' +
                    ", name='" + name + '\'' +
                    '}';
        }
    }
}
