/*
 * Parcelable record for one quick-web shortcut: id, icon, name, URL, password switch and password,
 * sort order, type and a delete flag. Fields are written to and read from a Parcel in one fixed
 * order, which the Parcel constructor and readFromParcel must match exactly. Equality and hashing
 * use only qaUuid. That is what lets QuickWebManager find or replace a stored entry through any
 * object carrying the same uuid.
 */
package com.lorbedor.base.quickweb;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

public class QuickWebEntity implements Parcelable {
    private String qaUuid;      //主键
    private String qaAppPic;    //应用图标
    private String qaName;    //应用名称
    private String qaAppUrl;    //应用URL
    /**
     * Stored as an int; isQaPwdOpen treats only 1 as on.
     */
    private int qaPwdOpen;     //密码开关
    private String qaPwd;    //密码
    private long qaOrder;       //排序值
    private int appType;        //类型
    private int allowUserDelete;

    /**
     * Used by Android to rebuild instances from a Parcel; it delegates to the Parcel constructor.
     */
    public static final Creator<QuickWebEntity> CREATOR = new Creator<QuickWebEntity>() {
        @Override
        public QuickWebEntity createFromParcel(Parcel in) {
            return new QuickWebEntity(in);
        }

        @Override
        public QuickWebEntity[] newArray(int size) {
            return new QuickWebEntity[size];
        }
    };

    public QuickWebEntity() {

    }

    /**
     * Reads in the exact order writeToParcel writes: four strings, an int, a string, a long, then
     * two ints. Reordering either side shifts every later field onto the wrong value.
     */
    public QuickWebEntity(Parcel in) {
        qaUuid = in.readString();
        qaAppPic = in.readString();
        qaName = in.readString();
        qaAppUrl = in.readString();
        qaPwdOpen = in.readInt();
        qaPwd = in.readString();
        qaOrder = in.readLong();
        appType = in.readInt();
        allowUserDelete = in.readInt();
    }

    public int getAllowUserDelete() {
        return allowUserDelete;
    }

    public int getAppType() {
        return appType;
    }

    public String getQaAppPic() {
        return qaAppPic;
    }

    public String getQaAppUrl() {
        return qaAppUrl;
    }

    public String getQaName() {
        return qaName;
    }

    public long getQaOrder() {
        return qaOrder;
    }

    public String getQaPwd() {
        return qaPwd;
    }

    public int getQaPwdOpen() {
        return qaPwdOpen;
    }

    public String getQaUuid() {
        return qaUuid;
    }

    public void setAllowUserDelete(int allowUserDelete) {
        this.allowUserDelete = allowUserDelete;
    }

    public void setAppType(int appType) {
        this.appType = appType;
    }

    public void setQaAppPic(String qaAppPic) {
        this.qaAppPic = qaAppPic;
    }

    public void setQaAppUrl(String qaAppUrl) {
        this.qaAppUrl = qaAppUrl;
    }

    public void setQaName(String qaName) {
        this.qaName = qaName;
    }

    public void setQaOrder(long qaOrder) {
        this.qaOrder = qaOrder;
    }

    public void setQaPwd(String qaPwd) {
        this.qaPwd = qaPwd;
    }

    public void setQaPwdOpen(int qaPwdOpen) {
        this.qaPwdOpen = qaPwdOpen;
    }

    public void setQaUuid(String qaUuid) {
        this.qaUuid = qaUuid;
    }

    /**
     * This order is the contract shared with the Parcel constructor and readFromParcel. A new
     * field must be added at the same position in all three.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(qaUuid);
        dest.writeString(qaAppPic);
        dest.writeString(qaName);
        dest.writeString(qaAppUrl);
        dest.writeInt(qaPwdOpen);
        dest.writeString(qaPwd);
        dest.writeLong(qaOrder);
        dest.writeInt(appType);
        dest.writeInt(allowUserDelete);
    }

    /**
     * Refills this existing instance in the same order. Because equality depends on qaUuid, the
     * object may stop matching entries it matched before.
     */
    public void readFromParcel(Parcel dest) {
        qaUuid = dest.readString();
        qaAppPic = dest.readString();
        qaName = dest.readString();
        qaAppUrl = dest.readString();
        qaPwdOpen = dest.readInt();
        qaPwd = dest.readString();
        qaOrder = dest.readLong();
        appType = dest.readInt();
        allowUserDelete = dest.readInt();
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        // Two entries with the same uuid are equal even when name, URL or password differ.
        QuickWebEntity that = (QuickWebEntity) o;
        return Objects.equals(qaUuid, that.qaUuid);
    }

    @Override
    public int hashCode() {
        return Objects.hash(qaUuid);
    }

    @Override
    public String toString() {
        return "QuickWebEntity{" +
                "qaUuid='" + qaUuid + '\'' +
                ", qaAppPic='" + qaAppPic + '\'' +
                ", qaName='" + qaName + '\'' +
                ", qaAppUrl='" + qaAppUrl + '\'' +
                ", qaPwdOpen=" + qaPwdOpen +
                ", qaPwd='" + qaPwd + '\'' +
                ", qaOrder=" + qaOrder +
                ", appType=" + appType +
                ", allowUserDelete=" + allowUserDelete +
                '}';
    }

    public boolean isQaPwdOpen() {
        // Only the exact value 1 counts as enabled; 0, 2 or -1 all read as off.
        return qaPwdOpen == 1;
    }
}
