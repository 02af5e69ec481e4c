/*
 * Describes a paged request for trade records. Chained setters fill the page number, page size,
 * page start, a search-count flag, the user uid, an incoming filter, and a year and month. getApi
 * returns ApiPath.tradeWater and getBodyType asks for JSON. Result holds one page of the answer:
 * its counters and flags plus a list of RecordsDTO entries, each one trade with an amount, the
 * resulting balance, a counterparty and a time. None of these classes compute anything; they only
 * store what is set.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class TradeWaterApi implements RequestApi, RequestBodyType {
    /**
     * Each int field defaults to 0 until its setter runs, and no setter checks its range, so a
     * month of 0 or 13 is stored as given.
     */
    private int pageNumber;
    private int pageSize;
    private String userUid;
    /**
     * A String rather than a boolean, so besides any text value it stays null when the setter is
     * never called.
     */
    private String isIncoming;
    private int year;
    private int month;

    /**
     * searchCount defaults to false. It and pageStart sit beside pageNumber and pageSize, but
     * nothing here keeps them consistent, so setting pageNumber leaves pageStart unchanged and the
     * reverse.
     */
    private boolean searchCount;
    private int pageStart;
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public TradeWaterApi setIsIncoming(String isIncoming) {
        this.isIncoming = isIncoming;
        return this;
    }

    public TradeWaterApi setMonth(int month) {
        this.month = month;
        return this;
    }

    public TradeWaterApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public TradeWaterApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public TradeWaterApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public TradeWaterApi setSearchCount(boolean searchCount) {
        this.searchCount = searchCount;
        return this;
    }

    public TradeWaterApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public TradeWaterApi setYear(int year) {
        this.year = year;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.tradeWater;
    }

    /**
     * Unset fields stay null, 0 or false, so records and orders may be null rather than empty
     * lists.
     */
    public static class Result {

        private int total;
        private int size;
        private int current;
        private int pages;
        private boolean searchCount;
        private boolean hitCount;
        /**
         * Typed List<?>, so its elements can only be read as Object.
         */
        private List<?> orders;
        private List<RecordsDTO> records;

        public int getCurrent() {
            return current;
        }

        public List<?> getOrders() {
            return orders;
        }

        public int getPages() {
            return pages;
        }

        public List<RecordsDTO> getRecords() {
            return records;
        }

        public int getSize() {
            return size;
        }

        public int getTotal() {
            return total;
        }

        public boolean isHitCount() {
            return hitCount;
        }

        public boolean isSearchCount() {
            return searchCount;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public void setHitCount(boolean hitCount) {
            this.hitCount = hitCount;
        }

        public void setOrders(List<?> orders) {
            this.orders = orders;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public void setRecords(List<RecordsDTO> records) {
            this.records = records;
        }

        public void setSearchCount(boolean searchCount) {
            this.searchCount = searchCount;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        /**
         * Implements Serializable without declaring a serialVersionUID, so the runtime derives one
         * from the class shape. Adding, removing or retyping a field changes that value, and
         * copies serialized before the change will no longer deserialize.
         */
        public static class RecordsDTO implements Serializable {

            private String bizId;
            private int bizType;
            /**
             * money and newBalance are Strings, so they keep the stored text as is, including any
             * decimal digits, and need parsing before arithmetic.
             */
            private String money;
            private String newBalance;
            private String orderId;
            private String sourceOrderId;
            /**
             * status, bizType and targetType are raw int codes with no mapping in this class.
             */
            private int status;
            private String targetAvatar;
            private String targetId;
            private String targetNick;
            private int targetType;
            /**
             * A long, unlike the String timestamps in RedPackReturnRecordBean; nothing here
             * converts it to a date.
             */
            private long tradeTime;

            public String getBizId() {
                return bizId;
            }

            public int getBizType() {
                return bizType;
            }

            public String getMoney() {
                return money;
            }

            public String getNewBalance() {
                return newBalance;
            }

            public String getOrderId() {
                return orderId;
            }

            public String getSourceOrderId() {
                return sourceOrderId;
            }

            public int getStatus() {
                return status;
            }

            public String getTargetAvatar() {
                return targetAvatar;
            }

            public String getTargetId() {
                return targetId;
            }

            public String getTargetNick() {
                return targetNick;
            }

            public int getTargetType() {
                return targetType;
            }

            public long getTradeTime() {
                return tradeTime;
            }

            public void setBizId(String bizId) {
                this.bizId = bizId;
            }

            public void setBizType(int bizType) {
                this.bizType = bizType;
            }

            public void setMoney(String money) {
                this.money = money;
            }

            public void setNewBalance(String newBalance) {
                this.newBalance = newBalance;
            }

            public void setOrderId(String orderId) {
                this.orderId = orderId;
            }

            public void setSourceOrderId(String sourceOrderId) {
                this.sourceOrderId = sourceOrderId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTargetAvatar(String targetAvatar) {
                this.targetAvatar = targetAvatar;
            }

            public void setTargetId(String targetId) {
                this.targetId = targetId;
            }

            public void setTargetNick(String targetNick) {
                this.targetNick = targetNick;
            }

            public void setTargetType(int targetType) {
                this.targetType = targetType;
            }

            public void setTradeTime(long tradeTime) {
                this.tradeTime = tradeTime;
            }
        }
    }
}
