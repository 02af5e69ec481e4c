/*
 * Names the message-forwarding path with a JSON body and defines the Response shape the reply is
 * mapped into. The class declares no request fields of its own.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

public class MessageForwardApi implements IRequestApi, IRequestType {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/messageForwarding";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * sMsgId is a list of lists, while failId is a flat list. Either is null rather than empty
     * when the reply leaves it out.
     */
    public static final class Response {

        /**
         * 转发失败的ID
         */
        private List<String> failId;

        /**
         * 成功消息ID
         */
        private List<List<String>> sMsgId;

        public List<String> getFailId() {
            return failId;
        }

        public List<List<String>> getsMsgId() {
            return sMsgId;
        }

        public void setFailId(List<String> failId) {
            this.failId = failId;
        }

        public void setsMsgId(List<List<String>> sMsgId) {
            this.sMsgId = sMsgId;
        }

        @Override
        public String toString() {
            return "Response{" +
                    "sMsgId=" + sMsgId +
                    ", failId=" + failId +
                    '}';
        }
    }
}
