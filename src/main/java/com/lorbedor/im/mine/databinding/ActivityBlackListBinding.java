/*
 * Holds typed references to the activity_black_list layout: a RecyclerView for the list and the
 * shared action bar as a nested ActionBarBinding, under a ConstraintLayout root. inflate creates
 * the layout and passes its root to bind, which looks up both children by id and throws a
 * NullPointerException naming the first missing one.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.im.mine.R;

public final class ActivityBlackListBinding implements ViewBinding {
    @NonNull
    public final RecyclerView blacklistRv;
    @NonNull
    public final ActionBarBinding flActionBar;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityBlackListBinding(@NonNull ConstraintLayout rootView, @NonNull RecyclerView blacklistRv, @NonNull ActionBarBinding flActionBar) {
        this.rootView = rootView;
        this.blacklistRv = blacklistRv;
        this.flActionBar = flActionBar;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBlackListBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so the layout's own root is returned and given to
        // bind; parent still supplies layout params, and addView below attaches it when asked,
        // which needs a non-null parent.
        View root = inflater.inflate(R.layout.activity_black_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityBlackListBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // id is set before each lookup so a break leaves it on the missing view; with no
        // blacklist_rv the message names blacklist_rv even if the action bar is also absent.
        missingId: {
            id = R.id.blacklist_rv;
            RecyclerView blacklistRv = ViewBindings.findChildViewById(rootView, id);
            if (blacklistRv == null) {
                break missingId;
            }

            id = R.id.fl_action_bar;
            View flActionBar = ViewBindings.findChildViewById(rootView, id);
            if (flActionBar == null) {
                break missingId;
            }
            // The action bar child is wrapped in its own binding, giving callers access to its
            // inner views through flActionBar.
            ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

            return new ActivityBlackListBinding((ConstraintLayout) rootView, blacklistRv,
                    binding_flActionBar);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
