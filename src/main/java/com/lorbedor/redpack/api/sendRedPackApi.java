/*
 * Request for "/biz/redPacket/send" with a JSON body, filled through chained setters that each
 * store one value and return the same object. The fields describe the packet (count, type,
 * description and total amount), its target (id and type), an exclusive receiver, and the pay
 * password with its key. The amount travels as text, so a value such as "12.50" keeps the caller's
 * formatting. Int fields left unset stay 0; the group exclusive fragment sets packet type 1,
 * target type 2 and count 1.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiEndpoint;
import unnamed.ApiRequest;

public class sendRedPackApi  implements ApiRequest , ApiEndpoint {

    private String encryptKey;
    private String exclusiveUserId;
    private int packetCount;
    private String packetDesc;
    private int packetType;
    private String payPassword;
    private String targetId;
    private int targetType;
    private String totalAmount;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/redPacket/send";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public sendRedPackApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    public sendRedPackApi setExclusiveUserId(String exclusiveUserId) {
        this.exclusiveUserId = exclusiveUserId;
        return this;
    }

    public sendRedPackApi setPacketCount(int packetCount) {
        this.packetCount = packetCount;
        return this;
    }

    public sendRedPackApi setPacketDesc(String packetDesc) {
        this.packetDesc = packetDesc;
        return this;
    }

    public sendRedPackApi setPacketType(int packetType) {
        this.packetType = packetType;
        return this;
    }

    public sendRedPackApi setPayPassword(String payPassword) {
        this.payPassword = payPassword;
        return this;
    }

    public sendRedPackApi setTargetId(String targetId) {
        this.targetId = targetId;
        return this;
    }

    public sendRedPackApi setTargetType(int targetType) {
        this.targetType = targetType;
        return this;
    }

    public sendRedPackApi setTotalAmount(String totalAmount) {
        this.totalAmount = totalAmount;
        return this;
    }
}
