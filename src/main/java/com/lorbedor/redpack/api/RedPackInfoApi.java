/*
 * Describes a request for one red packet's details. The caller sets redPacketId through the
 * chained setter, getApi returns the ApiPath.RedPackInfo path, and getBodyType asks for a JSON
 * body. The nested Result is a plain mutable holder for the packet's amounts and counts, its
 * sender, and a list of receipt entries, each a RedPacketReceiveListBean.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class RedPackInfoApi implements RequestApi, RequestBodyType {

    /**
     * Only setRedPacketId writes this field and nothing in this class reads it, so it stays null
     * until that setter is called.
     */
    private String redPacketId;

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * Returns this so the call can be chained at construction, for example new
     * RedPackInfoApi().setRedPacketId(id).
     */
    public RedPackInfoApi setRedPacketId(String redPacketId) {
        this.redPacketId = redPacketId;
        return this;
    }
    @NonNull
    @Override
    public String getApi() {
        return ApiPath.RedPackInfo;
    }

    /**
     * Has no constructor or logic beyond accessors. Unset fields keep Java defaults: null for the
     * Strings and the list, and 0 for the int counts and type.
     */
    public static class Result {

        /**
         * Amounts here are Strings, unlike the int totalAmount in RedPackReturnRecordBean, so any
         * arithmetic on them needs an explicit parse first.
         */
        private String amount;
        private String currentUserReceiveAmount;
        private int packetCount;
        private String packetDesc;
        private int packetType;
        private int receiveCount;
        private String redPacketId;
        /**
         * Holds whatever list was set and is null if the setter never ran, so callers should check
         * before iterating.
         */
        private List<RedPacketReceiveListBean> redPacketReceiveVOList;
        private String senderUserAvatar;
        private String senderUserId;
        private String senderUserName;

        public String getAmount() {
            return amount;
        }

        public String getCurrentUserReceiveAmount() {
            return currentUserReceiveAmount;
        }

        public int getPacketCount() {
            return packetCount;
        }

        public String getPacketDesc() {
            return packetDesc;
        }

        public int getPacketType() {
            return packetType;
        }

        public int getReceiveCount() {
            return receiveCount;
        }

        public String getRedPacketId() {
            return redPacketId;
        }

        public List<RedPacketReceiveListBean> getRedPacketReceiveVOList() {
            return redPacketReceiveVOList;
        }

        public String getSenderUserAvatar() {
            return senderUserAvatar;
        }

        public String getSenderUserId() {
            return senderUserId;
        }

        public String getSenderUserName() {
            return senderUserName;
        }

        public void setAmount(String amount) {
            this.amount = amount;
        }

        public void setCurrentUserReceiveAmount(String currentUserReceiveAmount) {
            this.currentUserReceiveAmount = currentUserReceiveAmount;
        }

        public void setPacketCount(int packetCount) {
            this.packetCount = packetCount;
        }

        public void setPacketDesc(String packetDesc) {
            this.packetDesc = packetDesc;
        }

        public void setPacketType(int packetType) {
            this.packetType = packetType;
        }

        public void setReceiveCount(int receiveCount) {
            this.receiveCount = receiveCount;
        }

        public void setRedPacketId(String redPacketId) {
            this.redPacketId = redPacketId;
        }

        public void setRedPacketReceiveVOList(List<RedPacketReceiveListBean> redPacketReceiveVOList) {
            this.redPacketReceiveVOList = redPacketReceiveVOList;
        }

        public void setSenderUserAvatar(String senderUserAvatar) {
            this.senderUserAvatar = senderUserAvatar;
        }

        public void setSenderUserId(String senderUserId) {
            this.senderUserId = senderUserId;
        }

        public void setSenderUserName(String senderUserName) {
            this.senderUserName = senderUserName;
        }

    }
}
