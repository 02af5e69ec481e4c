/*
 * Bottom sheet with one manage entry and a cancel entry. The manage entry first closes the sheet
 * and then calls the listener from the dismiss callback; cancel closes it without any call.
 */
package com.lorbedor.imsdk.contact.pop;

import android.content.Context;

import androidx.annotation.NonNull;

import com.lorbedor.imsdk.contact.R;
import com.lxj.xpopup.core.BottomPopupView;

/**
 * The menu of a long-pressed subset: one entry opening the subset manager, and cancel.
 */
public class SubsetManagerPop extends BottomPopupView {

    /**
     * Told that the user chose to manage the subsets.
     */
    public interface OnManageListener {
        void onManage();
    }

    private OnManageListener listener;

    public SubsetManagerPop(@NonNull Context context) {
        super(context);
    }

    /**
     * Returns this for chaining; with a null listener the manage entry only closes the sheet.
     */
    public SubsetManagerPop setOnManageListener(OnManageListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public int getImplLayoutId() {
        return R.layout.pop_subset_manager;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        findViewById(R.id.pop_subset_manage_tv).setOnClickListener(v -> dismissWith(() -> {
            if (listener != null) {
                listener.onManage();
            }
        }));
        findViewById(R.id.pop_subset_cancel_tv).setOnClickListener(v -> dismiss());
    }
}
