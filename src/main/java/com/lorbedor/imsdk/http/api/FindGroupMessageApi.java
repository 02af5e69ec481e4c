/*
 * Requests a page of group chat history from /biz/message/findGroupMessage, sent as a JSON body.
 * The caller names the group and the user, and chooses the page through pageStart, pageNumber and
 * pageSize. The range can be bounded by sMsgId and endSMsgId, together with isThanMsgId.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取群聊会话记录接口
 */
public class FindGroupMessageApi implements IRequestApi, IRequestType {

    private String groupId;
    private String userUid;
    /**
     * Each paging int stays 0 unless its setter is called, and nothing here checks how the three
     * relate to each other.
     */
    private int pageStart;
    private int pageNumber;
    private int pageSize;
    private String sMsgId;
    private String endSMsgId;
    private String isThanMsgId; //是否请求比传入msgId更大的历史消息，不传默认请求传入msgId更小的历史消息

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/findGroupMessage";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FindGroupMessageApi setEndSMsgId(String endSMsgId) {
        this.endSMsgId = endSMsgId;
        return this;
    }

    public FindGroupMessageApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    public FindGroupMessageApi setIsThanMsgId(String isThanMsgId) {
        this.isThanMsgId = isThanMsgId;
        return this;
    }

    public FindGroupMessageApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public FindGroupMessageApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public FindGroupMessageApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public FindGroupMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The setter takes its name from the field sMsgId, which is why a lower-case s follows "set".
     */
    public FindGroupMessageApi setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
        return this;
    }
}
