/*
 * An entry in an emoji list with more than one item type. getItemType returns itemType, which
 * tells a resource cell (TYPE_RES) from a title row (TYPE_TITLE). index stays 0 under the
 * two-argument constructor, and title stays null unless it is assigned directly.
 */
package com.lorbedor.im.chat.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class EmojiBean implements MultiItemEntity {
    public static final int TYPE_RES = 1;//设置一个itemType
    public static final int TYPE_TITLE = 2;//设置第二个itemType
    public int resId;
    public int index;
    public int itemType;
    public String title;

    public EmojiBean(int resId, int itemType) {
        this.resId = resId;
        this.itemType = itemType;
    }

    public EmojiBean(int resId, int itemType, int index) {
        this.resId = resId;
        this.itemType = itemType;
        this.index = index;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
