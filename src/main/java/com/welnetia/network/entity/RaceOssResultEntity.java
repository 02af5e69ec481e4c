/*
 * Models a configuration response made up of client identity fields, certificate material, a ping
 * interval, a bucket and a tree of connection endpoints. EndpointsBean splits the endpoints into
 * http and tcp. Each EndpointBean holds an ip list and a dns list, and each NodeInfo is one
 * address with a sort key. Gson's SerializedName binds two fields to differently named JSON keys.
 * toString hides the certificate contents and reports only whether each one is empty.
 */
package com.welnetia.network.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RaceOssResultEntity {
    private String version;

    private String appKey;
    private String appName;

    /**
     * Certificate and key material held as Strings, and toString never prints their contents.
     */
    private String clientCer;
    private String clientP12;
    private String clientKey;

    private EndpointsBean endpoints;

    /**
     * Gson reads and writes this field under the key is_merge_version only, so a JSON key named
     * isMerge would not fill it.
     */
    @SerializedName(value = "is_merge_version")
    private boolean isMerge;

    /**
     * Bound to the key ping_interval_second. The getter returns the raw number with no unit
     * conversion, and it is 0 unless set.
     */
    @SerializedName(value = "ping_interval_second")
    private int interval;

    private NavConfigEntity.NavBucket bucket;

    public String getAppKey() {
        return appKey;
    }

    public String getAppName() {
        return appName;
    }

    public NavConfigEntity.NavBucket getBucket() {
        return bucket;
    }

    public String getClientCer() {
        return clientCer;
    }

    public String getClientKey() {
        return clientKey;
    }

    public String getClientP12() {
        return clientP12;
    }

    public EndpointsBean getEndpoints() {
        return endpoints;
    }

    public int getInterval() {
        return interval;
    }

    public String getVersion() {
        return version;
    }

    public boolean isMerge() {
        return isMerge;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public void setBucket(NavConfigEntity.NavBucket bucket) {
        this.bucket = bucket;
    }

    public void setClientCer(String clientCer) {
        this.clientCer = clientCer;
    }

    public void setClientKey(String clientKey) {
        this.clientKey = clientKey;
    }

    public void setClientP12(String clientP12) {
        this.clientP12 = clientP12;
    }

    public void setEndpoints(EndpointsBean endpoints) {
        this.endpoints = endpoints;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    /**
     * Sets the isMerge field, though the setter name drops the "is" prefix.
     */
    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    /**
     * TextUtils.isEmpty treats null and "" alike, so both print as empty, and any other content
     * prints as not-empty.
     */
    @Override
    public String toString() {
        return "RaceOssResultEntity{" +
                "version='" + version + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", clientCer='" + (TextUtils.isEmpty(clientCer) ? "empty" : "not-empty") + '\'' +
                ", clientP12='" + (TextUtils.isEmpty(clientP12) ? "empty" : "not-empty") + '\'' +
                ", clientKey='" + (TextUtils.isEmpty(clientKey) ? "empty" : "not-empty") + '\'' +
                ", endpoints=" + endpoints +
                ", isMerge=" + isMerge +
                ", interval=" + interval +
                ", bucket=" + bucket +
                '}';
    }

    /**
     * Serializable while the outer class is not. Either http or tcp may be null until set, and
     * toString then prints null for it.
     */
    public static class EndpointsBean implements Serializable {

        private EndpointBean http;
        private EndpointBean tcp;

        public EndpointBean getHttp() {
            return http;
        }

        public EndpointBean getTcp() {
            return tcp;
        }

        public void setHttp(EndpointBean http) {
            this.http = http;
        }

        public void setTcp(EndpointBean tcp) {
            this.tcp = tcp;
        }

        @Override
        public String toString() {
            return "EndpointsBean{" +
                    "http=" + http +
                    ", tcp=" + tcp +
                    '}';
        }
    }

    /**
     * Keeps ip and dns addresses in two separate lists, and each list may be null until set.
     */
    public static class EndpointBean implements Serializable {

        private List<NodeInfo> ipList;
        private List<NodeInfo> dnsList;

        public List<NodeInfo> getDnsList() {
            return dnsList;
        }

        public List<NodeInfo> getIpList() {
            return ipList;
        }

        public void setDnsList(List<NodeInfo> dnsList) {
            this.dnsList = dnsList;
        }

        public void setIpList(List<NodeInfo> ipList) {
            this.ipList = ipList;
        }

        @Override
        public String toString() {
            return "EndpointBean{" +
                    "ipList=" + ipList +
                    ", dnsList=" + dnsList +
                    '}';
        }
    }

    /**
     * Has only a one-argument constructor, so sort starts at 0 until setSort is called.
     */
    public static class NodeInfo implements Serializable {
        private String ip;
        private int sort;

        public NodeInfo(String ip) {
            this.ip = ip;
        }

        public String getIp() {
            return ip;
        }

        public int getSort() {
            return sort;
        }

        public void setIp(String ip) {
            this.ip = ip;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        @Override
        public String toString() {
            return "NodeInfo{" +
                    "ip='" + ip + '\'' +
                    ", sort=" + sort +
                    '}';
        }
    }
}
