/*
 * Requests the latest messages of several one-to-one conversations. peerUidList, limit and userUid
 * go as JSON to ApiPath.conversationGetSingleMsg. The reply parses into Response, a map whose
 * values reuse FindSingleMessageApi's message row type.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;
import java.util.Map;

public class ConversationGetSingleMessageApi implements IRequestApi, IRequestType {

    private int limit;
    private List<String> peerUidList;
    private String userUid;


    public ConversationGetSingleMessageApi() {

    }


    public ConversationGetSingleMessageApi setLimit(int limit) {
        this.limit = limit;
        return this;
    }

    /**
     * The list is held by reference, so later changes to it by the caller show up in the request
     * body if made before serialization.
     */
    public ConversationGetSingleMessageApi setPeerUidList(List<String> peerUidList) {
        this.peerUidList = peerUidList;
        return this;
    }

    public ConversationGetSingleMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.conversationGetSingleMsg;
    }

    /**
     * 当前类的指定默认请求体类型
     */
    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public  static final class Response {
        /**
         * Each string key maps to a list of message rows; the map is null when the reply has no
         * conversation key.
         */
        private Map<String, List<FindSingleMessageApi.Response.RowsBean>> conversation;

        public Map<String, List<FindSingleMessageApi.Response.RowsBean>> getConversation() {
            return conversation;
        }

        public void setConversation(Map<String, List<FindSingleMessageApi.Response.RowsBean>> conversation) {
            this.conversation = conversation;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "conversation=" + conversation +
                    '}';
        }
    }

}
