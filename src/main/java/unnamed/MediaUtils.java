/*
 * Reads a media file's duration with MediaMetadataRetriever and converts it from milliseconds to
 * seconds; voice and video share the same path.
 */
package unnamed;

import android.media.MediaMetadataRetriever;
import android.text.TextUtils;

/**
 * Durations of local media files for the voice and video message bodies, in whole seconds
 * (rounded up, so a short recording counts as 1). 0 when the file cannot be read.
 */
public final class MediaUtils {

    private MediaUtils() {
    }

    public static long getVoiceLength(String path) {
        return durationSeconds(path);
    }

    public static long getVideoLength(String path) {
        return durationSeconds(path);
    }

    private static long durationSeconds(String path) {
        if (TextUtils.isEmpty(path)) {
            return 0;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            if (TextUtils.isEmpty(duration)) {
                return 0;
            }
            long millis = Long.parseLong(duration);
            // Adding 999 rounds up: 1500 ms gives 2 s, 1 ms gives 1 s, and 0 ms stays 0.
            return (millis + 999) / 1000;
        } catch (Exception e) {
            return 0;
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }
}
