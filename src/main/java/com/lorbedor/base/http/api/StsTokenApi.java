/*
 * Pairs the credential request with its reply model. getApi gives the path and the request sends
 * no parameters. STSTokenResult holds a CredentialsBean with the key id, the secret, the session
 * token and the expiry.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;

import java.io.Serializable;

/**
 * Asks the server for temporary storage credentials (STS) before an upload to object storage; the
 * request has no parameters.
 */
public class StsTokenApi implements IRequestApi {

    @NonNull
    @Override
    public String getApi() {
        return Api.getStsToken;
    }

    /**
     * Serializable, as is its nested bean, so the whole result can be put in a Bundle or Intent or
     * otherwise serialized.
     */
    public static class STSTokenResult implements Serializable {
        private CredentialsBean credentials;

        public CredentialsBean getCredentials() {
            return credentials;
        }

        public void setCredentials(CredentialsBean credentials) {
            this.credentials = credentials;
        }

        /**
         * Temporary key pair with its session token; expiration is the server's expiry time text.
         */
        public static class CredentialsBean implements Serializable {
            /**
             * The id and the secret form the temporary pair. QCloudUploader's authorization sends
             * the id in clear text and uses the secret only to compute the signature.
             */
            private String accessKeyId;
            private String accessKeySecret;
            /**
             * Must go with every request signed by this pair; QCloudUploader sends it as the
             * x-cos-security-token header.
             */
            private String securityToken;
            private String expiration;

            public String getAccessKeyId() {
                return accessKeyId;
            }

            public void setAccessKeyId(String accessKeyId) {
                this.accessKeyId = accessKeyId;
            }

            public String getAccessKeySecret() {
                return accessKeySecret;
            }

            public void setAccessKeySecret(String accessKeySecret) {
                this.accessKeySecret = accessKeySecret;
            }

            public String getSecurityToken() {
                return securityToken;
            }

            public void setSecurityToken(String securityToken) {
                this.securityToken = securityToken;
            }

            public String getExpiration() {
                return expiration;
            }

            public void setExpiration(String expiration) {
                this.expiration = expiration;
            }
        }
    }
}
