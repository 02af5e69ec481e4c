/*
 * Sends the same three fields as CheckPwdApi (userUid, password, encryptKey), but to
 * Api.weakPasswordCheck. It also defines WeakPasswordCheckResult for the reply. That result
 * exposes whether the password is weak, a type string matching one of the two TYPE_ constants, and
 * a forced-reset flag read out of roleConfigMap.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.HashMap;

import com.hjq.http.config.IRequestApi;
import unnamed.IRequestBodyType;

public class CheckWeakPassApi implements IRequestBodyType, IRequestApi {

    private String userUid;

    public CheckWeakPassApi setEncryptKey(String encryptKey) {
        this.encryptKey = encryptKey;
        return this;
    }

    private String encryptKey;

    public CheckWeakPassApi setPassword(String password) {
        this.password = password;
        return this;
    }

    private String password;

    public CheckWeakPassApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }


    @NonNull
    @Override
    public String getApi() {
        return Api.weakPasswordCheck;
    }
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }


    public static class WeakPasswordCheckResult implements Serializable {

        public static final String TYPE_PASSWORD_EQ_ACCOUNT = "PASSWORD_EQ_ACCOUNT";

        public static final String TYPE_WEAK_PASSWORD = "WEAK_PASSWORD";

        private boolean isWeakPassword;

        /**
         * Compared against TYPE_PASSWORD_EQ_ACCOUNT and TYPE_WEAK_PASSWORD; it may also be null or
         * another string.
         */
        private String type;

        private HashMap<String, Object> roleConfigMap;

        public String getType() {
            return type;
        }

        public boolean isForcedPasswordReset() {
            // Returns true only when the map holds "forced_password_reset" and its toString is
            // exactly "true", so both Boolean true and the string "true" qualify, while a missing
            // key gives false. roleConfigMap is dereferenced without a check, so it must be
            // non-null before this is called.
            return "true".equals(roleConfigMap.get("forced_password_reset") == null ? "false" : roleConfigMap.get("forced_password_reset").toString());
        }
        public boolean isWeakPassword() {
            return isWeakPassword;
        }
    }
}
