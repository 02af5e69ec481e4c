/*
 * Adapts BootConfigCallback to onBootInfo: implementers write only onBootInfo, and the default
 * onResult forwards each result to it.
 */
package unnamed;

import com.lorbedor.base.racing.models.BootInfo;

/**
 * Result of loading the boot info from a server address (BootInfoLoader), on the main thread,
 * under the name the splash screen and the QR join flow use for it.
 */
public interface BootInfoCallback extends BootConfigCallback {
    void onBootInfo(BootInfo info);

    @Override
    default void onResult(BootInfo info) {
        onBootInfo(info);
    }
}
