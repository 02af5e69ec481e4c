/*
 * Holds a server response describing a client endpoint setup: identifiers, certificate material, a
 * ping interval, a merge flag, a bucket and a tree of tcp and http endpoints. EndpointsBean holds
 * one EndpointBean for each of tcp and http, and each EndpointBean holds two lists of NodeInfo,
 * one for ip entries and one for dns entries. Gson annotations map two JSON keys onto differently
 * named fields. toString reports only whether the certificate and key fields are empty, not their
 * contents.
 */
package com.dradario.network.entity;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

public class RaceOssResultEntity {
    private String version;
    private String appKey;
    private String appName;
    private String clientCer;
    private String clientP12;
    private String clientKey;

    private EndpointsBean  endpoints;

    /**
     * Gson fills this from the JSON key is_merge_version; the initializer makes it false on a new
     * instance.
     */
    @SerializedName("is_merge_version")
    private boolean isMerge = false;

    /**
     * Filled from the JSON key ping_interval_second; reads as 0 when never set.
     */
    @SerializedName("ping_interval_second")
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
     * Assigns the isMerge field directly, since the parameter name merge does not clash with it.
     */
    public void setMerge(boolean merge) {
        isMerge = merge;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        // clientCer, clientP12 and clientKey print only as empty or not-empty; TextUtils.isEmpty
        // counts both null and the empty string as empty.
        return "RaceOssResultEntity{" +
                "version='" + version + '\'' +
                ", appKey='" + appKey + '\'' +
                ", appName='" + appName + '\'' +
                ", clientCer='" + (TextUtils.isEmpty(clientCer)?"empty":"not-empty") + '\'' +
                ", clientP12='" + (TextUtils.isEmpty(clientP12)?"empty":"not-empty") + '\'' +
                ", clientKey='" + (TextUtils.isEmpty(clientKey)?"empty":"not-empty") + '\'' +
                ", endpoints=" + endpoints +
                ", isMerge=" + isMerge +
                ", interval=" + interval +
                ", bucket=" + bucket +
                '}';
    }

    /**
     * Serializable, unlike the outer class, and groups one endpoint set for tcp and one for http;
     * either may be null.
     */
    public static class EndpointsBean implements Serializable {

        private EndpointBean tcp;
        private EndpointBean http;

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
     * Keeps ip entries and dns entries as separate lists of NodeInfo; the lists are stored and
     * returned without copying.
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
     * Pairs an address string with a sort value, which stays 0 unless setSort is called.
     */
    public static class NodeInfo implements Serializable {
        private String ip;
        private int sort;

        /**
         * The only constructor takes the ip, so there is no no-argument constructor for this type.
         */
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
