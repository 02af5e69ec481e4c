/*
 * Describes one sticker package: its cover, thumbnail, name, description, download flag and the
 * list of StickersBean it contains. Identity rests only on id: equals and hashCode both use it, so
 * they stay consistent in sets and maps. The whole package, nested stickers included, is moved
 * across Parcels with writeToParcel, the Parcel constructor and readFromParcel, which share one
 * field order. The sticker list is written and read as a typed list, with each element going
 * through StickersBean's own parcel code.
 */
package com.lorbedor.im.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;
import java.util.Objects;

/**
 * 描述 表情包包元素
 */
public class StickersPackageBean implements Parcelable {
    private String coverFile;
    private String description;
    private String id;
    private boolean isDownLoad;
    private String name;
    private String thumbUrl;
    private int updateTime;
    private String updateUserName;
    private List<StickersBean> stickersList;

    public StickersPackageBean() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        StickersPackageBean that = (StickersPackageBean) o;
        // Only id is compared, so two packages with the same id are equal even if their sticker
        // lists or download flags differ.
        return Objects.equals(id, that.id);
    }

    public String getCoverFile() {
        return coverFile;
    }

    public String getDescription() {
        return description;
    }

    /**
     * Returns the isDownLoad flag. It is set through setDownLoad and parcelled as one byte.
     */
    public boolean getDownLoad() {
        return isDownLoad;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public List<StickersBean> getStickersList() {
        return stickersList;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    @Override
    public int hashCode() {
        // Hashes the same single field that equals compares.
        return Objects.hash(id);
    }

    /**
     * Refills this instance in writeToParcel order. The typed list is read last because it was
     * written last.
     */
    public void readFromParcel(Parcel source) {
        this.coverFile = source.readString();
        this.description = source.readString();
        this.id = source.readString();
        this.isDownLoad = source.readByte() != 0;
        this.name = source.readString();
        this.thumbUrl = source.readString();
        this.updateTime = source.readInt();
        this.updateUserName = source.readString();
        // Each element is rebuilt through StickersBean.CREATOR. A list written as null comes back
        // as null rather than empty.
        this.stickersList = source.createTypedArrayList(StickersBean.CREATOR);
    }

    public void setCoverFile(String coverFile) {
        this.coverFile = coverFile;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setDownLoad(boolean downLoad) {
        isDownLoad = downLoad;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setStickersList(List<StickersBean> stickersList) {
        this.stickersList = stickersList;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.coverFile);
        dest.writeString(this.description);
        dest.writeString(this.id);
        dest.writeByte(this.isDownLoad ? (byte) 1 : (byte) 0);
        dest.writeString(this.name);
        dest.writeString(this.thumbUrl);
        dest.writeInt(this.updateTime);
        dest.writeString(this.updateUserName);
        // Writes the element count and then each sticker's own parcelled fields. A null list is
        // recorded so that reading gives null back.
        dest.writeTypedList(this.stickersList);
    }

    /**
     * Used by CREATOR. The reads must follow writeToParcel's order one for one, ending with the
     * sticker list.
     */
    public StickersPackageBean(Parcel in) {
        this.coverFile = in.readString();
        this.description = in.readString();
        this.id = in.readString();
        this.isDownLoad = in.readByte() != 0;
        this.name = in.readString();
        this.thumbUrl = in.readString();
        this.updateTime = in.readInt();
        this.updateUserName = in.readString();
        this.stickersList = in.createTypedArrayList(StickersBean.CREATOR);
    }

    public static final Creator<StickersPackageBean> CREATOR = new Creator<StickersPackageBean>() {
        @Override
        public StickersPackageBean createFromParcel(Parcel source) {
            return new StickersPackageBean(source);
        }

        @Override
        public StickersPackageBean[] newArray(int size) {
            return new StickersPackageBean[size];
        }
    };
}
