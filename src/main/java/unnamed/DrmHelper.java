/*
 * Provides a deprecated static DRM session hook whose body does nothing, so calling it has no
 * effect.
 */
package unnamed;

import androidx.annotation.Nullable;

public final class DrmHelper {

    @Deprecated
    public static void handleDrm(
            com.google.android.exoplayer2.drm.b drmSessionManager, int state,
            @Nullable com.google.android.exoplayer2.source.i.b mediaPeriodId) {
        // Do nothing.
    }
}
