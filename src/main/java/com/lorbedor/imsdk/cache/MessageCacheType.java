package com.lorbedor.imsdk.cache;

/**
 * Each value's string is a subfolder name ending in "/", ready to be joined onto a base path.
 */
public enum MessageCacheType {
    TYPE_THUMB("thumb/"),   // 消息缩略图
    TYPE_SEND("send/"),     // 消息发送
    TYPE_RECEIVE("receive/");  // 消息接收

    // 枚举属性
    private String type;

    // 构造方法
    MessageCacheType(String type) {
        this.type = type;
    }

    // get 方法
    public String getType() {
        return type;
    }

}
