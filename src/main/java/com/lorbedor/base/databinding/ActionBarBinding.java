/*
 * View binding for the action_bar layout. inflate inflates the layout without attaching it, adds
 * it to the parent only when asked, then calls bind. bind looks up each required child by id and,
 * through the labelled block, throws one NullPointerException naming the first id it cannot find.
 * The root FrameLayout serves as both getRoot and flRoot.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

/**
 * Binds action_bar, the title bar that screens include as fl_action_bar: back arrow, centred
 * title, right text button and right icon.
 */
public final class ActionBarBinding implements ViewBinding {
  /**
   * This is the same object as flRoot; both come from the bound root view.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout flRoot;

  @NonNull
  public final ImageView ivLeftBack;

  @NonNull
  public final ImageView ivRightIcon;

  @NonNull
  public final TextView tvCenterTitle;

  @NonNull
  public final TextView tvRightSubTitle;

  private ActionBarBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout flRoot,
      @NonNull ImageView ivLeftBack, @NonNull ImageView ivRightIcon,
      @NonNull TextView tvCenterTitle, @NonNull TextView tvRightSubTitle) {
    this.rootView = rootView;
    this.flRoot = flRoot;
    this.ivLeftBack = ivLeftBack;
    this.ivRightIcon = ivRightIcon;
    this.tvCenterTitle = tvCenterTitle;
    this.tvRightSubTitle = tvRightSubTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActionBarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards. attachToParent set to true with a
    // null parent therefore fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.action_bar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActionBarBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each failed lookup leaves the block with id holding that view's id, so the single error path
    // below can name it. A successful run returns from inside the block.
    missingId: {
      // The root itself is the bar; an including layout may give it another id.
      FrameLayout flRoot = (FrameLayout) rootView;

      id = R.id.iv_left_back;
      // findChildViewById searches under the root, not the root itself, which is why the bar's own
      // view is taken from the cast above instead of being looked up.
      ImageView ivLeftBack = ViewBindings.findChildViewById(rootView, id);
      if (ivLeftBack == null) {
        break missingId;
      }

      id = R.id.iv_right_icon;
      ImageView ivRightIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivRightIcon == null) {
        break missingId;
      }

      id = R.id.tv_center_title;
      TextView tvCenterTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvCenterTitle == null) {
        break missingId;
      }

      id = R.id.tv_right_sub_title;
      TextView tvRightSubTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvRightSubTitle == null) {
        break missingId;
      }

      return new ActionBarBinding((FrameLayout) rootView, flRoot, ivLeftBack, ivRightIcon,
          tvCenterTitle, tvRightSubTitle);
    }
    // getResourceName gives the full package:type/name of the missing id, and that name is put
    // into the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
