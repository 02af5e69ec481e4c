/*
 * Reports a connectivity check as an overall success flag plus a list of per-step results. Each
 * ConnectCheckResultEntity carries a type code, its own success flag, the URL tried, a status code
 * kept as a string and the elapsed time. Type codes are grouped by their top hex digit: 0x1
 * network, 0x2 DNS, 0x3 navigation, 0x4 server.
 */
package com.dradario.network.entity;

import java.util.List;

public class CheckBaseEntity {
    private boolean success;
    /**
     * Null until set; toString then prints "null" for it.
     */
    private List<ConnectCheckResultEntity> resultList;

    public List<ConnectCheckResultEntity> getResultList() {
        return resultList;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setResultList(List<ConnectCheckResultEntity> resultList) {
        this.resultList = resultList;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    @Override
    public String toString() {
        return "CheckBaseEntity{" +
                "success=" + success +
                ", resultList=" + resultList +
                '}';
    }

    /**
     * The success flag is stored apart from type and is never derived from it here, so callers set
     * both.
     */
    public static class ConnectCheckResultEntity {
        public static int TYPE_NETWORK_SUCCESS_PERMISSIONS = 0x1001;
        public static int TYPE_NETWORK_SUCCESS_INTERNET = 0x1002;
        public static int TYPE_NETWORK_SUCCESS_CONNECT = 0x1003;

        /**
         * In the network, DNS and navigation groups a 1 in the second hex digit marks failure:
         * 0x1001 is the success code and 0x1011 the matching failure.
         */
        public static int TYPE_NETWORK_FAIL_PERMISSIONS = 0x1011;
        public static int TYPE_NETWORK_FAIL_INTERNET = 0x1012;
        public static int TYPE_NETWORK_FAIL_CONNECT = 0x1013;

        public static int TYPE_DNS_SUCCESS_MAIN = 0x2001;
        public static int TYPE_DNS_SUCCESS_BACKUP = 0x2002;
        public static int TYPE_DNS_FAIL_MAIN = 0x2011;
        public static int TYPE_DNS_FAIL_BACKUP = 0x2012;

        public static int TYPE_NAV_SUCCESS_NORMAL = 0x3001;
        public static int TYPE_NAV_SUCCESS_FALLBACK = 0x3002;
        /**
         * Navigation failures split by path and cause: 0x3011 to 0x3013 cover the normal path,
         * 0x3014 to 0x3016 the fallback path, each as disabled, timeout or status code.
         */
        public static int TYPE_NAV_FAIL_NORMAL_DISABLED = 0x3011;
        public static int TYPE_NAV_FAIL_NORMAL_TIMEOUT = 0x3012;
        public static int TYPE_NAV_FAIL_NORMAL_STATE_CODE = 0x3013;
        public static int TYPE_NAV_FAIL_FALLBACK_DISABLED = 0x3014;
        public static int TYPE_NAV_FAIL_FALLBACK_TIMEOUT = 0x3015;
        public static int TYPE_NAV_FAIL_FALLBACK_STATE_CODE = 0x3016;

        /**
         * The server group does not follow the failure-digit pattern; its three codes simply count
         * up from 0x4001.
         */
        public static int TYPE_SERVER_SUCCESS = 0x4001;
        public static int TYPE_SERVER_UNCONNECT = 0x4002;
        public static int TYPE_SERVER_KEY = 0x4003;

        private int type;
        private boolean success;
        private String url;
        private String statusCode;
        private long timeConsuming;

        public ConnectCheckResultEntity() {
        }

        /**
         * Sets only success and type; url and statusCode stay null and timeConsuming stays 0 until
         * their setters run.
         */
        public ConnectCheckResultEntity(boolean success, int type) {
            this.success = success;
            this.type = type;
        }

        public String getStatusCode() {
            return statusCode;
        }

        public long getTimeConsuming() {
            return timeConsuming;
        }

        public int getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public boolean isSuccess() {
            return success;
        }

        public void setStatusCode(String statusCode) {
            this.statusCode = statusCode;
        }

        public void setSuccess(boolean success) {
            this.success = success;
        }

        public void setTimeConsuming(long timeConsuming) {
            this.timeConsuming = timeConsuming;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        @Override
        public String toString() {
            return "ConnectCheckResultEntity{" +
                    "type=" + type +
                    ", success=" + success +
                    ", url='" + url + '\'' +
                    ", statusCode='" + statusCode + '\'' +
                    ", timeConsuming=" + timeConsuming +
                    '}';
        }
    }
}
