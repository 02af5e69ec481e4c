/*
 * Lifecycle contract for a player: start, stop, pause, resume, release, and a readiness check.
 */
package unnamed;

public interface PlaybackController {

    public void start();

    public void stop();

    public void pause();

    public void resume();

    public void release();

    public boolean isReady();
}
