/*
 * Requests the write-storage permission for saving images through blankj's PermissionUtils. The
 * caller's callback receives either the granted list or the denied and denied-forever lists. From
 * Android 10 it is granted at once with an empty list.
 */
package unnamed;

import android.Manifest;
import android.os.Build;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

/**
 * The storage permission needed to save images to the gallery. From Android 10 saving to the
 * gallery needs no permission, so the callback is granted at once; before that
 * WRITE_EXTERNAL_STORAGE is asked for (blankj PermissionUtils).
 */
public final class PermissionUtils {
    private PermissionUtils() {
    }

    public static void request(final PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.onGranted(Collections.<String>emptyList());
            return;
        }
        com.blankj.utilcode.util.PermissionUtils.permission(Manifest.permission.WRITE_EXTERNAL_STORAGE)
                .callback(new com.blankj.utilcode.util.PermissionUtils.FullCallback() {
                    @Override
                    public void onGranted(@NonNull List<String> granted) {
                        callback.onGranted(granted);
                    }

                    @Override
                    public void onDenied(@NonNull List<String> deniedForever, @NonNull List<String> denied) {
                        // The two lists are swapped here, so the callback gets the denied list
                        // first and the denied-forever list second, matching its own parameter
                        // order.
                        callback.onDenied(denied, deniedForever);
                    }
                })
                .request();
    }

    /**
     * Result of request. Both methods do nothing unless overridden.
     */
    public abstract static class PermissionCallback {
        /**
         * Unlike PermissionHelper, neither default shows a toast or opens the settings, so a
         * caller that does not override onDenied shows nothing on refusal.
         */
        public void onGranted(@NonNull List<String> permission) {
        }

        /**
         * @param permission    the permissions refused
         * @param doNotAskAgain those of them refused for good, which only the settings can grant
         */
        public void onDenied(@NonNull List<String> permission, @NonNull List<String> doNotAskAgain) {
        }
    }
}
