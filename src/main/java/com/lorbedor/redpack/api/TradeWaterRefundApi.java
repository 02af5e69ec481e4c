/*
 * Describes a refund request for one trade record, shaped like TradeWaterInfoApi. orderId and
 * userUid come from chained setters and are read by plain getters, getApi returns
 * ApiPath.tradeWaterRefund, and getBodyType asks for JSON.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class TradeWaterRefundApi implements RequestApi, RequestBodyType {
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
        return ApiPath.tradeWaterRefund;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getUserUid() {
        return userUid;
    }

    /**
     * Returns this, so orderId and userUid can both be set in one chained expression.
     */
    public TradeWaterRefundApi setOrderId(String orderId) {
        this.orderId = orderId;
        return this;
    }

    public TradeWaterRefundApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
