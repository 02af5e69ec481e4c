/*
 * Builds a batch decision on join requests. A list of MemReq pairs names the requests,
 * setVerfiyStatus records approve or reject, and the whole object is sent as JSON to the
 * groupApplyVerify path. Result describes a reply item by memreqUuid, beStatus and a boolean
 * result.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.hu1;
import unnamed.st1;

public class GroupApplyVerifyApi implements hu1, st1 {
    /**
     * Stored by reference, so changes the caller makes to the list after setting it still show in
     * this request.
     */
    private List<MemReq> memreqParams;
    private String verfiyStatus;
    private String verfiyUserId;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupApplyVerifyApi setMemreqParams(List<MemReq> memreqParams) {
        this.memreqParams = memreqParams;
        return this;
    }

    /**
     * Starts from "2" and switches to "1" only when agree is true, so setVerfiyStatus(false)
     * yields "2"; before any call the field is null.
     */
    public GroupApplyVerifyApi setVerfiyStatus(boolean agree) {
        this.verfiyStatus = "2";
        if (agree) {
            this.verfiyStatus = "1";
        }
        return this;
    }

    public GroupApplyVerifyApi setVerfiyUserId(String verfiyUserId) {
        this.verfiyUserId = verfiyUserId;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.groupApplyVerify;
    }

    public static class Result{
        private String beStatus;
        private String memreqUuid;
        private boolean result;

        public String getBeStatus() {
            return beStatus;
        }

        public String getMemreqUuid() {
            return memreqUuid;
        }

        public boolean isResult() {
            return result;
        }

        public void setBeStatus(String beStatus) {
            this.beStatus = beStatus;
        }

        public void setMemreqUuid(String memreqUuid) {
            this.memreqUuid = memreqUuid;
        }

        public void setResult(boolean result) {
            this.result = result;
        }
    }

    public static class MemReq implements Serializable {
        private String groupId;
        private String memreqUuid;

        /**
         * Declared explicitly because the two-argument constructor below would otherwise remove
         * the implicit no-argument one.
         */
        public MemReq() {
        }

        public String getGroupId() {
            return groupId;
        }

        public String getMemreqUuid() {
            return memreqUuid;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setMemreqUuid(String memreqUuid) {
            this.memreqUuid = memreqUuid;
        }

        public MemReq(String groupId, String memreqUuid) {
            this.groupId = groupId;
            this.memreqUuid = memreqUuid;
        }
    }
}
