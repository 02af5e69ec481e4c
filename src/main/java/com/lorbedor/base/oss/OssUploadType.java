/*
 * Integer codes for the kinds of upload that OssPathFactory maps to storage folders; the value 9
 * is not used.
 */
package com.lorbedor.base.oss;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * OSS支持上传类型
 */
public class OssUploadType {
    public static final int TYPE_AVATAR = 1;
    public static final int TYPE_AVATAR_GROUP = 2;
    public static final int TYPE_BACKGROUND = 3;
    public static final int TYPE_IM_IMAGE = 4;
    public static final int TYPE_IM_VIDEO = 5;
    public static final int TYPE_IM_VOICE = 6;
    public static final int TYPE_IM_BIG_FILE = 7;
    public static final int TYPE_IM_STICKERS = 8;
    public static final int TYPE_UNIVERSAL = 10;
    public static final int TYPE_TAG = 11;

    /**
     * With SOURCE retention the annotation only lets lint flag ints outside this set when
     * building; nothing is checked at run time.
     */
    @IntDef(value = {TYPE_AVATAR, TYPE_AVATAR_GROUP, TYPE_BACKGROUND, TYPE_IM_IMAGE, TYPE_IM_VIDEO
            , TYPE_IM_VOICE, TYPE_IM_BIG_FILE, TYPE_IM_STICKERS, TYPE_UNIVERSAL,TYPE_TAG})
    @Retention(RetentionPolicy.SOURCE)
    public @interface Type {
    }
}
