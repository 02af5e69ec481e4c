/*
 * Maps upload types to bucket names. The constants are the file server's bucket names, and
 * getBucketName picks one for an OssUploadType value.
 */
package com.lorbedor.base.oss.minio.model;

import com.lorbedor.base.oss.OssUploadType;

/**
 * Buckets of the file server, one for each kind of upload.
 */
public class Constants {
    public static final String BUCKET_AVATAR = "avatar";
    public static final String BUCKET_BACKGROUND = "background";
    public static final String BUCKET_IMAGE = "image";
    public static final String BUCKET_VIDEO = "video";
    public static final String BUCKET_VOICE = "voice";
    public static final String BUCKET_FILE = "file";
    public static final String BUCKET_STICKERS = "stickers";
    /**
     * Catch-all bucket for null and unknown types in getBucketName.
     */
    public static final String BUCKET_UNIVERSAL = "universal";

    /**
     * The bucket for an upload type of OssUploadType; an unknown or missing type goes to the
     * universal bucket.
     */
    public static String getBucketName(Integer fileType) {
        // Checked first because the switch unboxes fileType and would throw a NullPointerException
        // on null.
        if (fileType == null) {
            return BUCKET_UNIVERSAL;
        }
        switch (fileType) {
            // Group avatars and user avatars share one bucket.
            case OssUploadType.TYPE_AVATAR:
            case OssUploadType.TYPE_AVATAR_GROUP:
                return BUCKET_AVATAR;
            case OssUploadType.TYPE_BACKGROUND:
                return BUCKET_BACKGROUND;
            case OssUploadType.TYPE_IM_IMAGE:
                return BUCKET_IMAGE;
            case OssUploadType.TYPE_IM_VIDEO:
                return BUCKET_VIDEO;
            case OssUploadType.TYPE_IM_VOICE:
                return BUCKET_VOICE;
            case OssUploadType.TYPE_IM_BIG_FILE:
                return BUCKET_FILE;
            case OssUploadType.TYPE_IM_STICKERS:
                return BUCKET_STICKERS;
            // Any type without its own case, including a newly added OssUploadType value, lands in
            // universal, so a new type needs a case here to get its own bucket.
            default:
                return BUCKET_UNIVERSAL;
        }
    }
}
