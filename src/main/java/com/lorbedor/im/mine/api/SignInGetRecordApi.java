/*
 * Describes a request for a user's sign-in records for one year and month, and the shapes its
 * reply is read into. Chained setters fill year, month and userUid, getApi gives the
 * ApiPath.signInGetRecords path and getBodyType asks for a JSON body. Response holds a total as
 * text and a list of RecordEntity rows, each with a long createTime and three text amounts.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;

import unnamed.ApiRequest;
import unnamed.BodyTypeRequest;

/**
 * 签到记录接口
 */
public class SignInGetRecordApi implements  ApiRequest, BodyTypeRequest{


    /**
     * Year and month are kept as text, so any format check is left to the caller and the server; a
     * field that is never set stays null.
     */
    private String year;
    private String month;
    private String userUid;

    public SignInGetRecordApi setYear(String year) {
        this.year = year;
        return this;
    }

    public SignInGetRecordApi setMonth(String month) {
        this.month = month;
        return this;
    }

    /**
     * The argument named userId is stored in userUid; each setter returns this, so the three can
     * chain in any order.
     */
    public SignInGetRecordApi setUserUid(String userId) {
        this.userUid = userId;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInGetRecords;
    }

    /**
     * Static nested, so it can be built without an outer request instance; its setters let it be
     * filled field by field.
     */
    public static  class Response {

        private String totalLoyalty;
        private List<RecordEntity> signInRecords;

        public String getTotalLoyalty() {
            return totalLoyalty;
        }

        public List<RecordEntity> getSignInRecords() {
            return signInRecords;
        }

        public void setTotalLoyalty(String totalLoyalty) {
            this.totalLoyalty = totalLoyalty;
        }

        public void setSignInRecords(List<RecordEntity> signInRecords) {
            this.signInRecords = signInRecords;
        }

        /**
         * Labels in the output differ from the field names: totalLoyalty prints as pointTotal and
         * signInRecords as items, which matters when reading logs.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "pointTotal='" + totalLoyalty + '\'' +
                    ", items=" + signInRecords +
                    '}';
        }
    }


    public static class RecordEntity {

        private long createTime;
        private String signMoneyDay;
        private String signMoneyAway;
        private String money;

        public long getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public String getSignMoneyAway() {
            return signMoneyAway;
        }

        public String getSignMoneyDay() {
            return signMoneyDay;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setSignMoneyAway(String signMoneyAway) {
            this.signMoneyAway = signMoneyAway;
        }

        public void setSignMoneyDay(String signMoneyDay) {
            this.signMoneyDay = signMoneyDay;
        }

        /**
         * Prints createTime as date, signMoneyDay as pointToday, signMoneyAway as pointBonus and
         * money as pointTodayTotal; createTime appears as the raw number.
         */
        @Override
        public String toString() {
            return "RecordEntity{" +
                    "date=" + createTime +
                    ", pointToday='" + signMoneyDay + '\'' +
                    ", pointBonus='" + signMoneyAway + '\'' +
                    ", pointTodayTotal='" + money + '\'' +
                    '}';
        }
    }

    /**
     * 参数类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
