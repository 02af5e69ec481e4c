/*
 * Request and reply shapes for the broadcast history endpoint. The setters chain the user and page
 * fields, which are sent as a JSON body, and Result carries one page of RecordsBean. A record's
 * body is a string that holds JSON, not a nested object, so callers parse it a second time. They
 * choose ImageBody, VideoBody or FileBody by mtype. The body classes are plain beans whose field
 * names are the JSON keys.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.io.Serializable;
import java.util.List;
/**
 * Paged list of the user's broadcast messages, oldest first within a page. The body of a record
 * is the JSON text of an ImageBody, VideoBody or FileBody (or {"content", "ext"} for mtype 0).
 */
public class GroupSendMessagesApi implements IRequestApi, IRequestType {
    /**
     * These fields become the keys of the request body; page number and size stay 0 when not set.
     */
    private String userUid;
    private int pageNumber;
    private int pageSize;

    @NonNull
    @Override
    public String getApi() {
        return ApiPath.groupSendMessages;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        // The request is sent as a JSON body, as the send and recipients requests are.
        return BodyType.JSON;
    }

    public GroupSendMessagesApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public GroupSendMessagesApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public GroupSendMessagesApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    /**
     * One page of broadcast records.
     */
    public static class Result {
        /**
         * Page figures exactly as the reply gives them; nothing here derives or checks them
         * against records.
         */
        private int current;
        private int pages;
        private int size;
        private int total;
        /**
         * Null when the reply omits records.
         */
        private List<RecordsBean> records;

        public int getCurrent() {
            return current;
        }

        public void setCurrent(int current) {
            this.current = current;
        }

        public int getPages() {
            return pages;
        }

        public void setPages(int pages) {
            this.pages = pages;
        }

        public int getSize() {
            return size;
        }

        public void setSize(int size) {
            this.size = size;
        }

        public int getTotal() {
            return total;
        }

        public void setTotal(int total) {
            this.total = total;
        }

        public List<RecordsBean> getRecords() {
            return records;
        }

        public void setRecords(List<RecordsBean> records) {
            this.records = records;
        }

        /**
         * One broadcast: its label (recipient list), message type (0 text, 1 image, 2 video, 5 file), body and delivery counts. Serializable so it can be handed to the editor screen.
         */
        public static class RecordsBean implements Serializable {
            /**
             * Ids are numbers here, while the send request takes labelId as a String, so reusing
             * one needs a conversion to text.
             */
            private long id;
            private long labelId;
            private String label;
            private int mtype;
            /**
             * JSON text whose shape follows mtype, e.g. mtype 2 parses as a VideoBody with name
             * and cImg.
             */
            private String body;
            /**
             * Recipients split by kind, user uids and group uids; either list is null when the
             * reply omits it.
             */
            private List<String> userUidList;
            private List<String> groupUidList;
            /**
             * Both counts are stored as returned; nothing here derives one from the other.
             */
            private int userCount;
            private int errorCount;
            /**
             * Kept as the raw string from the reply; no parsing or time zone handling happens
             * here.
             */
            private String sendTime;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getLabelId() {
                return labelId;
            }

            public void setLabelId(long labelId) {
                this.labelId = labelId;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public int getMtype() {
                return mtype;
            }

            public void setMtype(int mtype) {
                this.mtype = mtype;
            }

            public String getBody() {
                return body;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public List<String> getUserUidList() {
                return userUidList;
            }

            public void setUserUidList(List<String> userUidList) {
                this.userUidList = userUidList;
            }

            public List<String> getGroupUidList() {
                return groupUidList;
            }

            public void setGroupUidList(List<String> groupUidList) {
                this.groupUidList = groupUidList;
            }

            public int getUserCount() {
                return userCount;
            }

            public void setUserCount(int userCount) {
                this.userCount = userCount;
            }

            public int getErrorCount() {
                return errorCount;
            }

            public void setErrorCount(int errorCount) {
                this.errorCount = errorCount;
            }

            public String getSendTime() {
                return sendTime;
            }

            public void setSendTime(String sendTime) {
                this.sendTime = sendTime;
            }
        }
    }

    /**
     * Body of an image broadcast: name is the image path or URL, iImg its thumbnail.
     */
    public static class ImageBody {
        private String name;
        /**
         * Gson reads and writes the field itself, so the JSON key is iImg whatever the getter's
         * spelling.
         */
        private String iImg;
        /**
         * Width and height as stored in the body; both are 0 when the body omits them.
         */
        private int width;
        private int height;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getiImg() {
            return iImg;
        }

        public void setiImg(String iImg) {
            this.iImg = iImg;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Body of a video broadcast: name is the video path or URL, cImg its cover image.
     */
    public static class VideoBody {
        private String name;
        /**
         * As with iImg, the JSON key is the field name cImg.
         */
        private String cImg;
        /**
         * Stored as a long and not converted here; 0 when absent.
         */
        private long duration;
        private int width;
        private int height;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getcImg() {
            return cImg;
        }

        public void setcImg(String cImg) {
            this.cImg = cImg;
        }

        public long getDuration() {
            return duration;
        }

        public void setDuration(long duration) {
            this.duration = duration;
        }

        public int getWidth() {
            return width;
        }

        public void setWidth(int width) {
            this.width = width;
        }

        public int getHeight() {
            return height;
        }

        public void setHeight(int height) {
            this.height = height;
        }
    }

    /**
     * Body of a file broadcast: display name, stored path and size in bytes.
     */
    public static class FileBody {
        private String name;
        private String path;
        /**
         * A long, so sizes past the int range (about 2.1 billion) still fit.
         */
        private long size;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getPath() {
            return path;
        }

        public void setPath(String path) {
            this.path = path;
        }

        public long getSize() {
            return size;
        }

        public void setSize(long size) {
            this.size = size;
        }
    }
}
