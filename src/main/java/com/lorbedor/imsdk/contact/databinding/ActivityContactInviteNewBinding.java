/*
 * Binds the invite screen's layout to typed fields. inflate builds
 * R.layout.activity_contact_invite_new and passes the tree to bind, which finds rv and then
 * bt_confirm and throws at the first one absent. The layout's top view must be a LinearLayout for
 * the cast in bind to pass.
 */
package com.lorbedor.imsdk.contact.databinding;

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

import com.lorbedor.imsdk.contact.R;
/**
 * Holds typed references to the views of R.layout.activity_contact_invite_new: the list of friends and groups and the confirm button.
 */
public final class ActivityContactInviteNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView btConfirm;

  /**
   * Private: only bind creates instances, and only after both lookups succeeded.
   */
  private ActivityContactInviteNewBinding(@NonNull LinearLayout rootView, @NonNull RecyclerView rv, @NonNull TextView btConfirm) {
    this.rootView = rootView;
    this.rv = rv;
    this.btConfirm = btConfirm;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityContactInviteNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityContactInviteNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the root's XML layout params are resolved against it. Attaching
    // is done by hand below, so the root and not parent reaches bind.
    View root = inflater.inflate(R.layout.activity_contact_invite_new, parent, false);
    // A null parent here, with attachToParent true, makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityContactInviteNewBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout's top view is not a LinearLayout.
      return new ActivityContactInviteNewBinding((LinearLayout) rootView, rv, btConfirm);
    }
    // Reached only after a break, with id still holding the ID of the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
