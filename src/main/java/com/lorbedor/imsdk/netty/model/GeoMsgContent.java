/*
 * Represents a location message: coordinates, place name and details plus a snapshot image path
 * with its pixel size. obtain reads the image dimensions from the local file and builds a
 * GEOMessage, while from parses one received as bytes. The Parcelable members carry the plain
 * fields through an Android Parcel. Both constructors are private, so callers go through obtain
 * and from.
 */
package com.lorbedor.imsdk.netty.model;

import android.graphics.BitmapFactory;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.proto.message.GEOMessage;

/**
 * MsgContent
 * Geography Message Content Java Bean.
 *
 */

public class GeoMsgContent extends MsgContent implements Parcelable {
    private String lat, lng, name, details, path;
    private int width, height;
    private GEOMessage mGEOMessage;

    private GeoMsgContent(String lat, String lng, String name, String details, String path) {
        this.lat = lat;
        this.lng = lng;
        this.name = name;
        this.details = details;
        this.path = path;

        // 只读取图片尺寸，不解码像素
        BitmapFactory.Options options = new BitmapFactory.Options();
        // inJustDecodeBounds fills only outWidth and outHeight without allocating pixels; if the
        // file cannot be decoded both are -1, and that -1 goes into the message.
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);

        this.width = options.outWidth;
        this.height = options.outHeight;

        this.mGEOMessage = GEOMessage.newBuilder()
                .setLat(lat)
                .setCImg(path)
                .setCHeight(height)
                .setCWidth(width)
                .setLng(lng)
                .setName(name)
                .setDetails(details)
                .build();
    }

    private GeoMsgContent(byte[] data) {
        try {
            mGEOMessage = GEOMessage.parseFrom(data);
            this.lat = mGEOMessage.getLat();
            this.lng = mGEOMessage.getLng();
            this.name = mGEOMessage.getName();
            this.details = mGEOMessage.getDetails();
            this.width = mGEOMessage.getCWidth();
            this.height = mGEOMessage.getCHeight();
            this.path = mGEOMessage.getCImg();
        } catch (InvalidProtocolBufferException e) {
            // A parse failure leaves the strings null, the sizes 0 and mGEOMessage null.
            e.printStackTrace();
        }
    }

    /**
     * Reads fields in the exact order writeToParcel writes them, so changing one side alone
     * scrambles values. mGEOMessage is not parcelled, so getGEOMessage returns null on a copy made
     * here.
     */
    public GeoMsgContent(Parcel in) {
        lat = in.readString();
        lng = in.readString();
        name = in.readString();
        details = in.readString();
        width = in.readInt();
        height = in.readInt();
        path = in.readString();
    }

    public static final Creator<GeoMsgContent> CREATOR = new Creator<GeoMsgContent>() {
        @Override
        public GeoMsgContent createFromParcel(Parcel in) {
            return new GeoMsgContent(in);
        }

        @Override
        public GeoMsgContent[] newArray(int size) {
            return new GeoMsgContent[size];
        }
    };

    //region ------------------------- 静态方法 -------------------------
    public static GeoMsgContent obtain( String lat, String lng, String name, String details, String path){
        return new GeoMsgContent(lat, lng, name, details, path);
    }
    public static GeoMsgContent from( byte[] data){
        return new GeoMsgContent(data);
    }
    //endregion

    @Override
    public int describeContents() {
        // 0 because writeToParcel writes no file descriptors.
        return 0;
    }

    public String getDetails() {
        return details;
    }

    public GEOMessage getGEOMessage() {
        return mGEOMessage;
    }

    public int getHeight() {
        return height;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getName() {
        return name;
    }

    public String getPath() {
        return path;
    }

    public int getWidth() {
        return width;
    }

    /**
     * Rebuilds the message with netPath as the image while path keeps the local file, so getPath
     * and the message's cImg differ afterwards.
     */
    public void setNetPath(String netPath){
        this.mGEOMessage = GEOMessage.newBuilder()
                .setLat(lat)
                .setCImg(netPath)
                .setCHeight(height)
                .setCWidth(width)
                .setLng(lng)
                .setName(name)
                .setDetails(details)
                .build();
    }

    @Override
    public String toString() {
        return "GeoMsgContent{" +
                "lat='" + lat + '\'' +
                ", lng='" + lng + '\'' +
                ", name='" + name + '\'' +
                ", details='" + details + '\'' +
                ", width=" + width +
                ", height=" + height +
                ", path='" + path + '\'' +
                ", mGEOMessage=" + mGEOMessage +
                '}';
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lat);
        dest.writeString(lng);
        dest.writeString(name);
        dest.writeString(details);
        dest.writeInt(width);
        dest.writeInt(height);
        dest.writeString(path);
    }
}
