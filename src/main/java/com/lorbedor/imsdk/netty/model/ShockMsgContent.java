/*
 * Carries the text fields of a group shake notice: the bubble and top messages, the group and
 * owner names, and the group id. Every getter turns a null field into an empty string so display
 * code need not check, while toString prints the raw fields and shows null as null.
 */
package com.lorbedor.imsdk.netty.model;

public class ShockMsgContent {

    /**
     * Package-private fields without initializers, so they stay null until a setter or
     * same-package code assigns them; the getters hide that as an empty string.
     */
    String bubble_message;
    String top_message;
    String group_name;
    String owner_name;
    String group_id;

    public String getBubble_message() {
        if(bubble_message==null)return "";
        return bubble_message;
    }

    public String getTop_message() {

        if(top_message==null)return "";
        return top_message;
    }

    public String getGroup_name() {
        if(group_name==null){
            return "";
        }
        return group_name;
    }

    public String getOwner_name() {
        if(owner_name==null){
            return "";
        }
        return owner_name;
    }

    public String getGroup_id() {
        if(group_id==null){
            return "";
        }
        return group_id;
    }

    public void setBubble_message(String bubble_message) {
        this.bubble_message = bubble_message;
    }

    public void setTop_message(String top_message) {
        this.top_message = top_message;
    }

    public void setGroup_name(String group_name) {
        this.group_name = group_name;
    }

    public void setOwner_name(String owner_name) {
        this.owner_name = owner_name;
    }

    public void setGroup_id(String group_id) {
        this.group_id = group_id;
    }

    @Override
    public String toString() {
        return "ShockMsgContent{" +
                "bubble_message='" + bubble_message + '\'' +
                ", top_message='" + top_message + '\'' +
                ", group_name='" + group_name + '\'' +
                ", owner_name='" + owner_name + '\'' +
                ", group_id='" + group_id + '\'' +
                '}';
    }
}
