/*
 * Integer codes for chat message kinds, used wherever a message's type is set or compared. Codes
 * run from 0 to 21, with 100, 500 and -1 outside that range. TYPE_MULTY_POST_READ is a String, so
 * it cannot be compared with the int codes or used in an int switch.
 */
package com.lorbedor.imsdk.netty.model;

/**
 * 聊天消息类型
 */
public class MessageType {
    public static final int TYPE_TEXT = 0; //文本
    public static final int TYPE_IMAGE = 1; //图片带缩略图url
    public static final int TYPE_VIDEO = 2; //视频带压缩封面url
    public static final int TYPE_GEO = 3; //地理位置
    /**
     * TYPE_FILE is 5 and TYPE_VOICE is 4 despite the declaration order, so refer to codes by
     * constant name, never by position.
     */
    public static final int TYPE_FILE = 5; //文件
    public static final int TYPE_VOICE = 4; //语音
    public static final int TYPE_CARD = 6; //名片
    public static final int TYPE_SHARK_URL = 7; //分享url
    public static final int TYPE_BACK = 8; //消息撤回
    public static final int TYPE_DEL = 9; //消息单向删除
    public static final int TYPE_AT = 10; //@
    public static final int TYPE_CUSTOM = 11; //自定义
    public static final int TYPE_STICKERS = 12; //表情
    public static final int TYPE_HAVE_READ = 13; //已读消息
    public static final String TYPE_MULTY_POST_READ = "multi_post_send"; //多端已读消息
    public static final int TYPE_RED_ENVELOPE = 14; //红包消息
    public static final int TYPE_BILATERAL_DEL = 15;//消息双向删除
    public static final int TYPE_GROUP_NOTICE = 16; //群公告/群广播
    public static final int TYPE_GROUP_SHOCK = 17; //群震动
    public static final int TYPE_FORWARD = 18;//聊天记录转发消息（合并转发或者逐条转发）
    public static final int TYPE_SYSTEM = 19;
    public static final int TYPE_NET_CALL = 20;
    public static final int TYPE_STICKERS_GAME = 21;//表情游戏消息
    public static final int TYPE_QUOTE = 500; //引用消息
    public static final int TYPE_SERVER = 100; //系统消息
    public static final int TYPE_UNDIFINE = -1; //未定义
}
