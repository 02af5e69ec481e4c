/*
 * Delivers the BootInfo loaded from a typed address once loading finishes.
 */
package unnamed;

import com.lorbedor.base.racing.models.BootInfo;

/**
 * Result of loading the boot info from a typed server address (BootInfoLoader), on the main thread.
 */
public interface BootConfigCallback {
    void onResult(BootInfo info);
}
