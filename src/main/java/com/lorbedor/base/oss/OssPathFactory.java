/*
 * Builds the object-storage key prefix for an upload from its OssUploadType code. Avatar, group
 * avatar, background, universal and tag uploads get fixed folders; every other code gets a chat
 * folder whose {date} placeholder is replaced by today's date. The two-argument getPath adds an
 * extra prefix when the storage type is "2".
 */
package com.lorbedor.base.oss;

import android.text.format.DateFormat;

public class OssPathFactory {
    /**
     * IM 图片
     */
    private static final String IM_IMAGE = "chat/{date}/image/";
    /**
     * IM 视频
     */
    private static final String IM_VIDEO = "chat/{date}/shortvideo/";
    /**
     * IM 语音
     */
    private static final String IM_VOICE = "chat/{date}/voice/mp3/";
    /**
     * IM 文件
     */
    private static final String IM_BIG_FILE = "chat/{date}/file/";
    /**
     * IM 贴纸
     */
    private static final String IM_STICKERS = "chat/{date}/stickers/";
    private static final String AVATAR = "avatar/";
    private static final String AVATAR_GROUP = "avatar_group/";
    /**
     * 背景图
     */
    private static final String BACKGROUND = "background/";

    public static final String UNIVERSAL = "universal/";

    public static final String TAG = "tag/";
    /**
     * OSS类型为"2"时的路径前缀
     */
    public static final String MINIO_TAG = "attachment";

    /**
     * Unknown codes reach the else branch and, because pathTemplate starts as IM_IMAGE and the
     * switch has no default, end up in the image folder: code 9 gives chat/ plus today's yyyyMMdd
     * plus /image/.
     */
    public static String getPath(int type) {
        String path = "";
        if (type == OssUploadType.TYPE_AVATAR) {
            path = AVATAR;
        } else if (type == OssUploadType.TYPE_AVATAR_GROUP) {
            path = AVATAR_GROUP;
        } else if (type == OssUploadType.TYPE_BACKGROUND) {
            path = BACKGROUND;
        } else if (type == OssUploadType.TYPE_UNIVERSAL) {
            path = UNIVERSAL;
        } else if (type == OssUploadType.TYPE_TAG) {
            path = TAG;
        } else {
            String pathTemplate = IM_IMAGE;
            switch (type) {
                case OssUploadType.TYPE_IM_IMAGE:
                    pathTemplate = IM_IMAGE;
                    break;
                case OssUploadType.TYPE_IM_VIDEO:
                    pathTemplate = IM_VIDEO;
                    break;
                case OssUploadType.TYPE_IM_VOICE:
                    pathTemplate = IM_VOICE;
                    break;
                case OssUploadType.TYPE_IM_BIG_FILE:
                    pathTemplate = IM_BIG_FILE;
                    break;
                case OssUploadType.TYPE_IM_STICKERS:
                    pathTemplate = IM_STICKERS;
                    break;
            }

            path = getBucketNameByDate(pathTemplate);
        }
        return path;
    }

    /**
     * 根据上传OSS类型，获取存储路径
     *
     * @param type    上传类型
     * @param ossType OSS类型
     * @return 路径
     */
    public static String getPath(String ossType, int type) {
        String ossPath = "";
        // The prefix is joined with no separator, so storage type "2" with TYPE_AVATAR yields
        // attachmentavatar/; any other ossType, including null, returns the plain path.
        if ("2".equals(ossType)) {
            ossPath = MINIO_TAG + getPath(type);
        } else {
            ossPath = getPath(type);
        }
        return ossPath;
    }

    /**
     * 根据日期生成bucketName
     *
     * @param pathTemplate 包含占位符的path路径，此方法会把占位符替换为日期
     * @return 映射为日期后的path
     */
    private static String getBucketNameByDate(String pathTemplate) {
        // Returns a path rather than a bucket name; the date comes from the device clock in its
        // local time zone, so uploads just before and after midnight land in different folders.
        return pathTemplate.replace("{date}", DateFormat.format("yyyyMMdd", System.currentTimeMillis()).toString());
    }
}
