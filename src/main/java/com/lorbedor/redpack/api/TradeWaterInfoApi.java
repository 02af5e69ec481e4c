/*
 * Describes a request for one trade record's details. orderId and userUid are filled by chained
 * setters and read by plain getters, getApi returns ApiPath.tradeWaterInfo, and getBodyType asks
 * for JSON.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class TradeWaterInfoApi implements RequestApi, RequestBodyType {
    /**
     * Both fields start null, and the class does not check that either is set before use.
     */
    private String orderId;
    private String userUid;


    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.tradeWaterInfo;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserUid() {
        return userUid;
    }

    public TradeWaterInfoApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public TradeWaterInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
