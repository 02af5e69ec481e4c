/*
 * View binding for activity_net_check. inflate inflates the layout, attaches it to the parent only
 * when asked, and calls bind. bind finds the included action bar and wraps it in its own
 * ActionBarBinding, then finds the remaining views in a fixed order. The first missing id is
 * reported through one NullPointerException, so a layout change that drops or renames an id fails
 * here, on the first bind.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

/**
 * Binds activity_net_check: state icon and text, the enterprise line, the list of check steps and the start button.
 */
public final class ActivityNetCheckBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included action bar, not its raw view.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TextView tvCheckState;

  @NonNull
  public final TextView tvEnterprise;

  @NonNull
  public final TextView tvStartCheckNet;

  /**
   * Every argument is a view already found by bind, so none of the public fields is ever null.
   */
  private ActivityNetCheckBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull ImageView iv, @NonNull RecyclerView recyclerView, @NonNull TextView tvCheckState, @NonNull TextView tvEnterprise, @NonNull TextView tvStartCheckNet) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.iv = iv;
    this.recyclerView = recyclerView;
    this.tvCheckState = tvCheckState;
    this.tvEnterprise = tvEnterprise;
    this.tvStartCheckNet = tvStartCheckNet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNetCheckBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNetCheckBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached and added afterwards. A true attachToParent with a null
    // parent fails at addView.
    View root = inflater.inflate(R.layout.activity_net_check, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNetCheckBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      // The bar is found as a plain View because its children are checked by
      // ActionBarBinding.bind, not here.
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // If the bar is present but one of its own children is missing, the exception comes from
      // ActionBarBinding.bind and names that child.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      // Each lookup sets id first, so that a break reports this view's id.
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      id = R.id.recycler_view;
      RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
      if (recyclerView == null) {
        break missingId;
      }

      id = R.id.tv_check_state;
      TextView tvCheckState = ViewBindings.findChildViewById(rootView, id);
      if (tvCheckState == null) {
        break missingId;
      }

      id = R.id.tv_enterprise;
      TextView tvEnterprise = ViewBindings.findChildViewById(rootView, id);
      if (tvEnterprise == null) {
        break missingId;
      }

      id = R.id.tv_start_check_net;
      TextView tvStartCheckNet = ViewBindings.findChildViewById(rootView, id);
      if (tvStartCheckNet == null) {
        break missingId;
      }

      // The root must be a LinearLayout; a layout with another root type throws a
      // ClassCastException here rather than a NullPointerException.
      return new ActivityNetCheckBinding((LinearLayout) rootView, binding_flActionBar, iv, recyclerView, tvCheckState, tvEnterprise, tvStartCheckNet);
    }
    // Reached only through a break, with id still holding the id of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
