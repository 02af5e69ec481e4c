// Stand-in for XXPermissions (com.hjq.permissions), which no reachable registry serves: only what this project uses.
package com.hjq.permissions;

import android.app.Activity;
import android.app.Fragment;
import android.app.FragmentManager;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.core.app.NotificationManagerCompat;
import androidx.core.content.ContextCompat;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * Checks runtime permissions and asks for the missing ones: {@code with(context).permission(..)
 * .request(callback)}. The check uses ContextCompat.checkSelfPermission; the request goes through
 * Activity.requestPermissions from a headless fragment that receives the result.
 */
public final class XXPermissions {
    private static int nextRequestCode = 1024;

    private final Context context;
    private final List<String> permissions = new ArrayList<>();

    private XXPermissions(Context context) {
        this.context = context;
    }

    public static XXPermissions with(Context context) {
        return new XXPermissions(context);
    }

    public XXPermissions permission(String... names) {
        for (String n : names) {
            if (n != null && !permissions.contains(n)) permissions.add(n);
        }
        return this;
    }

    public XXPermissions permission(List<String> names) {
        return permission(names.toArray(new String[0]));
    }

    public static boolean isGranted(Context context, String... names) {
        for (String n : names) {
            if (!isGranted(context, n)) return false;
        }
        return true;
    }

    public static boolean isGranted(Context context, List<String> names) {
        return isGranted(context, names.toArray(new String[0]));
    }

    private static boolean isGranted(Context context, String name) {
        if (Permission.POST_NOTIFICATIONS.equals(name) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            return NotificationManagerCompat.from(context).areNotificationsEnabled();
        }
        return ContextCompat.checkSelfPermission(context, name) == PackageManager.PERMISSION_GRANTED;
    }

    /** Opens the app's settings page, where the user can grant what was denied for good. */
    public static void startPermissionActivity(Context context, List<String> permissions) {
        // The permissions list is ignored in this stub, which always opens the app-details
        // settings page, unlike XXPermissions, which picks the settings page that fits the
        // permissions it is given.
        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.getPackageName(), null));
        if (!(context instanceof Activity)) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    public static void startPermissionActivity(Context context, String... permissions) {
        startPermissionActivity(context, Arrays.asList(permissions));
    }

    public void request(OnPermissionCallback callback) {
        List<String> granted = new ArrayList<>();
        List<String> missing = new ArrayList<>();
        for (String p : permissions) {
            (isGranted(context, p) ? granted : missing).add(p);
        }
        if (missing.isEmpty()) {
            if (callback != null) callback.onGranted(granted, true);
            return;
        }
        Activity activity = findActivity(context);
        if (activity == null || activity.isFinishing() || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            // Without an activity nothing can be asked: report what the check found.
            report(activity, callback, granted, missing);
            return;
        }
        if (missing.contains(Permission.POST_NOTIFICATIONS) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) {
            // Before Android 13 notifications are switched on in the settings, not by a dialog.
            report(activity, callback, granted, missing);
            return;
        }
        RequestFragment fragment = new RequestFragment();
        fragment.setRequest(missing, granted, callback, nextRequestCode++);
        FragmentManager fm = activity.getFragmentManager();
        fm.beginTransaction().add(fragment, "XXPermissions" + fragment.requestCode).commitAllowingStateLoss();
    }

    private static void report(Activity activity, OnPermissionCallback callback, List<String> granted, List<String> denied) {
        if (callback == null) return;
        if (!granted.isEmpty()) callback.onGranted(granted, false);
        if (!denied.isEmpty()) callback.onDenied(denied, isDeniedForGood(activity, denied));
    }

    private static boolean isDeniedForGood(Activity activity, List<String> denied) {
        if (activity == null || Build.VERSION.SDK_INT < Build.VERSION_CODES.M) return false;
        for (String p : denied) {
            if (Permission.POST_NOTIFICATIONS.equals(p) && Build.VERSION.SDK_INT < Build.VERSION_CODES.TIRAMISU) continue;
            if (!activity.shouldShowRequestPermissionRationale(p)) return true;
        }
        return false;
    }

    private static Activity findActivity(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    /** Asks for the permissions once it is attached and reports the answer, then removes itself. */
    @SuppressWarnings("deprecation")
    public static final class RequestFragment extends Fragment {
        private List<String> missing = Collections.emptyList();
        private List<String> alreadyGranted = Collections.emptyList();
        private OnPermissionCallback callback;
        int requestCode;
        private boolean asked;

        void setRequest(List<String> missing, List<String> alreadyGranted, OnPermissionCallback callback, int requestCode) {
            this.missing = missing;
            this.alreadyGranted = alreadyGranted;
            this.callback = callback;
            this.requestCode = requestCode;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Re-created by the system without its request: nothing to answer.
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }

        @Override
        public void onResume() {
            super.onResume();
            if (asked || callback == null) return;
            asked = true;
            requestPermissions(missing.toArray(new String[0]), requestCode);
        }

        @Override
        public void onRequestPermissionsResult(int code, String[] names, int[] results) {
            if (code != requestCode || callback == null) return;
            Activity activity = getActivity();
            List<String> granted = new ArrayList<>(alreadyGranted);
            List<String> denied = new ArrayList<>();
            for (int i = 0; i < names.length; i++) {
                (results.length > i && results[i] == PackageManager.PERMISSION_GRANTED ? granted : denied).add(names[i]);
            }
            OnPermissionCallback cb = callback;
            callback = null;
            if (activity != null) activity.getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            if (denied.isEmpty()) {
                cb.onGranted(granted, true);
            } else {
                report(activity, cb, granted, denied);
            }
        }
    }
}
