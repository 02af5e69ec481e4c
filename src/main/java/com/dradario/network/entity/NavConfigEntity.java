/*
 * Holds the bucket lists used to pick network endpoints: four lists of NavBucket url and type
 * pairs, named aws, back, main and inner, plus a type code and a DNS status with non-null
 * defaults. The class only stores values. The list setters and getters pass the same list
 * reference in and out, with no copying, ordering or validation, and every list is null until its
 * setter runs.
 */
package com.dradario.network.entity;

import java.util.List;

/**
 * 导航配置、优化网络链接使用
 */
public class NavConfigEntity {

    /**
     * 配置类型,默认 0x0111
     */
    private int type = 0x0111;

    /**
     * DNS 状态,默认 "0"
     */
    private String dnsStatus = "0";

    /**
     * AWS 备桶
     */
    private List<NavBucket> awsList;

    /**
     * 普通备桶
     */
    private List<NavBucket> backList;

    /**
     * 主桶
     */
    private List<NavBucket> mainList;

    /**
     * 国内专用主桶
     */
    private List<NavBucket> innerList;


    /**
     * Returns null until setAwsList runs; the same holds for the other three lists.
     */
    public List<NavBucket> getAwsList() {
        return awsList;
    }

    public List<NavBucket> getBackList() {
        return backList;
    }

    public String getDnsStatus() {
        return dnsStatus;
    }

    public List<NavBucket> getInnerList() {
        return innerList;
    }

    public List<NavBucket> getMainList() {
        return mainList;
    }

    public int getType() {
        return type;
    }

    public void setAwsList(List<NavBucket> awsList) {
        this.awsList = awsList;
    }

    public void setBackList(List<NavBucket> backList) {
        this.backList = backList;
    }

    public void setDnsStatus(String dnsStatus) {
        this.dnsStatus = dnsStatus;
    }

    public void setInnerList(List<NavBucket> innerList) {
        this.innerList = innerList;
    }

    public void setMainList(List<NavBucket> mainList) {
        this.mainList = mainList;
    }

    public void setType(int type) {
        this.type = type;
    }


    @Override
    public String toString() {
        return "NavConfigEntity{" +
               "type=" + type +
               ", dnsStatus=" + dnsStatus +
               ", awsList=" + awsList +
               ", backList=" + backList +
               ", mainList=" + mainList +
               ", innerList=" + innerList +
               '}';
    }

    /**
     * NavBucket has only the two-argument constructor, so every bucket is created with both values
     * supplied, though either may be null.
     */
    public static class NavBucket {
        /** 桶类型 */
        private String bucketType;
        /** 地址 */
        private String url;

        /**
         * Argument order is url first, then bucketType; swapping them still compiles because both
         * are strings.
         */
        public NavBucket(String url, String bucketType) {
            this.url = url;
            this.bucketType = bucketType;
        }

        public String getBucketType() {
            return bucketType;
        }

        public String getUrl() {
            return url;
        }

        public void setBucketType(String bucketType) {
            this.bucketType = bucketType;
        }

        public void setUrl(String url) {
            this.url = url;
        }


        @Override
        public String toString() {
            return "NavBucket{" +
                   "url='" + url + '\'' +
                   ", bucketType='" + bucketType + '\'' +
                   '}';
        }
    }
}
