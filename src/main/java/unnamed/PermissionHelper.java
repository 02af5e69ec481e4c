/*
 * Gets the write-storage permission before a file is saved. From Android 10, the callback's
 * onGranted is called at once with an empty list. Below that, the request goes through
 * XXPermissions on the top activity, and its answer is translated into the PermissionCallback
 * pair. With no activity in front, the call is treated as a plain denial.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.os.Build;

import androidx.annotation.NonNull;

import com.blankj.utilcode.util.ActivityUtils;
import com.hjq.permissions.OnPermissionCallback;
import com.hjq.permissions.XXPermissions;
import com.lorbedor.base.R;

import java.util.Collections;
import java.util.List;

/**
 * Asks for the storage permission that saving a file (an image, a downloaded update) needs,
 * through the screen in front. From Android 10 on, files are saved through the media store and
 * need no permission, so the callback is granted at once.
 */
public final class PermissionHelper {

    private PermissionHelper() {
    }

    /**
     * The answer. The default denial shows "permission denied" and, when the user chose never to
     * be asked again, opens the app's permission settings; granting does nothing by default.
     */
    public abstract static class PermissionCallback {
        public void onGranted(@NonNull List<String> permissions) {
        }

        /**
         * The second list is the subset refused for good. Only when it is non-empty, and a screen
         * is in front, does the settings page open; otherwise only the toast shows.
         */
        public void onDenied(@NonNull List<String> permissions, @NonNull List<String> doNotAskAgainPermissions) {
            ToastHelper.showShort(R.string.permission_denied);
            Activity top = ActivityUtils.getTopActivity();
            if (top != null && !doNotAskAgainPermissions.isEmpty()) {
                XXPermissions.startPermissionActivity(top, doNotAskAgainPermissions);
            }
        }
    }

    /** The same answer, under the name the update strategies use. */
    public abstract static class Callback extends PermissionCallback {
    }

    public static void request(PermissionCallback callback) {
        // Another name for requestPermissions.
        requestPermissions(callback);
    }

    public static void requestPermissions(PermissionCallback callback) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            callback.onGranted(Collections.emptyList());
            return;
        }
        Activity top = ActivityUtils.getTopActivity();
        if (top == null) {
            // Without an activity nothing can be asked, so this reports a denial with an empty
            // never-ask list. The default handler then only shows the toast.
            callback.onDenied(Collections.singletonList(Manifest.permission.WRITE_EXTERNAL_STORAGE), Collections.emptyList());
            return;
        }
        XXPermissions.with(top).permission(Manifest.permission.WRITE_EXTERNAL_STORAGE).request(new OnPermissionCallback() {
            @Override
            public void onGranted(@NonNull List<String> permissions, boolean allGranted) {
                // onGranted is forwarded only when allGranted is true.
                if (allGranted) {
                    callback.onGranted(permissions);
                }
            }

            @Override
            public void onDenied(@NonNull List<String> permissions, boolean doNotAskAgain) {
                // When the user chose never to be asked again, every denied permission is passed
                // as never-ask, which makes the default denial open the settings page.
                callback.onDenied(permissions, doNotAskAgain ? permissions : Collections.emptyList());
            }
        });
    }
}
