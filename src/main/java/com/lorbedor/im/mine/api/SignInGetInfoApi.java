/*
 * Fetches the user's sign-in status and totals and defines Response, the shape the reply is read
 * into. The request sends only userUid as JSON to the signInGetInfo path. Response keeps the day
 * counts and loyalty values as Strings, whether today is signed as a boolean, signTime as a long
 * and signModel as an int.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class SignInGetInfoApi implements RequestApi, RequestBodyType {


    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInGetInfo;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public SignInGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {

        /**
         * The counts and loyalty totals are Strings, so showing them needs no conversion, but any
         * arithmetic needs parsing first.
         */
        private String continuityDay;
        private String loyalty;
        private String monthTotalDay;
        /**
         * The field is named isSignIn, while its accessors are isSignIn() and setSignIn; parsing
         * by field name looks for the reply key isSignIn.
         */
        private boolean isSignIn;
        /**
         * signTime is a long, so values beyond int range, such as epoch milliseconds, fit without
         * overflow.
         */
        private long signTime;
        /**
         * signModel is an int code with no values defined here; a missing key leaves it 0.
         */
        private int signModel;
        private String signTotalDay;
        private String signTotalLoyalty;

        public String getContinuityDay() {
            return continuityDay;
        }

        public String getLoyalty() {
            return loyalty;
        }

        public String getMonthTotalDay() {
            return monthTotalDay;
        }

        public int getSignModel() {
            return signModel;
        }

        public long getSignTime() {
            return signTime;
        }

        public String getSignTotalDay() {
            return signTotalDay;
        }

        public String getSignTotalLoyalty() {
            return signTotalLoyalty;
        }

        public boolean isSignIn() {
            return isSignIn;
        }

        public void setContinuityDay(String continuityDay) {
            this.continuityDay = continuityDay;
        }

        public void setLoyalty(String loyalty) {
            this.loyalty = loyalty;
        }

        public void setMonthTotalDay(String monthTotalDay) {
            this.monthTotalDay = monthTotalDay;
        }

        public void setSignIn(boolean signIn) {
            isSignIn = signIn;
        }

        public void setSignModel(int signModel) {
            this.signModel = signModel;
        }

        public void setSignTime(long signTime) {
            this.signTime = signTime;
        }

        public void setSignTotalDay(String signTotalDay) {
            this.signTotalDay = signTotalDay;
        }

        public void setSignTotalLoyalty(String signTotalLoyalty) {
            this.signTotalLoyalty = signTotalLoyalty;
        }

        /**
         * Prints all eight fields for logs, with the Strings quoted and the boolean, long and int
         * unquoted.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "signTotalDay='" + signTotalDay + '\'' +
                    ", continuityDay='" + continuityDay + '\'' +
                    ", signTotalLoyalty='" + signTotalLoyalty + '\'' +
                    ", loyalty='" + loyalty + '\'' +
                    ", monthTotalDay='" + monthTotalDay + '\'' +
                    ", isSignIn=" + isSignIn +
                    ", signTime=" + signTime +
                    ", signModel=" + signModel +
                    '}';
        }
    }

}
