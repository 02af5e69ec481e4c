/*
 * Names the pushMsg path with a JSON body and defines the reply model: a ResponseDTO holding a
 * dataType string and a nested ChatMessageAckDTO. The ack carries three message ids and a send
 * time. The class itself declares no request fields, and both reply types are plain holders filled
 * by deserialization. Their toString methods nest, so printing a ResponseDTO also prints its ack.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class PushMsgApi implements IRequestApi, IRequestType {

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/pushMsg";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public static class ResponseDTO {

        /**
         * 消息送达ack
         */
        private ChatMessageAckDTO chatMessageAck;

        /**
         * 数据类型
         */
        private String dataType;

        public ChatMessageAckDTO getChatMessageAck() {
            return chatMessageAck;
        }

        public String getDataType() {
            return dataType;
        }

        public void setChatMessageAck(ChatMessageAckDTO chatMessageAck) {
            this.chatMessageAck = chatMessageAck;
        }

        public void setDataType(String dataType) {
            this.dataType = dataType;
        }

        @Override
        public String toString() {
            return "ResponseDTO{" +
                    "dataType='" + dataType + '\'' +
                    ", chatMessageAck=" + chatMessageAck +
                    '}';
        }

        /**
         * Holds three id strings and a send time. sendTime is a primitive long, so an ack that
         * lacks it reads as 0, while missing ids read as null.
         */
        public static class ChatMessageAckDTO {

            private String ackMsgId;

            private String msgId;

            private String sMsgId;

            private long sendTime;

            public String getAckMsgId() {
                return ackMsgId;
            }

            public String getMsgId() {
                return msgId;
            }

            /**
             * The accessor pair is spelled getSMsgId and setSMsgId with an uppercase S, while the
             * field is sMsgId; callers have to use the accessor spelling.
             */
            public String getSMsgId() {
                return sMsgId;
            }

            public long getSendTime() {
                return sendTime;
            }

            public void setAckMsgId(String ackMsgId) {
                this.ackMsgId = ackMsgId;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setSMsgId(String sMsgId) {
                this.sMsgId = sMsgId;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            @Override
            public String toString() {
                // The output order differs from the declaration order: msgId comes first, then
                // ackMsgId, sMsgId and sendTime.
                return "ChatMessageAckDTO{" +
                        "msgId='" + msgId + '\'' +
                        ", ackMsgId='" + ackMsgId + '\'' +
                        ", sMsgId='" + sMsgId + '\'' +
                        ", sendTime=" + sendTime +
                        '}';
            }
        }
    }
}
