/*
 * Callback delivering a captured frame with its parameters and metadata.
 */
package unnamed;

public interface NetworkSettings {
    void onResult(CapturedFrame frame, FrameParams params, FrameMetadata meta);
}
