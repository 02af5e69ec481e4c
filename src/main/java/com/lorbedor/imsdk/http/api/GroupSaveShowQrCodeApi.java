/*
 * Describes a request that sets whether a group's QR code is shown. The caller chains the setters,
 * and the request goes as JSON to the path returned by getApi.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

public class GroupSaveShowQrCodeApi implements IRequestApi, IRequestType {

    private String userUid;
    private int isShowQrCode;
    private String groupId;

    @Override
    @NonNull
    public String getApi() {
        return "/biz/group/groupQrcodeShow";
    }

    @Override
    @NonNull
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public GroupSaveShowQrCodeApi setGroupId(String groupId) {
        this.groupId = groupId;
        return this;
    }

    /**
     * The setter is named setShowQrCode, while the field it fills is isShowQrCode; the value is an
     * int, and it is 0 if this is not called.
     */
    public GroupSaveShowQrCodeApi setShowQrCode(int isShowQrCode) {
        this.isShowQrCode = isShowQrCode;
        return this;
    }

    public GroupSaveShowQrCodeApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }
}
