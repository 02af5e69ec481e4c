/*
 * Linear layout manager that lets one kind of failing layout pass through without a crash. An
 * IndexOutOfBoundsException from the base layout is logged as a warning and dropped, while any
 * other exception still propagates. Predictive item animations are reported as unsupported.
 */
package com.lorbedor.im.chat.view;

import android.content.Context;
import android.util.Log;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Layout manager of the chat-like lists, whose data is swapped from background threads and then
 * dispatched with DiffUtil: a layout pass that meets the short window where adapter and data
 * disagree ("Inconsistency detected") is logged and skipped instead of crashing, and predictive
 * animations are off so no pass relies on the old positions.
 */
public class CustomLinearLayoutManager extends LinearLayoutManager {

    private static final String TAG = "CustomLinearLayoutManager";

    public CustomLinearLayoutManager(Context context) {
        super(context);
    }

    public CustomLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // The exception is not rethrown, so that pass simply ends early and this class makes
            // no retry.
            super.onLayoutChildren(recycler, state);
        } catch (IndexOutOfBoundsException e) {
            Log.w(TAG, "layout skipped while the list was changing", e);
        }
    }

    @Override
    public boolean supportsPredictiveItemAnimations() {
        // With false, RecyclerView runs no pre-layout pass for animations, so layout is computed
        // only against the current adapter state.
        return false;
    }
}
