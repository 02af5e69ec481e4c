/*
 * Holds typed references to the two views of the activity_avatar_preview layout, an ImageView
 * ivMore and a GifLargeImageView ivPreview, under a ConstraintLayout root. inflate creates the
 * layout and passes its root to bind, which finds both children by id and throws a
 * NullPointerException naming the first one that is missing.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.luck.picture.lib.widget.GifLargeImageView;
import com.lorbedor.im.mine.R;

public final class ActivityAvatarPreviewBinding implements ViewBinding {
    @NonNull
    public final ImageView ivMore;
    @NonNull
    public final GifLargeImageView ivPreview;
    @NonNull
    private final ConstraintLayout rootView;

    private ActivityAvatarPreviewBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivMore, @NonNull GifLargeImageView ivPreview) {
        this.rootView = rootView;
        this.ivMore = ivMore;
        this.ivPreview = ivPreview;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static ActivityAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityAvatarPreviewBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // parent only lends layout params here; the root is added by hand below so that the
        // inflated view, not the parent, reaches bind.
        View root = inflater.inflate(R.layout.activity_avatar_preview, parent, false);
        // With attachToParent true a non-null parent is required, as addView is called on it.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static ActivityAvatarPreviewBinding bind(@NonNull View rootView) {
        // The body of this method is generated in a way you would not otherwise write.
        // This is done to optimize the compiled bytecode for size and performance.
        int id;
        // Lookups go iv_more then iv_preview; id is set before each, so if both are absent the
        // message names iv_more.
        missingId: {
            id = R.id.iv_more;
            ImageView ivMore = ViewBindings.findChildViewById(rootView, id);
            if (ivMore == null) {
                break missingId;
            }

            id = R.id.iv_preview;
            GifLargeImageView ivPreview = ViewBindings.findChildViewById(rootView, id);
            if (ivPreview == null) {
                break missingId;
            }

            // The root is cast to ConstraintLayout, so a different top element in the layout fails
            // here.
            return new ActivityAvatarPreviewBinding((ConstraintLayout) rootView, ivMore, ivPreview);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
