package com.lorbedor.imsdk.netty.model;

/**
 * 聊天消息内容，根据消息类型进行细分
 */
public class MsgContent {

}
