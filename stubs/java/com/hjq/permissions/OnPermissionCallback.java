// Stand-in for XXPermissions (com.hjq.permissions), which no reachable registry serves: only what this project uses.
package com.hjq.permissions;

import java.util.List;

/** Result of a permission request. */
public interface OnPermissionCallback {
    /**
     * @param permissions the granted ones
     * @param allGranted  true when every requested permission is granted
     */
    void onGranted(List<String> permissions, boolean allGranted);

    /**
     * @param permissions   the denied ones
     * @param doNotAskAgain true when some were denied for good (the system no longer asks)
     */
    default void onDenied(List<String> permissions, boolean doNotAskAgain) {
    }
}
