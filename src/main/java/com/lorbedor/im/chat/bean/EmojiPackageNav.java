/*
 * Navigation entry for one emoji package: it stores the display type, a drawable resource and a
 * name, and reuses the name as the inherited id.
 */
package com.lorbedor.im.chat.bean;

import androidx.annotation.DrawableRes;

/**
 * 描述 表情包导航
 */
public class EmojiPackageNav extends EmojiPackage {
    public int resId;
    public String name;

    public EmojiPackageNav(int displayType,@DrawableRes int resId, String name) {
        this.displayType = displayType;
        this.resId = resId;
        this.name = name;
        this.id = name;
    }
}
