package com.lorbedor.im.chat.bean;

/**
 * 描述 表情包基类
 *
 */
public abstract class EmojiPackage {

    //emoji表情
    public static final int TYPE_EMOJI = 1;
    //大表情
    public static final int TYPE_LIKE = 2;
    //颜文字
    public static final int TYPE_EMOTICONS = 3;

    /**
     * Holds one of the TYPE_ constants above, which decides how this package is displayed.
     */
    public int displayType;  //类型
    public String id;  //id
    public boolean isSelect;
}
