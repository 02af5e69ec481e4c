/*
 * Mutable record for one server node: its service tag, its address, how many connections to it
 * succeeded, the total time spent using it, and whether it was available on the most recent check.
 * It has only plain getters, setters and toString, with no validation and no synchronization, so
 * callers sharing an instance across threads must coordinate themselves.
 */
package com.lorbedor.base.dynamic.model;

public class NodeModel {
    /**
     * serverId 服务标签
     */
    private String serverId;
    /**
     * nodeAddress 节点地址
     */
    private String nodeAddress;
    /**
     * successTimes 连接成功次数
     */
    private int successTimes;
    /**
     * totalTime 总使用耗时
     */
    private long totalTime;
    /**
     * recentAvailable 最近一次可用
     */
    private boolean recentAvailable;

    public String getNodeAddress() {
        return nodeAddress;
    }

    public String getServerId() {
        return serverId;
    }

    public int getSuccessTimes() {
        return successTimes;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public boolean isRecentAvailable() {
        return recentAvailable;
    }

    public void setNodeAddress(String nodeAddress) {
        this.nodeAddress = nodeAddress;
    }

    public void setRecentAvailable(boolean recentAvailable) {
        this.recentAvailable = recentAvailable;
    }

    public void setServerId(String serverId) {
        this.serverId = serverId;
    }

    /**
     * Each setter stores the value it is given; nothing here accumulates counts or times, so a
     * caller that wants to add to successTimes or totalTime must read the old value and write back
     * the sum.
     */
    public void setSuccessTimes(int successTimes) {
        this.successTimes = successTimes;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    @Override
    public String toString() {
        // Prints all five fields for logging, wrapping the two strings in single quotes; a null
        // string is printed as null.
        return "NodeModel{" +
                "serverId='" + serverId + '\'' +
                ", nodeAddress='" + nodeAddress + '\'' +
                ", successTimes=" + successTimes +
                ", totalTime=" + totalTime +
                ", recentAvailable=" + recentAvailable +
                '}';
    }
}
