/*
 * Holds one network address together with a node type tag, an integer sort key and a trace id
 * built once at construction. RaceHttpResultEntity keeps one of these as its urlEntity.
 */
package com.welnetia.network.entity;

import unnamed.wc5;

public class NetRaceEntity {

    private String url;

    private String traceId;

    @NodeType
    private String nodeType;

    private int sort;

    /**
     * Leaves sort at 0. The trace id is the text of wc5.a() followed directly by the current epoch
     * milliseconds, and the leading empty string forces string concatenation whatever type a()
     * returns.
     */
    public NetRaceEntity(String url, @NodeType String nodeType) {
        this.url = url;
        this.nodeType = nodeType;
        this.traceId = "" + wc5.a() + System.currentTimeMillis();
    }

    /**
     * Builds the trace id the same way as the two-argument form, so two objects made in the same
     * millisecond differ only if wc5.a() differs.
     */
    public NetRaceEntity(String url, @NodeType String nodeType, int sort) {
        this.url = url;
        this.nodeType = nodeType;
        this.sort = sort;
        this.traceId = "" + wc5.a() + System.currentTimeMillis();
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

    /**
     * Replaces the generated trace id outright, and nothing here builds a new one afterwards.
     */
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
     * Lists the nodeType strings "ip", "dns" and "unspecified". They are plain String constants,
     * so any other string still compiles where this annotation is used.
     */
    public @interface NodeType {
        String IP = "ip";
        String DNS = "dns";
        String UNSPECIFIED = "unspecified";
    }
}
