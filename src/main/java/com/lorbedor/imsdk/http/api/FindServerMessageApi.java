/*
 * Describes a request to /biz/message/findServerMessage. The caller sets uid, fromUid and the page
 * via current and size, and the fields are sent as a JSON body.
 */
package com.lorbedor.imsdk.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.config.IRequestApi;
import com.hjq.http.config.IRequestType;
import com.hjq.http.model.BodyType;

/**
 * 获取系统消息集合信息
 */
public class FindServerMessageApi implements IRequestApi, IRequestType {

    private String uid;
    /**
     * current and size stay 0 unless their setters are called.
     */
    private int current;
    private int size;
    private String fromUid;

    @NonNull
    @Override
    public String getApi() {
        return "/biz/message/findServerMessage";
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    public FindServerMessageApi setCurrent(int current) {
        this.current = current;
        return this;
    }

    public FindServerMessageApi setFromUid(String fromUid) {
        this.fromUid = fromUid;
        return this;
    }

    public FindServerMessageApi setSize(int size) {
        this.size = size;
        return this;
    }

    public FindServerMessageApi setUid(String uid) {
        this.uid = uid;
        return this;
    }
}
