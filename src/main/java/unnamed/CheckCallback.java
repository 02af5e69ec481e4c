/*
 * onComplete gets a CheckBaseEntity for the whole check; onProgress gets its nested
 * ConnectCheckResultEntity type for a single step.
 */
package unnamed;

import com.dradario.network.entity.CheckBaseEntity;

/**
 * Listener of the network check (ConnectCheckManager): onProgress for each step's result as it
 * comes in, onComplete once a whole check (network, DNS, navigation, servers) has finished.
 */
public interface CheckCallback {
    void onComplete(CheckBaseEntity result);

    void onProgress(CheckBaseEntity.ConnectCheckResultEntity stepResult);
}
