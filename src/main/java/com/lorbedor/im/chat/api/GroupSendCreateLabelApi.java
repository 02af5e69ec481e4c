/*
 * Builds the request that creates a group-send label from a label text, a userUid and lists of
 * group and user ids, sent as JSON to the groupSendCreateLabel path.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;

import unnamed.hu1;
import unnamed.st1;

/**
 * The only request class here that is itself Serializable; both lists are kept by reference, so
 * the list objects must be serializable too for that to succeed.
 */
public class GroupSendCreateLabelApi implements st1, hu1, Serializable {
    private List<String> groupUidList;
    private String label;
    private String userUid;
    private List<String> userUidList;

    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSendCreateLabelApi setGroupUidList(List<String> groupUidList) {
        this.groupUidList = groupUidList;
        return this;
    }

    public GroupSendCreateLabelApi setLabel(String label) {
        this.label = label;
        return this;
    }

    public GroupSendCreateLabelApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendCreateLabelApi setUserUidList(List<String> userUidList) {
        this.userUidList = userUidList;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.groupSendCreateLabel;
    }
}
