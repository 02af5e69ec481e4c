/*
 * Callbacks for one voice file's playback, each naming the file path it concerns.
 */
package unnamed;

/**
 * Playback events of one voice file; progress is the played share in percent (0..100).
 */
public interface VoicePlayCallback {

    void onStart(String filePath);

    void onProgress(String filePath, int progress);

    void onComplete(String filePath);
}
