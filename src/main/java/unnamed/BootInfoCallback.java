package unnamed;

import com.lorbedor.base.racing.models.BootInfo;

/**
 * Result of getting the boot info for an enterprise (BootInfoManager), on the main thread.
 */
public interface BootInfoCallback {
    void onBootInfo(BootInfo info);
}
