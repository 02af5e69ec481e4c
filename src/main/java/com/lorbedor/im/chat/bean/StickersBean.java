/*
 * Holds one sticker's metadata (URLs, file name, size, dimensions, set id, sort and type) and
 * moves it across Android Parcels. writeToParcel, the Parcel constructor and readFromParcel all
 * use the same seventeen-field order, so a field added to one must go in the same place in the
 * other two. CREATOR rebuilds instances through the Parcel constructor. Equality prefers
 * stickersKey when both sides have one and otherwise compares id, which is why hashCode is
 * constant.
 */
package com.lorbedor.im.chat.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.Objects;

/**
 * 描述 表情包item 元素
 */
public class StickersBean implements Parcelable {
    private String contentUrl;
    private String fileName;
    private int height;
    private String id;
    private String stickersKey;
    private String name;
    private long size;
    private int sort;
    private String stickersSetId;
    private String thumbUrl;
    private int type;
    private int updateTime;
    private String updateUserName;
    private int width;
    private boolean isStickersSet;
    private String result;
    private String ext;
    public StickersBean() {}

    @Override
    public int describeContents() {
        // Zero means the parcelled form holds no file descriptors.
        return 0;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        // Comparing getClass() rather than using instanceof means a subclass instance never equals
        // a plain StickersBean.
        if (o == null || getClass() != o.getClass()) return false;
        StickersBean that = (StickersBean) o;
        // The key decides only when both sides have one. For example, A(key "k1", id "1") and
        // B(key "k2", id "1") are unequal, but A and C(key null, id "1") fall through to the id
        // check and are equal.
        if(stickersKey != null && that.stickersKey != null){
            return Objects.equals(stickersKey, that.stickersKey);
        }
        // Two null ids compare equal here, so two beans with no key and no id on either side count
        // as the same sticker.
        return Objects.equals(id, that.id);
    }

    public String getContentUrl() {
        return contentUrl;
    }

    public String getExt() {
        return ext;
    }

    public String getFileName() {
        return fileName;
    }

    public int getHeight() {
        return height;
    }

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getResult() {
        return result;
    }

    public long getSize() {
        return size;
    }

    public int getSort() {
        return sort;
    }

    public String getStickersKey() {
        return stickersKey;
    }

    public String getStickersSetId() {
        return stickersSetId;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public int getType() {
        return type;
    }

    public int getUpdateTime() {
        return updateTime;
    }

    public String getUpdateUserName() {
        return updateUserName;
    }

    public int getWidth() {
        return width;
    }

    /**
     * equals() may match by stickersKey or by id, and a key may be present on one side only, so
     * no field-based hash stays consistent with it; a constant hash keeps hash-based sets and
     * maps correct.
     */
    @Override
    public int hashCode() {
        return 0;
    }

    public boolean isStickersSet() {
        return isStickersSet;
    }

    /**
     * Refills an existing instance in the same order the Parcel constructor uses. The Parcel must
     * be positioned where writeToParcel started, or every later field is read from the wrong slot.
     */
    public void readFromParcel(Parcel source) {
        this.contentUrl = source.readString();
        this.fileName = source.readString();
        this.height = source.readInt();
        this.id = source.readString();
        this.stickersKey = source.readString();
        this.name = source.readString();
        this.size = source.readLong();
        this.sort = source.readInt();
        this.stickersSetId = source.readString();
        this.thumbUrl = source.readString();
        this.type = source.readInt();
        this.updateTime = source.readInt();
        this.updateUserName = source.readString();
        this.width = source.readInt();
        // Any nonzero byte reads as true, matching the 1 or 0 written for this flag.
        this.isStickersSet = source.readByte() != 0;
        this.result = source.readString();
        this.ext = source.readString();
    }

    public void setContentUrl(String contentUrl) {
        this.contentUrl = contentUrl;
    }

    public void setExt(String ext) {
        this.ext = ext;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public void setHeight(int height) {
        this.height = height;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * This setter and setStickersSet both assign the same isStickersSet field, so either one can
     * be used.
     */
    public void setIsStickersSet(boolean stickersSet) {
        isStickersSet = stickersSet;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setResult(String result) {
        this.result = result;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public void setSort(int sort) {
        this.sort = sort;
    }

    public void setStickersKey(String stickersKey) {
        this.stickersKey = stickersKey;
    }

    public void setStickersSet(boolean stickersSet) {
        isStickersSet = stickersSet;
    }

    public void setStickersSetId(String stickersSetId) {
        this.stickersSetId = stickersSetId;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setUpdateTime(int updateTime) {
        this.updateTime = updateTime;
    }

    public void setUpdateUserName(String updateUserName) {
        this.updateUserName = updateUserName;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.contentUrl);
        dest.writeString(this.fileName);
        dest.writeInt(this.height);
        dest.writeString(this.id);
        dest.writeString(this.stickersKey);
        dest.writeString(this.name);
        dest.writeLong(this.size);
        dest.writeInt(this.sort);
        dest.writeString(this.stickersSetId);
        dest.writeString(this.thumbUrl);
        dest.writeInt(this.type);
        dest.writeInt(this.updateTime);
        dest.writeString(this.updateUserName);
        dest.writeInt(this.width);
        // A Parcel has no boolean slot here, so the flag is stored as a single byte, 1 or 0.
        dest.writeByte(this.isStickersSet ? (byte) 1 : (byte) 0);
        dest.writeString(this.result);
        dest.writeString(this.ext);
    }

    /**
     * Used by CREATOR to rebuild a bean. Each read consumes the next value, so the order must
     * match writeToParcel exactly.
     */
    public StickersBean(Parcel in) {
        this.contentUrl = in.readString();
        this.fileName = in.readString();
        this.height = in.readInt();
        this.id = in.readString();
        this.stickersKey = in.readString();
        this.name = in.readString();
        this.size = in.readLong();
        this.sort = in.readInt();
        this.stickersSetId = in.readString();
        this.thumbUrl = in.readString();
        this.type = in.readInt();
        this.updateTime = in.readInt();
        this.updateUserName = in.readString();
        this.width = in.readInt();
        this.isStickersSet = in.readByte() != 0;
        this.result = in.readString();
        this.ext = in.readString();
    }

    /**
     * Android uses this to unparcel single beans and to size arrays, including when
     * StickersPackageBean reads its typed sticker list.
     */
    public static final Creator<StickersBean> CREATOR = new Creator<StickersBean>() {
        @Override
        public StickersBean createFromParcel(Parcel source) {
            return new StickersBean(source);
        }

        @Override
        public StickersBean[] newArray(int size) {
            return new StickersBean[size];
        }
    };
}
