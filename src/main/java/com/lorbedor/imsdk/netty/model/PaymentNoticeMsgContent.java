/*
 * Maps a payment notice between JSON text and fields with Gson, which reads and writes the private
 * fields under their Java names, so renaming a field changes its JSON key. Keys missing from the
 * input leave their field at 0 or null.
 */
package com.lorbedor.imsdk.netty.model;

import com.google.gson.Gson;

import io.netty.util.internal.StringUtil;

/**
 * 转账消息内容
 */
public class PaymentNoticeMsgContent {

    private int bizType;//业务类型
    private String orderId;//单号
    private String amount;//金额
    /**
     * Stored as a plain long with no unit conversion here; the JSON carries the same number.
     */
    private long tradeTime;//交易时间
    private String remarks;//交易描述
    private int status;//状态
    private String extra;//额外扩展字段

    /**
     * Returns null for a null or empty string without calling Gson; malformed JSON still makes
     * Gson throw JsonSyntaxException.
     */
    public static PaymentNoticeMsgContent fromJson(String json){
        if(StringUtil.isNullOrEmpty(json)){
            return null;
        }
        PaymentNoticeMsgContent content = new Gson().fromJson(json,PaymentNoticeMsgContent.class);
        return content;
    }

    /**
     * A null content gives an empty string, not the text null; null string fields are left out of
     * the output because Gson omits nulls by default.
     */
    public static String  toJson(PaymentNoticeMsgContent  content){
        if(content==null){
            return "";
        }
        String json = new Gson().toJson(content);
        return json;
    }

    public String getAmount() {
        return amount;
    }

    public int getBizType() {
        return bizType;
    }

    public String getExtra() {
        return extra;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getRemarks() {
        return remarks;
    }

    public int getStatus() {
        return status;
    }

    public long getTradeTime() {
        return tradeTime;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setBizType(int bizType) {
        this.bizType = bizType;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setRemarks(String remarks) {
        this.remarks = remarks;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTradeTime(long tradeTime) {
        this.tradeTime = tradeTime;
    }

    @Override
    public String toString() {
        return "PaymentNoticeMsgContent{" +
                "bizType=" + bizType +
                ", orderId='" + orderId + '\'' +
                ", amount='" + amount + '\'' +
                ", tradeTime=" + tradeTime +
                ", remarks='" + remarks + '\'' +
                ", status=" + status +
                ", extra='" + extra + '\'' +
                '}';
    }
}
