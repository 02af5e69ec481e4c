/*
 * Manages one floating window at a time. checkFloatPermission gates on the overlay permission.
 * showFloat saves the page with QuickWebManager and calls showBubble, which builds an icon with a
 * hidden link list and adds it to the WindowManager; hideFloatPop removes it. bubble, listView and
 * windowManager are shared state, and a non-null bubble means the window is shown. All calls touch
 * views, so they belong on the main thread.
 */
package com.lorbedor.base.quickweb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Build;
import android.provider.Settings;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.ActivityUtils;
import com.lorbedor.base.R;
import com.lorbedor.base.adapter.PopQuickWebFloatListRvAdapter;
import com.lorbedor.base.view.custom.CustomRightBluePopup;
import com.lorbedor.base.view.web.MyWebView;
import com.lorbedor.base.view.web.WebViewActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import unnamed.XPopupBuilder;

/**
 * The quick links' floating entry: a bubble over other apps (it needs the "display over other
 * apps" permission) that, tapped, unfolds the saved quick links; tapping one reopens its page,
 * with the WebView kept by QuickWebManager. A page sent to the float from its screen is saved
 * and keeps its WebView, and that screen closes. Used as the single INSTANCE, as the callers name
 * it.
 */
public final class QuickWebFloatPopHelper {

    /**
     * Created with the class; the private constructor keeps it the only instance.
     */
    public static final QuickWebFloatPopHelper INSTANCE = new QuickWebFloatPopHelper();

    /**
     * Root of the floating window while it is shown and null otherwise.
     */
    private View bubble;
    private RecyclerView listView;
    /**
     * Kept from showBubble so hideFloatPop can remove the view; hiding doesn't clear it.
     */
    private WindowManager windowManager;

    private QuickWebFloatPopHelper() {
    }

    /**
     * Runs onGranted when the app may show the float; otherwise asks the user to allow it in the
     * system settings (onDenied, when given, runs if they decline).
     */
    public void checkFloatPermission(Activity activity, Function0<Unit> onGranted, Function0<Unit> onDenied) {
        if (canDrawOverlays(activity)) {
            if (onGranted != null) {
                onGranted.invoke();
            }
            return;
        }
        CustomRightBluePopup popup = new CustomRightBluePopup(activity, activity.getString(R.string.float_ingore),
                activity.getString(R.string.float_open), activity.getString(R.string.tip),
                activity.getString(R.string.float_permission_tip));
        // Confirm only opens this package's overlay settings page; nothing here waits for the user
        // to return.
        popup.setOnConfirmClickListener(() -> {
            Intent intent = new Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION,
                    Uri.parse("package:" + activity.getPackageName()));
            activity.startActivity(intent);
        });
        popup.setOnCancelClickListener(() -> {
            if (onDenied != null) {
                onDenied.invoke();
            }
        });
        new XPopupBuilder.Builder(activity).asCustom(popup).show();
    }

    private static boolean canDrawOverlays(Context context) {
        // Before API 23 the permission is granted at install, so the check always passes there.
        return Build.VERSION.SDK_INT < Build.VERSION_CODES.M || Settings.canDrawOverlays(context);
    }

    /**
     * Shows the bubble. With an entity, the page is saved as a quick link keeping webView, and
     * (unless fromInit, the app's start restoring the saved links) the screen it came from closes.
     */
    public void showFloat(Activity activity, QuickWebEntity entity, MyWebView webView, boolean fromInit) {
        // The entity is saved before showBubble, so a newly built list already contains it.
        if (entity != null) {
            QuickWebManager.getInstance().addQuickWeb2CacheList(entity);
            if (webView != null) {
                QuickWebManager.getInstance().bindWebView2QuickWeb(entity, webView);
            }
        }
        if (activity != null) {
            // The application context gives the window a lifetime separate from the activity,
            // which may be finished on the next line.
            showBubble(activity.getApplicationContext());
            if (!fromInit && entity != null) {
                activity.finish();
            }
        }
        // If the bubble already existed, showBubble returned early, so the list is refreshed here
        // with the current saved links.
        if (listView != null && listView.getAdapter() instanceof PopQuickWebFloatListRvAdapter) {
            ((PopQuickWebFloatListRvAdapter) listView.getAdapter()).setList(QuickWebManager.getInstance().getCacheQuickWebList());
        }
    }

    /** Removes the bubble (and its list). */
    public void hideFloatPop(boolean clear) {
        // removeView throws when the view is no longer attached; the exception is swallowed and
        // the fields are cleared anyway, so the next show builds a new window.
        if (bubble != null && windowManager != null) {
            try {
                windowManager.removeView(bubble);
            } catch (Exception ignored) {
                // Already detached.
            }
        }
        bubble = null;
        listView = null;
    }

    @SuppressLint("ClickableViewAccessibility")
    private void showBubble(Context context) {
        // Never two windows: an existing bubble or a missing permission ends the call quietly.
        if (bubble != null || !canDrawOverlays(context)) {
            return;
        }
        windowManager = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        ImageView icon = new ImageView(context);
        icon.setImageResource(R.drawable.ic_pop_quick);
        // 48 dp in pixels, e.g. 96 px at density 2.0; it sizes the icon and sets both the drag
        // threshold and the start offset.
        int size = (int) (48 * context.getResources().getDisplayMetrics().density);
        root.addView(icon, new LinearLayout.LayoutParams(size, size));

        RecyclerView list = new RecyclerView(context);
        list.setLayoutManager(new LinearLayoutManager(context));
        PopQuickWebFloatListRvAdapter adapter = new PopQuickWebFloatListRvAdapter();
        adapter.setList(QuickWebManager.getInstance().getCacheQuickWebList());
        adapter.setOnItemClickListener((a, view, position) -> {
            list.setVisibility(View.GONE);
            QuickWebEntity item = adapter.getItem(position);
            // The page opens from the topmost activity, since the bubble only holds the
            // application context; with no activity on top, nothing opens.
            Activity top = ActivityUtils.getTopActivity();
            if (item != null && top != null) {
                WebViewActivity.start(top, item);
            }
        });
        list.setAdapter(adapter);
        list.setVisibility(View.GONE);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT));
        icon.setOnClickListener(v -> list.setVisibility(list.getVisibility() == View.VISIBLE ? View.GONE : View.VISIBLE));

        // Apps must use TYPE_APPLICATION_OVERLAY from API 26 and TYPE_PHONE before that.
        // FLAG_NOT_FOCUSABLE leaves key input and Back to the app underneath.
        WindowManager.LayoutParams params = new WindowManager.LayoutParams(
                WindowManager.LayoutParams.WRAP_CONTENT, WindowManager.LayoutParams.WRAP_CONTENT,
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.O
                        ? WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY
                        : WindowManager.LayoutParams.TYPE_PHONE,
                WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE, PixelFormat.TRANSLUCENT);
        params.gravity = Gravity.TOP | Gravity.END;
        // With the top-right gravity, y counts down from the top edge; three icon sizes is 288 px
        // at density 2.0.
        params.y = size * 3;
        // The bubble can be dragged up and down the screen's edge.
        icon.setOnTouchListener(new View.OnTouchListener() {
            private float startY;
            private int startParamY;
            private boolean moved;

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch (event.getActionMasked()) {
                    case MotionEvent.ACTION_DOWN:
                        startY = event.getRawY();
                        startParamY = params.y;
                        moved = false;
                        // Not consumed, so the icon's own handling sees the press and can still
                        // turn it into a click.
                        return false;
                    case MotionEvent.ACTION_MOVE:
                        int dy = (int) (event.getRawY() - startY);
                        // A quarter of the icon, 24 px at density 2.0, separates a drag from a
                        // shaky tap.
                        if (Math.abs(dy) > size / 4) {
                            moved = true;
                        }
                        params.y = Math.max(0, startParamY + dy);
                        windowManager.updateViewLayout(root, params);
                        // Once moved is set, the rest of the gesture, including the release, is
                        // consumed, so a drag doesn't also toggle the list.
                        return moved;
                    default:
                        return moved;
                }
            }
        });
        windowManager.addView(root, params);
        // Set only after addView, so a non-null bubble always means the window was added.
        bubble = root;
        listView = list;
    }
}
