/*
 * Describes a JSON request to the path in Api.getUserAuthority that asks about one kind of
 * permission for one user. authorityType and userUid are set through setters that return this. The
 * nested AuthorityType class holds four string codes and Type, a @StringDef annotation with SOURCE
 * retention. Type exists only at compile time, where lint can flag other strings in places that
 * carry the annotation.
 */
package com.lorbedor.base.http.api;

import androidx.annotation.NonNull;
import androidx.annotation.StringDef;

import com.hjq.http.model.BodyType;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import unnamed.BodyTypeProvider;
import unnamed.RequestApi;

public class GetUserAuthorityApi implements RequestApi, BodyTypeProvider {
    @NonNull
    @Override
    public String getApi() {
        return Api.getUserAuthority;
    }

    @NonNull
    @Override
    public BodyType getBodyType() {
        return BodyType.JSON;
    }

    /**
     * authorityType is meant to hold one of the AuthorityType codes, for example
     * AuthorityType.TYPE_UPLOAD_FILE. setAuthorityType stores any string without checking it.
     */
    private String authorityType;

    private String userUid;

    public GetUserAuthorityApi setAuthorityType(String authorityType) {
        this.authorityType = authorityType;
        return this;
    }

    public GetUserAuthorityApi setUserUid(String userUid) {
        this.userUid = userUid;
        return this;
    }

    /**
     * The type Authority type.
     */
    public static class AuthorityType {
        /**
         * 添加好友
         */
        public static final String TYPE_ADD_FRIEND = "ADDFRIEND";

        /**
         * 创建群聊
         */
        public static final String TYPE_CREATE_GROUP = "CREATEGROUP";

        /**
         * 上传视频/图片
         */
        public static final String TYPE_UPLOAD_IMAGEVIDEO = "UPIMAGEVIDEOFILE";

        /**
         * 上传文件
         */
        public static final String TYPE_UPLOAD_FILE = "UPFILE";

        /**
         * The interface Type.
         */
        @Retention(RetentionPolicy.SOURCE)
        @StringDef({TYPE_ADD_FRIEND, TYPE_CREATE_GROUP, TYPE_UPLOAD_IMAGEVIDEO, TYPE_UPLOAD_FILE})
        public @interface Type {
        }
    }
}
