/*
 * Carries one network race target: a url tagged as DNS, IP or unspecified by the NodeType
 * constants, an optional sort value, and a trace id. Both constructors build the trace id from
 * RegionUtils.getIdPrefix() followed by the current time in milliseconds. The trace id is
 * therefore fixed at construction unless setTraceId replaces it.
 */
package com.dradario.network.entity;

import unnamed.RegionUtils;

/**
 * 网络竞速请求数据类
 */
public class NetRaceEntity {

    /**
     * 节点地址
     */
    private String url;

    /**
     * 请求唯一标识
     */
    private String traceId;

    /**
     * 节点类型 DNS|IP 用来标记ip 和 域名
     */
    private @NodeType String nodeType;

    private int sort;

    /**
     * sort stays 0 when this constructor is used.
     */
    public NetRaceEntity(String url, @NodeType String nodeType) {
        this.url = url;
        this.nodeType = nodeType;
        this.traceId = RegionUtils.getIdPrefix() + System.currentTimeMillis();
    }

    public NetRaceEntity(String url, @NodeType String nodeType, int sort) {
        this.url = url;
        this.nodeType = nodeType;
        this.sort = sort;
        this.traceId = RegionUtils.getIdPrefix() + System.currentTimeMillis();
    }

    public String getNodeType() {
        return nodeType;
    }

    public int getSort() {
        return sort;
    }

    public String getTraceId() {
        return traceId;
    }

    public String getUrl() {
        return url;
    }

    public void setNodeType(String nodeType) {
        this.nodeType = nodeType;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setUrl(String url) {
        this.url = url;
    }


    @Override
    public String toString() {
        return "NetRaceEntity{" +
               "url='" + url + '\'' +
               ", traceId='" + traceId + '\'' +
               ", nodeType='" + nodeType + '\'' +
               ", sort=" + sort +
               '}';
    }

    /**
     * Serves as a holder for the allowed nodeType strings; its fields are implicitly public static
     * final constants, and the annotation itself does not check the values assigned.
     */
    public @interface NodeType {
        String DNS = "dns";
        String IP = "ip";
        // 未指定类型
        String UNSPECIFIED = "unspecified";
    }

}
