/*
 * Copies media a user sends (files, images, videos, voice) into per-user cache folders, points the
 * message at the copies, and for files and voice rewrites the protobuf content too. Each send
 * method then saves the message through ChatMessageManager. A cache name is appId + current millis
 * + "-" + original name, which is why several helpers cut everything up to the first "-" to
 * recover the user-facing name. Names ending in .apk or .ipa also gain a trailing "1".
 * PathResolver supplies the folders and is set up through initStorage or init. A copy result of -1
 * counts as failure and leaves that path as it was; exceptions are printed, not thrown.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.util.Pair;

import com.google.protobuf.InvalidProtocolBufferException;
import com.lorbedor.imsdk.cache.MessageCacheType;
import com.lorbedor.imsdk.cache.file.FileUtil;
import com.lorbedor.imsdk.cache.storage.StorageType;
import com.lorbedor.imsdk.netty.model.FileMsgContent;
import com.lorbedor.imsdk.netty.model.MsgBean;
import com.lorbedor.imsdk.netty.model.VoiceMsgContent;
import com.lorbedor.imsdk.proto.message.FileMessage;
import com.lorbedor.imsdk.proto.message.VoiceMessage;

import java.io.File;
import java.io.FileFilter;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class FileCache {

    /**
     * Keeps only regular files, so directories and null entries are skipped when listing.
     */
    public static FileFilter fileFilter = file -> isRegularFile(file);

    public static void cacheSendFile(String uid, String appId, MsgBean messageBean) {
        try {
            // The pair holds the new cache name (first) and the full cache path (second).
            Pair<String, String> cachePair = buildCachePair(uid, appId, messageBean.getLocalFilePath(), StorageType.TYPE_FILE, MessageCacheType.TYPE_SEND);
            long cacheResult = FileOps.copyFile(messageBean.getLocalFilePath(), cachePair.second);
            if (cacheResult != -1) {
                String cacheFilePath = cachePair.first;
                // The marker goes on the cache name, e.g. "a1700000000000-app.apk" becomes
                // "a1700000000000-app.apk1".
                String nameVerify = appendApkIpaMarker(cacheFilePath);

                // The source file itself is not deleted here, unlike the thumbnail and voice
                // paths.
                messageBean.setFileName(nameVerify);
                messageBean.setLocalFilePath(cachePair.second);
                try {
                    // The name is rebuilt while path, type and size are kept from the old content.
                    // If parsing fails, the old content stays, but the message is still saved
                    // below.
                    FileMessage oldMessage = FileMessage.parseFrom(messageBean.getContentByte());
                    FileMessage message = FileMessage.newBuilder()
                            .setName(nameVerify)
                            .setPath(oldMessage.getPath())
                            .setType(oldMessage.getType())
                            .setSize(oldMessage.getSize())
                            .build();
                    messageBean.setContent(message.toByteArray());
                    messageBean.setFileMsgContent(FileMsgContent.from(message.toByteArray()));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                ChatMessageManager.getInstance().updateMessage(messageBean, uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The original image is copied first; if that copy returns -1, localFilePath keeps the source
     * path and the method goes on to the thumbnail.
     */
    public static void cacheSendImage(String uid, String appId, MsgBean messageBean) {
        try {
            Pair<String, String> originCachePair = buildCachePair(uid, appId, messageBean.getLocalFilePath(), StorageType.TYPE_IMAGE, MessageCacheType.TYPE_SEND);
            long originCacheResult = FileOps.copyFile(messageBean.getLocalFilePath(), originCachePair.second);

            if (originCacheResult != -1) {
                messageBean.setLocalFilePath(originCachePair.second);
            }
            // With no thumbnail, or a GIF one, the thumbnail simply points at the cached original
            // and no second copy is made.
            if (TextUtils.isEmpty(messageBean.getLocalFileThumbPath()) || SdkManager.getInstance().isGifFile(messageBean.getLocalFileThumbPath())) {
                messageBean.setLocalFileThumbPath(originCachePair.second);
                ChatMessageManager.getInstance().updateMessage(messageBean, uid);
                return;
            }
            // The thumbnail gets its own cache name and path under the thumb cache type.
            Pair<String, String> thumbCachePair = buildCachePair(uid, appId, messageBean.getLocalFileThumbPath(), StorageType.TYPE_IMAGE, MessageCacheType.TYPE_THUMB);
            long thumbCacheResult = FileOps.copyFile(messageBean.getLocalFileThumbPath(), thumbCachePair.second);
            if (thumbCacheResult != -1) {
                // After a successful copy, the old thumbnail is deleted only when it lies outside
                // this user's image cache folder.
                if (!isInCacheDir(uid, messageBean.getLocalFileThumbPath(), StorageType.TYPE_IMAGE)) {
                    deleteFile(messageBean.getLocalFileThumbPath());
                }
                messageBean.setLocalFileThumbPath(thumbCachePair.second);
            }
            ChatMessageManager.getInstance().updateMessage(messageBean, uid);

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Follows the same steps as cacheSendImage, without the GIF or empty-thumbnail shortcut; ">
     * -1" accepts the same results as "!= -1".
     */
    public static void cacheSendVideo(String uid, String appId, MsgBean messageBean) {
        try {
            Pair<String, String> originCachePair = buildCachePair(uid, appId, messageBean.getLocalFilePath(), StorageType.TYPE_VIDEO, MessageCacheType.TYPE_SEND);
            long originCacheResult = FileOps.copyFile(messageBean.getLocalFilePath(), originCachePair.second);
            if (originCacheResult > -1) {
                messageBean.setLocalFilePath(originCachePair.second);
            }
            Pair<String, String> thumbCachePair = buildCachePair(uid, appId, messageBean.getLocalFileThumbPath(), StorageType.TYPE_VIDEO, MessageCacheType.TYPE_THUMB);
            long thumbCacheResult = FileOps.copyFile(messageBean.getLocalFileThumbPath(), thumbCachePair.second);
            if (thumbCacheResult != -1) {
                if (!isInCacheDir(uid, messageBean.getLocalFileThumbPath(), StorageType.TYPE_VIDEO)) {
                    deleteFile(messageBean.getLocalFileThumbPath());
                }
                messageBean.setLocalFileThumbPath(thumbCachePair.second);
            }
            ChatMessageManager.getInstance().updateMessage(messageBean, uid);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void cacheSendVoice(String uid, String appId, MsgBean messageBean) {
        try {
            Pair<String, String> cachePair = buildCachePair(uid, appId, messageBean.getLocalFilePath(), StorageType.TYPE_VOICE, MessageCacheType.TYPE_SEND);
            long cacheResult = FileOps.copyFile(messageBean.getLocalFilePath(), cachePair.second);
            if (cacheResult != -1) {
                // The source recording is removed only when it lies outside this user's voice
                // cache folder.
                if (!isInCacheDir(uid, messageBean.getLocalFilePath(), StorageType.TYPE_VOICE)) {
                    deleteFile(messageBean.getLocalFilePath());
                }
                messageBean.setLocalFilePath(cachePair.second);
                try {
                    VoiceMessage oldMessage = VoiceMessage.parseFrom(messageBean.getContentByte());
                    // The voice content is rebuilt with the cached path and the old length, so the
                    // content and localFilePath agree.
                    VoiceMessage message = VoiceMessage.newBuilder()
                            .setPath(cachePair.second)
                            .setLength(oldMessage.getLength())
                            .build();
                    messageBean.setContent(message.toByteArray());

                    messageBean.setVoiceMsgContent(VoiceMsgContent.from(message.toByteArray()));
                } catch (InvalidProtocolBufferException e) {
                    e.printStackTrace();
                }
                ChatMessageManager.getInstance().updateMessage(messageBean, uid);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Passes a null cache type, so each call removes the user's whole folder for that storage
     * type, including the send and thumb subfolders.
     */
    public static void clearAllCaches(String uid) {
        clearCache(uid, StorageType.TYPE_FILE);
        clearCache(uid, StorageType.TYPE_IMAGE);
        clearCache(uid, StorageType.TYPE_VIDEO);
        clearCache(uid, StorageType.TYPE_VOICE);
    }

    public static void clearCache(String uid, StorageType storageType) {
        try {
            FileOps.deleteDir(getCacheDir(uid, storageType, null));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void deleteFile(String path) {
        try {
            FileOps.delete(path);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Acts only on messages this user sent. Types 1, 2 and 5 delete a path only if it sits in the
     * image, video or file cache folder; type 4 deletes the path unchecked. Any other type changes
     * nothing.
     */
    public static void deleteSentMedia(String uid, MsgBean bean) {
        if (bean == null || !bean.isMeSend()) {
            return;
        }
        boolean shouldDelete = false;
        switch (bean.getMessageType()) {
            case 1:
                if (isInCacheDir(uid, bean.getLocalFilePath(), StorageType.TYPE_IMAGE)) {
                    deleteFile(bean.getLocalFilePath());
                }
                if (isInCacheDir(uid, bean.getLocalFileThumbPath(), StorageType.TYPE_IMAGE)) {
                    deleteFile(bean.getLocalFileThumbPath());
                }
                shouldDelete = true;
                break;
            case 2:
                if (isInCacheDir(uid, bean.getLocalFilePath(), StorageType.TYPE_VIDEO)) {
                    deleteFile(bean.getLocalFilePath());
                }
                if (isInCacheDir(uid, bean.getLocalFileThumbPath(), StorageType.TYPE_VIDEO)) {
                    deleteFile(bean.getLocalFileThumbPath());
                }
                shouldDelete = true;
                break;
            case 4:
                deleteFile(bean.getLocalFilePath());
                shouldDelete = true;
                break;
            case 5:
                if (isInCacheDir(uid, bean.getLocalFilePath(), StorageType.TYPE_FILE)) {
                    deleteFile(bean.getLocalFilePath());
                }
                shouldDelete = true;
                break;
        }
        // For each handled type, both paths are cleared in the bean and in the store, even when a
        // file outside the cache was kept on disk.
        if (shouldDelete) {
            bean.setLocalFilePath("");
            bean.setLocalFileThumbPath("");
            ChatMessageManager.getInstance().updateLocalFilePath(uid, bean.getFp(), "");
            ChatMessageManager.getInstance().updateLocalFileThumbPath(uid, bean.getFp(), "");
        }

    }

    /**
     * Drops the last character of a marked name: "report.apk1" gives "report.apk". Null and
     * unmarked names come back unchanged.
     */
    public static String stripApkIpaMarker(String fileName) {
        if (fileName != null && (fileName.endsWith(".apk1") || fileName.endsWith(".ipa1"))) {
            return fileName.substring(0, fileName.length() - 1);
        }
        return fileName;
    }

    public static String getCacheDir(String userId, StorageType storageType, MessageCacheType messageCacheType) {
        // A null cache type gives the user's root folder: dir + userId + "/".
        String cacheType = messageCacheType == null ? "" : messageCacheType.getType();
        String dir = PathResolver.getDir(storageType);
        return dir + userId + "/" + cacheType;
    }

    /**
     * Cuts only up to the first dash: "a17-my-file.txt" gives "my-file.txt". A name with no dash
     * is returned whole, and null or empty gives "".
     */
    public static String getFileNameAfterDash(String fileName) {
        if (TextUtils.isEmpty(fileName)) {
            return "";
        }
        int IndexSplit = fileName.indexOf("-");
        if (IndexSplit > -1) {
            fileName = fileName.substring(IndexSplit + 1);
        }
        return fileName;
    }

    public static String getCachePath(String userId, String appId, StorageType storageType, MessageCacheType messageCacheType) {
        // Callers pass the full cache name in appId. It is joined straight after the cache type
        // string, with no separator added between them.
        return PathResolver.resolvePath(userId + '/' + messageCacheType.getType() + appId, storageType);
    }

    public static Pair<String, String> buildNewCachePair(String uid, String appId, String url, StorageType storageType, MessageCacheType messageCacheType) {
        // Strips unconditionally. With no dash, indexOf gives -1 and the +1 keeps the whole url,
        // directories included.
        String fileName = url.substring(url.indexOf("-") + 1);
        String newCacheName = appId + System.currentTimeMillis() + "-" + fileName;
        String result = getCachePath(uid, newCacheName, storageType, messageCacheType);
        return new Pair<>(newCacheName, result);
    }

    public static Pair<String, String> buildCachePair(String uid, String appId, String url, StorageType storageType, MessageCacheType messageCacheType) {
        // Only a source already inside the cache folder loses its old prefix. Recaching
        // "a1700000000000-x.jpg" therefore yields "a1700000005000-x.jpg", not a stacked prefix.
        String fileName = FileUtil.getFileName(url);
        if (isInCacheDir(uid, url, storageType)) {
            fileName = fileName.substring(fileName.indexOf("-") + 1);
        }
        // Uniqueness depends on the millisecond clock: the same appId, name and millisecond
        // produce the same path.
        String newCacheName = appId + System.currentTimeMillis() + "-" + fileName;

        String result = getCachePath(uid, newCacheName, storageType, messageCacheType);
        return new Pair<>(newCacheName, result);
    }

    /**
     * Orders files newest first by last-modified time.
     */
    public static Comparator<File> fileComparator = (f1, f2) -> compareLastModifiedDesc(f1, f2);

    public static List<File> listCacheFiles(String uid, StorageType storageType) {
        return listCacheFiles(uid, storageType, null);
    }

    /**
     * An empty uid or a null storage type returns an empty list without touching the disk.
     */
    public static List<File> listCacheFiles(String uid, StorageType storageType, MessageCacheType messageCacheType) {
        if (TextUtils.isEmpty(uid)) {
            return Collections.emptyList();
        }
        if (storageType == null) {
            return Collections.emptyList();
        }
        return FileUtil.listFiles(new File(getCacheDir(uid, storageType, messageCacheType)), fileFilter, true, fileComparator);
    }

    public static void initStorage(Context context, String uid) {
        PathResolver.init(context, uid);
    }

    /**
     * Uses a substring test rather than a prefix test. A null or empty path is never inside.
     */
    public static boolean isInCacheDir(String uid, String path, StorageType storageType) {
        String cacheDir = getCacheDir(uid, storageType, null);
        return !TextUtils.isEmpty(path) && path.contains(cacheDir);
    }

    public static boolean isInstallPackage(String path) {

        if (TextUtils.isEmpty(path)) {
            return false;
        }
        // The suffix test is case-sensitive, so ".APK" does not match.
        return path.endsWith(".apk") || path.endsWith(".ipa");
    }

    public static boolean isRegularFile(File pathname) {
        return (pathname != null && pathname.isFile());
    }

    public static int compareLastModifiedDesc(File f1, File f2) {
        // Long.compare with the arguments swapped gives descending order without the overflow risk
        // of subtracting timestamps.
        return Long.compare(f2.lastModified(), f1.lastModified());
    }

    // Appends "1" to .apk/.ipa names; stripApkIpaMarker removes it again
    public static String appendApkIpaMarker(String fileName) {
        if (isInstallPackage(fileName)) {
            return fileName + "1";
        } else {
            return fileName;
        }
    }

    // ---- names SdkManager uses ----

    /** Sets up the cache folders (PathResolver) for uid. */
    public static void init(Context context, String uid) {
        initStorage(context, uid);
    }

    /** Drops every cached file, image, video and voice of the chat. */
    public static void clearCache(String chatId) {
        clearAllCaches(chatId);
    }

    /**
     * These four forward unchanged to the cacheSend methods, passing chatId where those methods
     * take uid.
     */
    public static void cacheImage(String chatId, String appId, MsgBean messageBean) {
        cacheSendImage(chatId, appId, messageBean);
    }

    public static void cacheVideo(String chatId, String appId, MsgBean messageBean) {
        cacheSendVideo(chatId, appId, messageBean);
    }

    public static void cacheVoice(String chatId, String appId, MsgBean messageBean) {
        cacheSendVoice(chatId, appId, messageBean);
    }

    public static void cacheFile(String chatId, String appId, MsgBean messageBean) {
        cacheSendFile(chatId, appId, messageBean);
    }

    /**
     * The name a cached file has on disk: the .apk1/.ipa1 marker is taken off and characters a
     * file name cannot hold ("/", "\\", ":", "*", "?", quote, "<", ">", "|") become "_". Null gives "".
     */
    public static String formatFileName(String name) {
        if (TextUtils.isEmpty(name)) {
            return "";
        }
        return stripApkIpaMarker(name).replaceAll("[/\\\\:*?\"<>|]", "_");
    }

    /**
     * The cache name and full path of a chat's cached file. cacheName is the name the file was
     * cached under, which already carries the sender's prefix (see buildCachePair), so appId is
     * not joined to it again.
     */
    public static Pair<String, String> resolvePath(String chatId, String appId, String cacheName, StorageType storageType,
                                                   MessageCacheType messageCacheType) {
        return new Pair<>(cacheName, getCachePath(chatId, cacheName, storageType, messageCacheType));
    }
    /**
     * The name a cached file was sent under, as the user knows it: the cache prefix up to the
     * first "-" and the .apk1/.ipa1 marker are taken off. For example "a1700000000000-report.apk1"
     * gives "report.apk". Null stays null.
     */
    public static String toNoCacheName(String cacheName) {
        if (cacheName == null) {
            return null;
        }
        // The dash prefix is removed before the marker, because the marker sits at the end of the
        // name.
        return stripApkIpaMarker(getFileNameAfterDash(cacheName));
    }
}
