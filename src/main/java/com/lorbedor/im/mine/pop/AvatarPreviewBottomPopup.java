/*
 * Wires the three rows of pop_avatar_preview_bottom once the popup is created. Both action rows go
 * through report, which closes the menu and then gives the callback the action code and that row's
 * localized label.
 */
package com.lorbedor.im.mine.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorbedor.im.mine.R;
import com.lxj.xpopup.core.BottomPopupView;

import unnamed.ListPopupCallback;

/**
 * Bottom menu of the avatar preview: "change avatar" is reported as action 1 and "save image" as
 * action 2; cancel only closes the menu.
 */
public class AvatarPreviewBottomPopup extends BottomPopupView {

    public static final int ACTION_CHANGE = 1;
    public static final int ACTION_SAVE = 2;

    /**
     * May be null. report then skips the callback, so tapping an action row only closes the menu.
     */
    private final ListPopupCallback callback;

    public AvatarPreviewBottomPopup(@NonNull Context context, ListPopupCallback callback) {
        super(context);
        this.callback = callback;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_avatar_preview_bottom;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.tv_change_avatar).setOnClickListener(v -> report(ACTION_CHANGE, R.string.mine_change_avatar));
        findViewById(R.id.tv_save_image).setOnClickListener(v -> report(ACTION_SAVE, R.string.mine_save_image));
        findViewById(R.id.tv_cancel).setOnClickListener(v -> dismiss());
    }

    private void report(int action, int textRes) {
        // The popup is dismissed before the callback runs, so the callback can open the next
        // screen or dialog without this menu still showing. The label is read from resources at
        // click time.
        dismiss();
        if (callback != null) {
            callback.onAction(action, getContext().getString(textRes));
        }
    }
}
