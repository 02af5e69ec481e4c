/*
 * Complaint request with nine fields, set through setters that each return this so one chained
 * expression fills them. They are sent as a JSON body to the path from Api. String fields left
 * unset stay null.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;

import com.hjq.http.model.BodyType;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

/**
 * A complaint to the platform about a user (ufbToType "0", ufbToUserId) or a group ("1",
 * ufbToGroupId): its kind (ufbContentGroup), text, the uploaded pictures' URLs joined by commas,
 * and the e-mail address to answer, with who sends it.
 */
public class SystemComplainApi implements RequestApi, BodyTypeProvider {

    private String ufbComment;
    /**
     * An int, unlike the String fields, so it reads 0 when never set.
     */
    private int ufbContentGroup;
    /**
     * One string, not a list: two pictures would be "u1,u2".
     */
    private String ufbImages;
    /**
     * Chooses which of ufbToUserId and ufbToGroupId names the target.
     */
    private String ufbToType;
    private String ufbToUserId;
    private String ufbToGroupId;
    private String ufbUserEmail;
    /**
     * userUid and nickname describe the sender, not the one complained about.
     */
    private String userUid;
    private String nickname;

    public SystemComplainApi setUfbComment(String ufbComment) {
        this.ufbComment = ufbComment;
        return this;
    }

    public SystemComplainApi setUfbContentGroup(int ufbContentGroup) {
        this.ufbContentGroup = ufbContentGroup;
        return this;
    }

    public SystemComplainApi setUfbImages(String ufbImages) {
        this.ufbImages = ufbImages;
        return this;
    }

    public SystemComplainApi setUfbToType(String ufbToType) {
        this.ufbToType = ufbToType;
        return this;
    }

    public SystemComplainApi setUfbToUserId(String ufbToUserId) {
        this.ufbToUserId = ufbToUserId;
        return this;
    }

    public SystemComplainApi setUfbToGroupId(String ufbToGroupId) {
        this.ufbToGroupId = ufbToGroupId;
        return this;
    }

    public SystemComplainApi setUfbUserEmail(String ufbUserEmail) {
        this.ufbUserEmail = ufbUserEmail;
        return this;
    }

    public SystemComplainApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    public SystemComplainApi setNickname(String nickname) {
        this.nickname = nickname;
        return this;
    }

    @NonNull
    @Override
    public String getApi() {
        return Api.systemComplain;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }
}
