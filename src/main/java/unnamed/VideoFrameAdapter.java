/*
 * Applies WebRTC frame adaptation parameters. Dropped frames yield null; others get a cropped and
 * scaled buffer, wrapped with the original rotation and the parameters' timestamp. processFrame
 * hands the adapted frame to the processor and then releases its own reference, leaving the input
 * frame to the caller.
 */
package unnamed;

import androidx.annotation.Nullable;

import org.webrtc.VideoFrame;
import org.webrtc.VideoProcessor;

public final class VideoFrameAdapter {
    public static void processFrame(VideoProcessor processor, VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
        VideoFrame adaptedFrame = adaptFrame(frame, parameters);
        if (adaptedFrame != null) {
            processor.onFrameCaptured(adaptedFrame);
            adaptedFrame.release();
        }

    }

    @Nullable
    public static VideoFrame adaptFrame(VideoFrame frame, VideoProcessor.FrameAdaptationParameters parameters) {
        if (parameters.drop) {
            return null;
        } else {
            VideoFrame.Buffer buffer = frame.getBuffer().cropAndScale(parameters.cropX, parameters.cropY, parameters.cropWidth, parameters.cropHeight, parameters.scaleWidth, parameters.scaleHeight);
            return new VideoFrame(buffer, frame.getRotation(), parameters.timestampNs);
        }
    }
}
