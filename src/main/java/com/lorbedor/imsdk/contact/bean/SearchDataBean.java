/*
 * Item for a multi-type search result list: getItemType returns type, which picks the row kind
 * among title rows, data rows and expand rows. Payload fields for a contact, a group and a found
 * message are set through chained setters that return this. Nothing here ties which payload is set
 * to the type.
 */
package com.lorbedor.imsdk.contact.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.lorbedor.imsdk.contact.model.ContactEntity;
import com.lorbedor.imsdk.contact.model.GroupEntity;
import com.lorbedor.imsdk.netty.model.SearchMsgModel;

/**
 * 搜索通讯录 数据集合
 */
public class SearchDataBean implements MultiItemEntity {

    public static final int TYPE_CONTACT_TITLE = 0;//好友的标题 用于 查找聊天记录之前的 好友数据
    public static final int TYPE_GROUP_TITLE = 1;//群组 的标题 用于 查找聊天记录之前的 群组数据
    public static final int TYPE_SEARCH_TITLE = 2;//查找到的 聊天记录 的标题 用于 查找聊天记录之前的 聊天记录
    public static final int TYPE_CONTACT = 3;//好友数据
    public static final int TYPE_GROUP = 4;//群组数据
    public static final int TYPE_SEARCH = 5;//聊天记录 数据
    // 聊天记录展开
    public static final int TYPE_CONTACT_EXPAND = 6;//好友 展开
    public static final int TYPE_GROUP_EXPAND = 7;//群组 展开
    public static final int TYPE_SEARCH_EXPAND = 8;//聊天记录 展开

    /**
     * Fixed at construction but changeable through setType, which also changes what getItemType
     * reports.
     */
    private int type;

    private ContactEntity contactEntity;//通讯录 用户数据

    private GroupEntity groupListEntity;//通讯录 群组数据

    private SearchMsgModel searchMessageBean;//查询到的 聊天记录


    public SearchDataBean(int type) {
        this.type = type;
    }

    public ContactEntity getContactEntity() {
        return contactEntity;
    }

    public SearchDataBean setContactEntity(ContactEntity contactEntity) {
        this.contactEntity = contactEntity;
        return this;
    }

    public GroupEntity getGroupListEntity() {
        return groupListEntity;
    }

    public SearchDataBean setGroupListEntity(GroupEntity groupEntity) {
        this.groupListEntity = groupEntity;
        return this;
    }

    /**
     * Returns the same value as getType.
     */
    @Override
    public int getItemType() {
        return type;
    }

    public SearchMsgModel getSearchMessageBean() {
        return searchMessageBean;
    }

    public SearchDataBean setSearchMessageBean(SearchMsgModel searchMessageBean) {
        this.searchMessageBean = searchMessageBean;
        return this;
    }

    public int getType() {
        return type;
    }

    public SearchDataBean setType(int type) {
        this.type = type;
        return this;
    }
}
