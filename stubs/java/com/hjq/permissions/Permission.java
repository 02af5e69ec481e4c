// Stand-in for XXPermissions (com.hjq.permissions), which no reachable registry serves: only what this project uses.
package com.hjq.permissions;

/** Names of the runtime permissions. */
public final class Permission {
    private Permission() {
    }

    public static final String CAMERA = "android.permission.CAMERA";
    public static final String RECORD_AUDIO = "android.permission.RECORD_AUDIO";
    public static final String READ_EXTERNAL_STORAGE = "android.permission.READ_EXTERNAL_STORAGE";
    public static final String WRITE_EXTERNAL_STORAGE = "android.permission.WRITE_EXTERNAL_STORAGE";
    public static final String READ_MEDIA_IMAGES = "android.permission.READ_MEDIA_IMAGES";
    public static final String READ_MEDIA_VIDEO = "android.permission.READ_MEDIA_VIDEO";
    public static final String READ_MEDIA_AUDIO = "android.permission.READ_MEDIA_AUDIO";
    /** Runtime permission from Android 13; earlier it is granted while notifications are on. */
    public static final String POST_NOTIFICATIONS = "android.permission.POST_NOTIFICATIONS";
}
