/*
 * Holds typed references to the call page's views so callers skip repeated lookups. inflate builds
 * the tree from activity_call_ex, attaches it to the parent afterwards only when asked, and hands
 * the root to bind. bind looks up each required child by id in a fixed order and builds the holder
 * only when all nine are found. The first id with no view stops the search, and its resource name
 * goes into a NullPointerException, so a layout lacking any of these ids fails at bind time rather
 * than at first use.
 */
package com.lorbedor.call.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.call.R;

/**
 * Binding for activity_call_ex, the call page.
 */
public final class ActivityCallExBinding implements ViewBinding {
    /**
     * The root passed to bind, cast to FrameLayout and returned by getRoot, so the layout's top
     * element must be a FrameLayout or the cast in bind throws.
     */
    @NonNull
    private final FrameLayout rootView;
    @NonNull
    public final LinearLayout llVideo;
    @NonNull
    public final TextView tvMinimize;
    @NonNull
    public final ImageView ivHead;
    @NonNull
    public final TextView tvName;
    @NonNull
    public final TextView tvStatus;
    @NonNull
    public final TextView tvMembers;
    @NonNull
    public final TextView tvMute;
    @NonNull
    public final TextView tvHangup;
    @NonNull
    public final TextView tvAnswer;

    /**
     * Private: instances come only from bind, which has already checked that every argument is
     * non-null.
     */
    private ActivityCallExBinding(@NonNull FrameLayout rootView, @NonNull LinearLayout llVideo, @NonNull TextView tvMinimize, @NonNull ImageView ivHead, @NonNull TextView tvName, @NonNull TextView tvStatus, @NonNull TextView tvMembers, @NonNull TextView tvMute, @NonNull TextView tvHangup, @NonNull TextView tvAnswer) {
        this.rootView = rootView;
        this.llVideo = llVideo;
        this.tvMinimize = tvMinimize;
        this.ivHead = ivHead;
        this.tvName = tvName;
        this.tvStatus = tvStatus;
        this.tvMembers = tvMembers;
        this.tvMute = tvMute;
        this.tvHangup = tvHangup;
        this.tvAnswer = tvAnswer;
    }

    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityCallExBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityCallExBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false so layout params come from the parent without adding
        // to it; the explicit addView below does the attaching, and bind sees the same tree either
        // way.
        View root = inflater.inflate(R.layout.activity_call_ex, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityCallExBinding bind(@NonNull View rootView) {
        // id always holds the id being looked up, so after a break it names exactly the missing
        // view; e.g. if tv_status is absent the search stops there and tv_members onward are never
        // queried.
        int id;
        // The labeled block lets every failed lookup jump past the constructor call to the single
        // exception path below.
        missingId: {
            id = R.id.ll_video;
            LinearLayout llVideo = ViewBindings.findChildViewById(rootView, id);
            if (llVideo == null) {
                break missingId;
            }
            id = R.id.tv_minimize;
            TextView tvMinimize = ViewBindings.findChildViewById(rootView, id);
            if (tvMinimize == null) {
                break missingId;
            }
            id = R.id.iv_head;
            ImageView ivHead = ViewBindings.findChildViewById(rootView, id);
            if (ivHead == null) {
                break missingId;
            }
            id = R.id.tv_name;
            TextView tvName = ViewBindings.findChildViewById(rootView, id);
            if (tvName == null) {
                break missingId;
            }
            id = R.id.tv_status;
            TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
            if (tvStatus == null) {
                break missingId;
            }
            id = R.id.tv_members;
            TextView tvMembers = ViewBindings.findChildViewById(rootView, id);
            if (tvMembers == null) {
                break missingId;
            }
            id = R.id.tv_mute;
            TextView tvMute = ViewBindings.findChildViewById(rootView, id);
            if (tvMute == null) {
                break missingId;
            }
            id = R.id.tv_hangup;
            TextView tvHangup = ViewBindings.findChildViewById(rootView, id);
            if (tvHangup == null) {
                break missingId;
            }
            id = R.id.tv_answer;
            TextView tvAnswer = ViewBindings.findChildViewById(rootView, id);
            if (tvAnswer == null) {
                break missingId;
            }

            return new ActivityCallExBinding((FrameLayout) rootView, llVideo, tvMinimize, ivHead, tvName, tvStatus, tvMembers, tvMute, tvHangup, tvAnswer);
        }
        // Turns the numeric id into its resource name for a readable message; reached only through
        // a break.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
