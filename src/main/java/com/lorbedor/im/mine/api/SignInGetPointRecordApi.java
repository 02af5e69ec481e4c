/*
 * Fetches a month of point records and defines the reply types. The request sends year, month and
 * userUid as JSON to the signInGetPointRecords path. Response carries the gained and used totals
 * as Strings plus a list of RecordEntity rows, each with a creation time, an amount, an operation
 * code and a remark.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.util.List;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class SignInGetPointRecordApi implements RequestApi, RequestBodyType {


    /**
     * month and year are Strings and go out exactly as set, so the caller decides their format;
     * for example, setYear("2024") and setMonth("3") send those exact texts.
     */
    private String month;
    private String userUid;
    private String year;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInGetPointRecords;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    /**
     * Returns this so year, month and userUid can be set in one chain, in any order.
     */
    public SignInGetPointRecordApi setMonth(String month) {
        this.month = month;
        return this;
    }


    public SignInGetPointRecordApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    public SignInGetPointRecordApi setYear(String year) {
        this.year = year;
        return this;
    }

    public static class Response {

        private String gainIntegral;
        /**
         * The list is whatever the reply holds; if the key is absent it stays null, so callers
         * check for null before looping over it.
         */
        private List<RecordEntity> integralRecordVos;
        private String useIntegral;



        public String getGainIntegral() {
            return gainIntegral;
        }

        public List<RecordEntity> getIntegralRecordVos() {
            return integralRecordVos;
        }

        public String getUseIntegral() {
            return useIntegral;
        }

        public void setGainIntegral(String gainIntegral) {
            this.gainIntegral = gainIntegral;
        }

        public void setIntegralRecordVos(List<RecordEntity> integralRecordVos) {
            this.integralRecordVos = integralRecordVos;
        }

        public void setUseIntegral(String useIntegral) {
            this.useIntegral = useIntegral;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "useIntegral='" + useIntegral + '\'' +
                    "gainIntegral='" + gainIntegral + '\'' +
                    ", items=" + integralRecordVos +
                    '}';
        }
    }

    /**
     * Holds one point record; every row in integralRecordVos has this shape.
     */
    public static class RecordEntity {

        /**
         * createTime is a long, so large time values fit without overflow.
         */
        private long createTime;
        private String money;
        /**
         * opeType is an int code with no values defined here; a missing key leaves it 0.
         */
        private int opeType;
        private String remark;


        public long getCreateTime() {
            return createTime;
        }

        public String getMoney() {
            return money;
        }

        public int getOpeType() {
            return opeType;
        }

        public String getRemark() {
            return remark;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public void setOpeType(int opeType) {
            this.opeType = opeType;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        @Override
        public String toString() {
            // The log labels differ from the field names: date shows createTime and
            // pointTodayTotal shows money.
            return "RecordEntity{" +
                    "date=" + createTime +
                    ", opeType='" + opeType + '\'' +
                    ", remark='" + remark + '\'' +
                    ", pointTodayTotal='" + money + '\'' +
                    '}';
        }
    }
}
