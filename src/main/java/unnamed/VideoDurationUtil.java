/*
 * Reads the duration metadata of a video file with MediaMetadataRetriever and returns it in whole
 * seconds, as a long or an int. Both methods cut off the remainder: 2999 ms gives 2. Exceptions
 * from setDataSource or from parsing go to the caller.
 */
package unnamed;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

public class VideoDurationUtil {
    /**
     * 获取视频的持续时间（秒）
     *
     * @param videoPath 视频文件的完整路径
     * @return 视频持续时间（秒）
     */
    public static long getDurationSeconds(String videoPath) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        // The duration is a count of milliseconds held in a string; an int holds up to 2147483647
        // ms, about 24.8 days.
        int durationInMilliSec = Integer.parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            // 释放资源
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Integer division drops the remainder before the result is widened to long.
        return durationInMilliSec / 1000;
    }

    /**
     * 获取视频的持续时间（秒）- int类型
     *
     * @param videoPath 视频文件的完整路径
     * @return 视频持续时间（秒）
     */
    public static int getDurationSecondsAsInt(String videoPath) {
        android.media.MediaMetadataRetriever retriever = new android.media.MediaMetadataRetriever();
        retriever.setDataSource(videoPath);
        int durationInMilliSec = Integer.parseInt(retriever.extractMetadata(android.media.MediaMetadataRetriever.METADATA_KEY_DURATION));
        try {
            retriever.release();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Same truncation as above: 1500 ms gives 1.
        return durationInMilliSec / 1000;
    }
}
