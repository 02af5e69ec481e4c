/*
 * Request for the groupNoticeCheck path carrying one notice id, set through a chained setter.
 */
package com.lorbedor.im.chat.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.hu1;
import unnamed.st1;

public class GroupNoticeCheckApi implements hu1, st1 {
    private String noticeId;

    /**
     * FORM, unlike the JSON bodies of the other request classes here.
     */
    @Override
    public @NonNull BodyType getBodyType() {
        return BodyType.FORM;
    }

    public GroupNoticeCheckApi setNoticeId(String noticeId) {
        this.noticeId = noticeId;
        return this;
    }

    @Override public @NonNull String getApi() {
        return ApiPath.groupNoticeCheck;
    }
}
