/*
 * Fetches the sign-in configuration for a userUid and defines Response, the shape the reply is
 * read into. The request sends only userUid as JSON to the signInConfig path. Response holds the
 * rule and reward texts as raw Strings and the amounts, switch and mode as ints.
 */
package com.lorbedor.im.mine.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.RequestApi;
import unnamed.RequestBodyType;

public class SignInConfigApi implements RequestApi, RequestBodyType {


    private String userUid;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.signInConfig;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public SignInConfigApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Response {


        /**
         * signContinueReward, signContinueRule and signRandomRule stay raw Strings, so any
         * structure inside them has to be parsed by the caller.
         */
        private String signContinueReward;
        private String signContinueRule;
        /**
         * The amount fields are ints; if a key is missing from the reply, the field keeps the Java
         * default of 0.
         */
        private int signDayMoney;
        /**
         * signInSwitch and signMode are plain int codes, and nothing here defines their values, so
         * callers compare them against codes set elsewhere.
         */
        private int signInSwitch;
        /**
         * No code here checks that signMinMoney is not above signMaxMoney; they are returned
         * exactly as received.
         */
        private int signMaxMoney;
        private int signMinMoney;
        private int signMode;
        private String signRandomRule;

        public String getSignContinueReward() {
            return signContinueReward;
        }

        public String getSignContinueRule() {
            return signContinueRule;
        }

        public int getSignDayMoney() {
            return signDayMoney;
        }

        public int getSignInSwitch() {
            return signInSwitch;
        }


        public int getSignMaxMoney() {
            return signMaxMoney;
        }


        public int getSignMinMoney() {
            return signMinMoney;
        }

        public int getSignMode() {
            return signMode;
        }

        public String getSignRandomRule() {
            return signRandomRule;
        }

        public void setSignContinueReward(String signContinueReward) {
            this.signContinueReward = signContinueReward;
        }

        public void setSignContinueRule(String signContinueRule) {
            this.signContinueRule = signContinueRule;
        }

        public void setSignDayMoney(int signDayMoney) {
            this.signDayMoney = signDayMoney;
        }

        public void setSignInSwitch(int signInSwitch) {
            this.signInSwitch = signInSwitch;
        }

        public void setSignMaxMoney(int signMaxMoney) {
            this.signMaxMoney = signMaxMoney;
        }

        public void setSignMinMoney(int signMinMoney) {
            this.signMinMoney = signMinMoney;
        }

        public void setSignMode(int signMode) {
            this.signMode = signMode;
        }

        public void setSignRandomRule(String signRandomRule) {
            this.signRandomRule = signRandomRule;
        }
    }
}
