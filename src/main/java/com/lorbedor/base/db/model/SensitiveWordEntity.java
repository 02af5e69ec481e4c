/*
 * Plain data holder for one SENSITIVE_WORD_ENTITY row. The seven-argument constructor takes values
 * in column order and is used by the DAO when reading rows. The setters are used when refreshing
 * an entity, writing back a new id, or stamping a server.
 */
package com.lorbedor.base.db.model;

import androidx.annotation.Keep;

/**
 * Keeps code shrinking from removing or renaming this class and its members.
 */
@Keep
public class SensitiveWordEntity {
    //主键
    private long id;
    //过滤类型
    private int filterType;
    //过滤场景模式
    private int sceneType;
    //状态，查询时只取值为 0 的记录
    private int status;
    //最后修改时间
    private String updateTime;
    //敏感字
    private String wordText;
    //敏感字所属的服务器
    private String server;

    /**
     * The argument order must match the table's column order, because readEntity passes cursor
     * values positionally.
     */
    public SensitiveWordEntity(long id, int filterType, int sceneType, int status, String updateTime, String wordText, String server) {
        this.id = id;
        this.filterType = filterType;
        this.sceneType = sceneType;
        this.status = status;
        this.updateTime = updateTime;
        this.wordText = wordText;
        this.server = server;
    }

    /**
     * Leaves id and the integer fields at 0 and the strings null. A new entity therefore has
     * status 0, which getSensitiveWord's filter selects.
     */
    public SensitiveWordEntity() {
    }

    public int getFilterType() {
        return this.filterType;
    }

    public long getId() {
        return this.id;
    }

    public int getSceneType() {
        return this.sceneType;
    }

    public String getServer() {
        return this.server;
    }

    public int getStatus() {
        return this.status;
    }

    public String getUpdateTime() {
        return this.updateTime;
    }

    public String getWordText() {
        return this.wordText;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    /**
     * updateKeyAfterInsert calls this setter to store the new rowid.
     */
    public void setId(long id) {
        this.id = id;
    }

    public void setSceneType(int sceneType) {
        this.sceneType = sceneType;
    }

    /**
     * SensitiveWordManager calls this setter before each insertOrReplace, overwriting any earlier
     * value.
     */
    public void setServer(String server) {
        this.server = server;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setWordText(String wordText) {
        this.wordText = wordText;
    }

}
