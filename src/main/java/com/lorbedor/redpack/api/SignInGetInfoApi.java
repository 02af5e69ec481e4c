/*
 * Describes a request for a user's sign-in information. The caller sets userUid through the
 * chained setter, getApi returns ApiPath.signInGetInfo, and getBodyType asks for JSON. Response is
 * a mutable holder for day totals, the streak, loyalty figures, whether the user has signed in, a
 * sign time and a mode code, with a toString that prints every field.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestBodyType;
import unnamed.RequestApi;

public class SignInGetInfoApi implements RequestApi, RequestBodyType {
    private String userUid;

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInGetInfo;
    }

    public SignInGetInfoApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {

        /**
         * Day counts and loyalty figures are Strings, so they are neither validated nor summed
         * here.
         */
        private String signTotalDay;
        private String continuityDay;
        private String signTotalLoyalty;
        private String loyalty;
        private String monthTotalDay;
        /**
         * The field is named isSignIn, but its accessors are isSignIn and setSignIn. Under
         * JavaBean naming that makes the property signIn, not isSignIn.
         */
        private boolean isSignIn;
        /**
         * Stored as a long, and this class neither converts nor formats it.
         */
        private long signTime;
        private int signModel;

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
         * Prints every field and quotes the String ones, so a null String appears as 'null' in
         * quotes. Example: Response{signTotalDay='3', continuityDay='null', ..., isSignIn=true,
         * signTime=0, signModel=1}.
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
