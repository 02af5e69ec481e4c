/*
 * Ties the forward detail screen to its three views: inflate creates the layout and passes its
 * root to bind, which finds the action bar, the message list and the empty note in that order. The
 * first view not found ends the lookups and the method throws with its resource name, so a
 * returned binding never holds a null view.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.im.chat.R;

/**
 * Binds activity_forward_detail: the action bar, the list of forwarded messages and the note shown
 * when the forwarded record cannot be read.
 */
public final class ActivityForwardDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included action bar in its own binding instead of holding its root view.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final RecyclerView rvForwardDetail;

  @NonNull
  public final TextView tvEmpty;

  private ActivityForwardDetailBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarBinding flActionBar, @NonNull RecyclerView rvForwardDetail,
      @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.rvForwardDetail = rvForwardDetail;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForwardDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so layout attributes on the root that need a parent are not applied
    // here.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForwardDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_forward_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForwardDetailBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores the id before its lookup; a failed lookup breaks out with that id still set
    // and skips the return below.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.rv_forward_detail;
      RecyclerView rvForwardDetail = ViewBindings.findChildViewById(rootView, id);
      if (rvForwardDetail == null) {
        break missingId;
      }

      id = R.id.tv_empty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      return new ActivityForwardDetailBinding((LinearLayout) rootView, binding_flActionBar,
          rvForwardDetail, tvEmpty);
    }
    // getResourceName turns the int id into its readable name for the message; a missing list, for
    // example, gives a name ending in "id/rv_forward_detail".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
