/*
 * Gives typed references to the views of the change-avatar screen's layout. inflate builds the
 * view tree and hands it to bind. bind looks up each required child by id and passes them to the
 * constructor together with the root. All lookups run inside one labeled block, so a missing view
 * jumps out and throws with that view's resource name. The action bar child is wrapped in its own
 * ActionBarBinding rather than kept as a bare View.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.custom.LoadingView;
import com.lorbedor.im.chat.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ActivityChangeAvatarBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView changeAvatar;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final CircleImageView groupInfoAvatar;

  @NonNull
  public final CircleImageView groupInfoAvatarLoading;

  @NonNull
  public final LoadingView progress;

  private ActivityChangeAvatarBinding(@NonNull ConstraintLayout rootView,
      @NonNull AppCompatTextView changeAvatar, @NonNull ActionBarBinding flActionBar,
      @NonNull CircleImageView groupInfoAvatar, @NonNull CircleImageView groupInfoAvatarLoading,
      @NonNull LoadingView progress) {
    this.rootView = rootView;
    this.changeAvatar = changeAvatar;
    this.flActionBar = flActionBar;
    this.groupInfoAvatar = groupInfoAvatar;
    this.groupInfoAvatarLoading = groupInfoAvatarLoading;
    this.progress = progress;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChangeAvatarBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout params from a container are not applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChangeAvatarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The tree is inflated without attaching so that bind receives the layout's own root. When
    // attachToParent is true, parent must be non-null, because the root is added to it afterwards.
    View root = inflater.inflate(R.layout.activity_change_avatar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChangeAvatarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step records its id before the lookup. A break leaves id holding the view that was not
    // found, and that id is what gets reported below.
    missingId: {
      id = R.id.change_avatar;
      AppCompatTextView changeAvatar = ViewBindings.findChildViewById(rootView, id);
      if (changeAvatar == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The action bar is an included layout, so its root is bound as a nested binding that
      // exposes its own child views.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.group_info_avatar;
      CircleImageView groupInfoAvatar = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAvatar == null) {
        break missingId;
      }

      id = R.id.group_info_avatar_loading;
      CircleImageView groupInfoAvatarLoading = ViewBindings.findChildViewById(rootView, id);
      if (groupInfoAvatarLoading == null) {
        break missingId;
      }

      id = R.id.progress;
      LoadingView progress = ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      // The cast assumes the layout's root element is a ConstraintLayout. Any other root type
      // fails here with a ClassCastException.
      return new ActivityChangeAvatarBinding((ConstraintLayout) rootView, changeAvatar,
          binding_flActionBar, groupInfoAvatar, groupInfoAvatarLoading, progress);
    }
    // Turns the last recorded id into its resource name so the exception names the exact view that
    // is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
