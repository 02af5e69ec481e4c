/*
 * Decides whether a picked picture or video is too large to send as a media message, using fixed
 * byte limits, with a lower limit for GIFs.
 */
package unnamed;

import com.luck.picture.lib.entity.LocalMedia;

/**
 * Size limits for sending pictures and videos as media messages. Anything over its limit is sent
 * as a plain file message instead.
 */
public final class FileSizeChecker {

    /** Largest picture sent as an image message; GIFs are kept smaller as they play inline. */
    public static final long MAX_IMAGE_BYTES = 20L * 1024L * 1024L;
    /**
     * Exactly 10 MiB, that is 10 × 1024 × 1024 bytes.
     */
    public static final long MAX_GIF_BYTES = 10L * 1024L * 1024L;
    /** Largest video sent as a video message, the same 200 MB the media picker allows by default. */
    public static final long MAX_VIDEO_BYTES = 200L * 1024L * 1024L;

    private FileSizeChecker() {
    }

    public static boolean isVideoOverSize(long sizeBytes) {
        // A size equal to the limit is still allowed; only sizes strictly above it count as over.
        return sizeBytes > MAX_VIDEO_BYTES;
    }

    /**
     * Same rule as isVideoOverSize, for callers that ask whether a video is past the limit.
     */
    public static boolean exceedsVideoLimit(long sizeBytes) {
        return isVideoOverSize(sizeBytes);
    }

    public static boolean isImageOverSize(LocalMedia media, long sizeBytes) {
        // With no media or no MIME type, the picture is treated as a non-GIF and gets the 20 MiB
        // limit.
        String mimeType = media == null ? null : media.getMimeType();
        boolean isGif = mimeType != null && mimeType.toLowerCase().contains("gif");
        // A 15 MiB image/gif is over its limit, while a 15 MiB image/jpeg is not.
        return sizeBytes > (isGif ? MAX_GIF_BYTES : MAX_IMAGE_BYTES);
    }
}
