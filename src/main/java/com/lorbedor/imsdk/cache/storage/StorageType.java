/*
 * Gives each cached file kind a fixed relative folder name, returned unchanged by getDir so it can
 * be appended to a base path.
 */
package com.lorbedor.imsdk.cache.storage;

/**
 * The kinds of cached IM files; each has its own folder under the IM storage root. The folder
 * name ends in "/", ready to be joined onto a base path (as MessageCacheType's).
 */
public enum StorageType {
    TYPE_FILE("file/"),
    TYPE_IMAGE("image/"),
    TYPE_VIDEO("video/"),
    TYPE_VOICE("voice/"),
    TYPE_OTHERS("others/");

    /**
     * Always ends in "/", so callers join it without adding a separator.
     */
    private final String dir;

    StorageType(String dir) {
        this.dir = dir;
    }

    public String getDir() {
        return dir;
    }
}
