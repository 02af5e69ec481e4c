/*
 * Requests the robot list for one group with a FORM body, unlike the JSON requests beside it, so
 * groupId goes out as a form field. RobotModel is a plain holder for one robot entry from the
 * reply, with a getter and a void setter for each field and no logic of its own.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class RobotListApi implements IRequestApi, IRequestType {

    /**
     * The only request parameter; it stays null if setGroupId is never called.
     */
    private String groupId;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/robots/list";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.FORM;
    }

    public RobotListApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * Numeric fields use boxed Long and Integer, so each can be null when the reply lacks it.
     * Assigning getEnable or getId to an int unboxes the value and throws NullPointerException on
     * null.
     */
    public static class RobotModel {
        /**
         * Times are kept as the strings received; nothing here parses them.
         */
        private String createTime;
        private Long createUserId;
        private Integer deleteEditCondition;
        /**
         * An Integer rather than a boolean, so code that tests it has to compare it against a
         * number and also handle null.
         */
        private Integer enable;
        private String groupId;
        private String headPhoto;
        private String hookUuid;
        private Integer id;
        private String ipWhitelist;
        private String robotDesc;
        private String robotName;
        private String robotType;
        private String signatureKey;
        private String updateTime;
        private Long updateUserId;
        /**
         * A Long here, while the request classes beside it take userUid as a String.
         */
        private Long userUid;
        private String webhook;

        public String getCreateTime() {
            return createTime;
        }

        public Long getCreateUserId() {
            return createUserId;
        }

        public Integer getDeleteEditCondition() {
            return deleteEditCondition;
        }

        public Integer getEnable() {
            return enable;
        }

        public String getGroupId() {
            return groupId;
        }

        public String getHeadPhoto() {
            return headPhoto;
        }

        public String getHookUuid() {
            return hookUuid;
        }

        public Integer getId() {
            return id;
        }

        public String getIpWhitelist() {
            return ipWhitelist;
        }

        public String getRobotDesc() {
            return robotDesc;
        }

        public String getRobotName() {
            return robotName;
        }

        public String getRobotType() {
            return robotType;
        }

        public String getSignatureKey() {
            return signatureKey;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public Long getUpdateUserId() {
            return updateUserId;
        }

        public Long getUserUid() {
            return userUid;
        }

        public String getWebhook() {
            return webhook;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setCreateUserId(Long createUserId) {
            this.createUserId = createUserId;
        }

        public void setDeleteEditCondition(Integer deleteEditCondition) {
            this.deleteEditCondition = deleteEditCondition;
        }

        public void setEnable(Integer enable) {
            this.enable = enable;
        }

        public void setGroupId(String groupId) {
            this.groupId = groupId;
        }

        public void setHeadPhoto(String headPhoto) {
            this.headPhoto = headPhoto;
        }

        public void setHookUuid(String hookUuid) {
            this.hookUuid = hookUuid;
        }

        public void setId(Integer id) {
            this.id = id;
        }

        public void setIpWhitelist(String ipWhitelist) {
            this.ipWhitelist = ipWhitelist;
        }

        public void setRobotDesc(String robotDesc) {
            this.robotDesc = robotDesc;
        }

        public void setRobotName(String robotName) {
            this.robotName = robotName;
        }

        public void setRobotType(String robotType) {
            this.robotType = robotType;
        }

        public void setSignatureKey(String signatureKey) {
            this.signatureKey = signatureKey;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setUpdateUserId(Long updateUserId) {
            this.updateUserId = updateUserId;
        }

        public void setUserUid(Long userUid) {
            this.userUid = userUid;
        }

        public void setWebhook(String webhook) {
            this.webhook = webhook;
        }
    }
}
