/*
 * Starts the prepared MediaPlayer once asynchronous preparation completes, for PushManager2's
 * notification sound playback.
 */
package unnamed;

import android.media.MediaPlayer;

public class PreparedListener implements MediaPlayer.OnPreparedListener
{

    public final PushManager2 manager;

    public PreparedListener(PushManager2 manager)
    {
        this.manager = manager;
    }

    @Override
    public void onPrepared(MediaPlayer mp)
    {
        mp.start();
    }
}
