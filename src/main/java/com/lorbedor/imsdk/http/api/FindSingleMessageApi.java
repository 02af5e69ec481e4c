/*
 * Requests one-to-one chat history from /biz/message/findSingleMessage and models the reply. The
 * request side carries the two user ids, the sMsgId/endSMsgId range, isThanMsgId and the paging
 * ints, filled by chained setters and sent as a JSON body. The nested Response holds total and a
 * list of RowsBean messages. Each RowsBean can be filled by Gson, with body also accepting the key
 * messageBody, and is Parcelable so it can travel in a Bundle or Intent. Most string getters turn
 * null into an empty string, and getGameBody parses body into a GameBean on demand.
 */
package com.lorbedor.imsdk.http.api;

import android.os.Parcel;
import android.os.Parcelable;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

import java.util.List;

/**
 * 获取私聊会话记录接口
 */
public class FindSingleMessageApi implements IRequestApi, IRequestType {

    private String userUid;
    private String fromUid;
    private String sMsgId;
    private String endSMsgId;
    private String isThanMsgId; //是否请求比传入msgId更大的历史消息，不传默认请求传入msgId更小的历史消息
    /**
     * Each paging int stays 0 unless set, and nothing here checks how they relate to each other.
     */
    private int pageStart;
    private int pageNumber;
    private int pageSize;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/findSingleMessage";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FindSingleMessageApi setEndSMsgId(String endSMsgId) {
        this.endSMsgId = endSMsgId;
        return this;
    }

    public FindSingleMessageApi setFromUid(String fromUid) {
        this.fromUid = fromUid;
        return this;
    }

    public FindSingleMessageApi setIsThanMsgId(String isThanMsgId) {
        this.isThanMsgId = isThanMsgId;
        return this;
    }

    public FindSingleMessageApi setPageNumber(int pageNumber) {
        this.pageNumber = pageNumber;
        return this;
    }

    public FindSingleMessageApi setPageSize(int pageSize) {
        this.pageSize = pageSize;
        return this;
    }

    public FindSingleMessageApi setPageStart(int pageStart) {
        this.pageStart = pageStart;
        return this;
    }

    public FindSingleMessageApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * Named after the field sMsgId, which is why a lower-case s follows "set".
     */
    public FindSingleMessageApi setsMsgId(String sMsgId) {
        this.sMsgId = sMsgId;
        return this;
    }

    /**
     * Result holder with total and the list of message rows; rows is null if nothing fills it.
     */
    public final static class Response {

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

        /**
         * Prints rows through each RowsBean's toString, so the output grows with the length of the
         * list.
         */
        @Override
        public String toString() {
            return "Response{" +
                    "total=" + total +
                    ", rows=" + rows +
                    '}';
        }

        /**
         * Holds one chat message. Gson maps JSON keys onto these fields directly, and the Parcel
         * constructor rebuilds a message from a Parcel.
         */
        public static class RowsBean implements Parcelable {

            /**
             * gameBody is set only if the incoming JSON has a gameBody key. It is never written to
             * or read from the Parcel, and getGameBody does not read it.
             */
            private GameBean gameBody;
            private int id;
            private String msgId;
            private String fromUid;
            private String nick;
            private String icon;
            private String toUid;
            private int isAck;
            private int isEncry;
            /**
             * Gson reads either the JSON key body or the key messageBody into this field, so both
             * reply shapes land here; Gson writes it back out under the name body.
             */
            @SerializedName(value = "body", alternate = "messageBody")
            private String body;
            private int snapchat;
            private long sendTime;
            private String status;
            private String referenceMsgId;
            /**
             * This one field is read by two getters, getIsRead and isRead, and written by two
             * setters, setIsRead and setRead.
             */
            private boolean isRead;
            private String smsgId;
            private int ctype;
            private int mtype;
            /**
             * Both read counts are longs that default to 0, and nothing here keeps haveReadCount
             * at or below totalNeedReadCount.
             */
            private long totalNeedReadCount;
            private long haveReadCount;
            private String roleName;        // 角色名称
            private String roleNameEn;      // 角色英文名称
            private String headWearUrl;


            /**
             * Android needs this static CREATOR to rebuild a RowsBean from a Parcel.
             * createFromParcel delegates to the Parcel constructor, and newArray only allocates an
             * empty array of the requested size.
             */
            public static final Creator<RowsBean> CREATOR = new Creator<RowsBean>() {
                @Override
                public RowsBean createFromParcel(Parcel in) {
                    return new RowsBean(in);
                }

                @Override
                public RowsBean[] newArray(int size) {
                    return new RowsBean[size];
                }
            };

            /**
             * Gson uses a no-arg constructor when one exists, so rows built from JSON start here
             * with every field null or 0.
             */
            public RowsBean() {
            }

            /**
             * Returns an empty string instead of null. The getters for fromUid, icon, msgId, nick,
             * referenceMsgId, smsgId, status and toUid follow the same rule, but those for
             * roleName, roleNameEn and headWearUrl do not.
             */
            public String getBody() {
                return body == null ? "" : body;
            }

            public int getCtype() {
                return ctype;
            }

            public String getFromUid() {
                return fromUid == null ? "" : fromUid;
            }

            /**
             * Parses the body string as JSON with a new Gson on each call, so every call returns a
             * fresh GameBean and changes made to it are not kept. A null body returns null, and
             * text that is not a JSON object makes Gson throw JsonSyntaxException.
             */
            public GameBean getGameBody() {
                return new Gson().fromJson(body, GameBean.class);
            }

            public long getHaveReadCount() {
                return haveReadCount;
            }

            public String getHeadWearUrl() {
                return headWearUrl;
            }

            public String getIcon() {
                return icon == null ? "" : icon;
            }

            public int getId() {
                return id;
            }

            public int getIsAck() {
                return isAck;
            }

            public int getIsEncry() {
                return isEncry;
            }

            public boolean getIsRead() {
                return isRead;
            }

            public String getMsgId() {
                return msgId == null ? "" : msgId;
            }

            public int getMtype() {
                return mtype;
            }

            public String getNick() {
                return nick == null ? "" : nick;
            }

            public String getReferenceMsgId() {
                return referenceMsgId == null ? "" : referenceMsgId;
            }

            public String getRoleName() {
                return roleName;
            }

            public String getRoleNameEn() {
                return roleNameEn;
            }

            public long getSendTime() {
                return sendTime;
            }

            public String getSmsgId() {
                return smsgId == null ? "" : smsgId;
            }

            public int getSnapchat() {
                return snapchat;
            }

            public String getStatus() {
                return status == null ? "" : status;
            }

            public String getToUid() {
                return toUid == null ? "" : toUid;
            }

            public long getTotalNeedReadCount() {
                return totalNeedReadCount;
            }

            public boolean isRead() {
                return isRead;
            }

            public void setBody(String body) {
                this.body = body;
            }

            public void setCtype(int ctype) {
                this.ctype = ctype;
            }

            public void setFromUid(String fromUid) {
                this.fromUid = fromUid;
            }

            public void setHaveReadCount(long haveReadCount) {
                this.haveReadCount = haveReadCount;
            }

            public void setHeadWearUrl(String headWearUrl) {
                this.headWearUrl = headWearUrl;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setIsAck(int isAck) {
                this.isAck = isAck;
            }

            public void setIsEncry(int isEncry) {
                this.isEncry = isEncry;
            }

            public void setIsRead(boolean isRead) {
                this.isRead = isRead;
            }

            public void setMsgId(String msgId) {
                this.msgId = msgId;
            }

            public void setMtype(int mtype) {
                this.mtype = mtype;
            }

            public void setNick(String nick) {
                this.nick = nick;
            }

            public void setRead(boolean read) {
                isRead = read;
            }

            public void setReferenceMsgId(String referenceMsgId) {
                this.referenceMsgId = referenceMsgId;
            }

            public void setRoleName(String roleName) {
                this.roleName = roleName;
            }

            public void setRoleNameEn(String roleNameEn) {
                this.roleNameEn = roleNameEn;
            }

            public void setSendTime(long sendTime) {
                this.sendTime = sendTime;
            }

            public void setSmsgId(String smsgId) {
                this.smsgId = smsgId;
            }

            public void setSnapchat(int snapchat) {
                this.snapchat = snapchat;
            }

            /**
             * Unlike the other setters, this one stores null as an empty string. status can still
             * become null when Gson or the Parcel sets it, and getStatus covers that case.
             */
            public void setStatus(String status) {
                this.status = status == null ? "" : status;
            }

            public void setToUid(String toUid) {
                this.toUid = toUid;
            }

            public void setTotalNeedReadCount(long totalNeedReadCount) {
                this.totalNeedReadCount = totalNeedReadCount;
            }

            /**
             * Prints the raw fields, so nulls show as null instead of the empty strings the
             * getters return, and gameBody is the stored field, not a parse of body.
             */
            @Override
            public String toString() {
                return "RowsBean{" +
                        "id=" + id +
                        ", msgId='" + msgId + '\'' +
                        ", fromUid='" + fromUid + '\'' +
                        ", nick='" + nick + '\'' +
                        ", icon='" + icon + '\'' +
                        ", toUid='" + toUid + '\'' +
                        ", isAck=" + isAck +
                        ", isEncry=" + isEncry +
                        ", body='" + body + '\'' +
                        ", snapchat=" + snapchat +
                        ", sendTime=" + sendTime +
                        ", status='" + status + '\'' +
                        ", referenceMsgId='" + referenceMsgId + '\'' +
                        ", isRead=" + isRead +
                        ", smsgId='" + smsgId + '\'' +
                        ", ctype=" + ctype +
                        ", mtype=" + mtype +
                        ", totalNeedReadCount=" + totalNeedReadCount +
                        ", haveReadCount=" + haveReadCount +
                        ", roleName='" + roleName + '\'' +
                        ", roleNameEn='" + roleNameEn + '\'' +
                        ", headWearUrl='" + headWearUrl + '\'' +
                        ", gameBody=" + gameBody +
                        '}';
            }

            /**
             * Returning 0 declares that the parcelled data contains no file descriptors.
             */
            @Override
            public int describeContents() {
                return 0;
            }

            /**
             * Writes the fields in a fixed order, and RowsBean(Parcel) reads them back in exactly
             * that order. Adding, removing or reordering a field on one side but not the other
             * shifts every value after it; gameBody is not written.
             */
            @Override
            public void writeToParcel(@NonNull Parcel dest, int flags) {
                dest.writeInt(this.id);
                dest.writeString(this.msgId);
                dest.writeString(this.fromUid);
                dest.writeString(this.nick);
                dest.writeString(this.icon);
                dest.writeString(this.toUid);
                dest.writeInt(this.isAck);
                dest.writeInt(this.isEncry);
                dest.writeString(this.body);
                dest.writeInt(this.snapchat);
                dest.writeLong(this.sendTime);
                dest.writeString(this.status);
                dest.writeString(this.referenceMsgId);
                // isRead is stored as a single byte, 1 for true and 0 for false.
                dest.writeByte(this.isRead ? (byte) 1 : (byte) 0);
                dest.writeString(this.smsgId);
                dest.writeInt(this.ctype);
                dest.writeInt(this.mtype);
                dest.writeLong(this.totalNeedReadCount);
                dest.writeLong(this.haveReadCount);
                dest.writeString(this.roleName);
                dest.writeString(this.roleNameEn);
                dest.writeString(this.headWearUrl);

            }

            /**
             * Reads fields in the order writeToParcel wrote them. gameBody stays null afterwards,
             * but getGameBody still works because it parses body.
             */
            public RowsBean(Parcel in) {
                this.id = in.readInt();
                this.msgId = in.readString();
                this.fromUid = in.readString();
                this.nick = in.readString();
                this.icon = in.readString();
                this.toUid = in.readString();
                this.isAck = in.readInt();
                this.isEncry = in.readInt();
                this.body = in.readString();
                this.snapchat = in.readInt();
                this.sendTime = in.readLong();
                this.status = in.readString();
                this.referenceMsgId = in.readString();
                // Any non-zero byte reads back as true, which matches the 1 or 0 written by
                // writeToParcel.
                this.isRead = in.readByte() != 0;
                this.smsgId = in.readString();
                this.ctype = in.readInt();
                this.mtype = in.readInt();
                this.totalNeedReadCount = in.readLong();
                this.haveReadCount = in.readLong();
                this.roleName = in.readString();
                this.roleNameEn = in.readString();
                this.headWearUrl = in.readString();
            }

            /**
             * Holds a JSON payload carried in body, with the fields result, ext and type. It is an
             * inner, non-static class of RowsBean, and getGameBody is the only shown code that
             * creates one.
             */
            public class GameBean {

                private String result;
                private String ext;
                /**
                 * type defaults to 0 when the JSON has no type key.
                 */
                private int type;

                public GameBean() {
                }

                public String getExt() {
                    return ext;
                }

                public String getResult() {
                    return result;
                }

                public int getType() {
                    return type;
                }

                public void setExt(String ext) {
                    this.ext = ext;
                }

                public void setResult(String result) {
                    this.result = result;
                }

                public void setType(int type) {
                    this.type = type;
                }

                @Override
                public String toString() {
                    return "GameBean{" +
                            "result='" + result + '\'' +
                            ", ext='" + ext + '\'' +
                            ", type=" + type +
                            '}';
                }
            }
        }
    }
}
