/*
 * Wraps one inflated list-row layout and exposes its error list, state view and detail text as
 * final fields. Callers either inflate through the two inflate overloads, which both end in bind,
 * or call bind on a view they already have. bind looks up each child by id in a fixed order and
 * builds the instance only when all three are found. Otherwise it throws with the resource name of
 * the first missing id.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;
import com.lorbedor.base.view.NetCheckStateView;

public final class AdapterNetCheckItemDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final RecyclerView recyclerError;

  @NonNull
  public final NetCheckStateView stateView;

  @NonNull
  public final TextView tvDetail;

  /**
   * Private, so every instance comes from bind, which has already checked each argument is
   * non-null.
   */
  private AdapterNetCheckItemDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull RecyclerView recyclerError, @NonNull NetCheckStateView stateView,
      @NonNull TextView tvDetail) {
    this.rootView = rootView;
    this.recyclerError = recyclerError;
    this.stateView = stateView;
    this.tvDetail = tvDetail;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  /**
   * Gives a detached root: no parent is passed, so no layout params come from a parent and nothing
   * is attached.
   */
  @NonNull
  public static AdapterNetCheckItemDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNetCheckItemDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach false even when attachToParent is true, then attaches by hand, so that
    // bind always receives the layout's own root rather than the parent. Passing attachToParent
    // true with a null parent fails with a NullPointerException at addView.
    View root = inflater.inflate(R.layout.adapter_net_check_item_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNetCheckItemDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // Each lookup sets id before searching, so a break always carries the id that failed. For
    // example, if recycler_error is found but state_view is not, the message names state_view and
    // tv_detail is never searched.
    missingId: {
      id = R.id.recycler_error;
      RecyclerView recyclerError = ViewBindings.findChildViewById(rootView, id);
      if (recyclerError == null) {
        break missingId;
      }

      id = R.id.state_view;
      NetCheckStateView stateView = ViewBindings.findChildViewById(rootView, id);
      if (stateView == null) {
        break missingId;
      }

      id = R.id.tv_detail;
      TextView tvDetail = ViewBindings.findChildViewById(rootView, id);
      if (tvDetail == null) {
        break missingId;
      }

      // The cast needs the layout's root to be a ConstraintLayout; any other root type raises
      // ClassCastException here.
      return new AdapterNetCheckItemDetailBinding((ConstraintLayout) rootView, recyclerError,
          stateView, tvDetail);
    }
    // getResourceName turns the int id into a readable name for the message; the exception type is
    // NullPointerException even though the cause is a missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
