/*
 * Describes one navigation server node by ip, port, region, weight, status, source and domain. Two
 * constructors mark the node ACTIVE with weight 100: one takes ip and port, and one parses an "ip"
 * or "ip:port" string with 8590 as the default port. The empty constructor leaves everything
 * unset. getAddress joins ip and port, while isActive and isFallback compare status and source
 * with fixed strings.
 */
package com.dradario.network.entity;

/**
 * 导航服务器节点实体
 */
public class NavigationNodeEntity {

    /** IP 地址 */
    private String ip;

    /** 端口 */
    private int port;

    /** 区域 */
    private String region;

    /** 权重 */
    private int weight;

    /** 状态(如 ACTIVE) */
    private String status;

    /** 来源(如 FALLBACK) */
    private String source;

    /** 域名 */
    private String domain;

    /**
     * Leaves status null, so isActive is false, and leaves weight and port at zero.
     */
    public NavigationNodeEntity() {
    }

    public NavigationNodeEntity(String ip, int port) {
        this.ip = ip;
        this.port = port;
        this.status = "ACTIVE";
        this.weight = 100; // 默认权重
    }

    /**
     * ip格式： 127.0.0.1:5000  ||  127.0.0.1
     *
     * @param ip 地址,可带端口
     */
    public NavigationNodeEntity(String ip) {
        int defaultPort = 8590;
        if (ip != null && ip.contains(":")) {
            String[] split = ip.split(":");
            this.ip = split[0];
            this.port = split.length > 1 ? Integer.parseInt(split[1]) : defaultPort;
        }else {
            // 没传端口，默认 8590
            this.ip = ip;
            this.port = defaultPort;
        }
        this.status = "ACTIVE";
        this.weight = 100;
    }

    /**
     * 获取完整地址
     *
     * @return IP:Port
     */
    public String getAddress() {
        // The port is always printed, for example "null:0" for a node built with the empty
        // constructor.
        return ip + ":" + port;
    }

    public String getDomain() {
        return domain;
    }

    public String getIp() {
        return ip;
    }

    public int getPort() {
        return port;
    }

    public String getRegion() {
        return region;
    }

    public String getSource() {
        return source;
    }

    public String getStatus() {
        return status;
    }

    public int getWeight() {
        return weight;
    }

    /**
     * 判断节点是否可用
     * 
     * @return true 可用, false 不可用
     */
    public boolean isActive() {
        // Exact, case-sensitive match, so "active" does not count here; a null status gives false.
        return "ACTIVE".equals(status);
    }

    /**
     * 判断是否为降级节点
     * 
     * @return true 降级节点, false 非降级节点
     */
    public boolean isFallback() {
        // Only the exact source string "FALLBACK" counts; null gives false.
        return "FALLBACK".equals(source);
    }

    public void setDomain(String domain) {
        this.domain = domain;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }

    public void setPort(int port) {
        this.port = port;
    }

    public void setRegion(String region) {
        this.region = region;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setWeight(int weight) {
        this.weight = weight;
    }

    @Override
    public String toString() {
        return "NavigationNodeEntity{" +
               "ip='" + ip + '\'' +
               ", port=" + port +
               ", region='" + region + '\'' +
               ", weight=" + weight +
               ", status='" + status + '\'' +
               ", source='" + source + '\'' +
               ", domain='" + domain + '\'' +
               '}';
    }
}
