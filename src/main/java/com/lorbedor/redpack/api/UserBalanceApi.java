/*
 * Request for "/biz/user/balance" sent with a JSON body, carrying only the user id set through the
 * chained setUserUid. The nested Result holds the reply's balance as text, so any formatting or
 * arithmetic on it is left to the caller.
 */
package com.lorbedor.redpack.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.ApiEndpoint;
import unnamed.ApiRequest;

public class UserBalanceApi implements ApiEndpoint, ApiRequest {
    private String userUid;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/user/balance";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public UserBalanceApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public static class Result {
        private String balance;

        public String getBalance() {
            return balance;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }
    }
}
