/*
 * Fetches a user's offline message records from /biz/message/findServerOffLineMessage. The request
 * side holds userUid and the paging ints, which are filled by chained setters and sent as a JSON
 * body. The nested Response holds what comes back: a total plus a list of RowsBean entries, each
 * one message with its ids, sender, receiver, body and send time. Response and RowsBean are plain
 * getter/setter holders with no default values, so any value the data lacks reads as null or 0.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/*
 * 获取用户离线消息记录列表
 * */
public class FindServerOffLineMessageApi implements IRequestApi, IRequestType {

    private String userUid;
    /**
     * All three paging ints default to 0 when not set.
     */
    private int pageStart;
    private int pageNumber;
    private int pageSize;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/findServerOffLineMessage";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FindServerOffLineMessageApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public FindServerOffLineMessageApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public FindServerOffLineMessageApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public FindServerOffLineMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Result holder for this request; rows and total are filled from the response and read back
     * through the getters.
     */
    public final static class Response {

        /**
         * rows stays null, not an empty list, if nothing fills it, and getRows returns it
         * unchanged.
         */
        private List<RowsBean> rows;
        private int total;

        public List<RowsBean> getRows() {
            return rows;
        }

        public int getTotal() {
            return total;
        }

        public void setRows(List<RowsBean> rows) {
            this.rows = rows;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        @Override
        public String toString() {
            // Prints total and then rows; the list prints each RowsBean through that bean's own
            // toString.
            return "Response{" +
                    "total=" + total +
                    ", rows=" + rows +
                    '}';
        }

        /**
         * Holds one offline message. Unlike the rows in FindSingleMessageApi, these getters return
         * fields exactly as stored, so any string may come back null.
         */
        public static class RowsBean {

            private String id;
            private String fromUid;
            private String nick;
            private String icon;
            private String toUid;
            private String messageBody;
            /**
             * sendTime is a long with no unit or time zone applied here, and it is 0 when absent.
             */
            private long sendTime;
            /**
             * smsgType is an int and is 0 when missing from the data.
             */
            private int smsgType;
            private String smsgId;

            public String getFromUid() {
                return fromUid;
            }

            public String getIcon() {
                return icon;
            }

            public String getId() {
                return id;
            }

            public String getMessageBody() {
                return messageBody;
            }

            public String getNick() {
                return nick;
            }

            public long getSendTime() {
                return sendTime;
            }

            public String getSmsgId() {
                return smsgId;
            }

            public int getSmsgType() {
                return smsgType;
            }

            public String getToUid() {
                return toUid;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setMessageBody(String messageBody) {
                this.messageBody = messageBody;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public void setSmsgId(String smsgId) {
                this.smsgId = smsgId;
            }

            public void setSmsgType(int smsgType) {
                this.smsgType = smsgType;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            /**
             * Quotes each string field and prints the numbers bare; a null string appears as null
             * inside the quotes.
             */
            @Override
            public String toString() {
                return "RowsBean{" +
                        "id='" + id + '\'' +
                        ", fromUid='" + fromUid + '\'' +
                        ", nick='" + nick + '\'' +
                        ", icon='" + icon + '\'' +
                        ", toUid='" + toUid + '\'' +
                        ", messageBody='" + messageBody + '\'' +
                        ", sendTime=" + sendTime +
                        ", smsgType=" + smsgType +
                        ", smsgId='" + smsgId + '\'' +
                        '}';
            }
        }
    }
}
