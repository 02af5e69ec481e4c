/*
 * Binds a layout that is inflated straight into a caller-supplied parent, exposing a password
 * field and two icon views. Unlike the other bindings, inflate requires a parent, attaches into
 * it, and binds the parent itself. As a result getRoot() returns that parent, not a view created
 * by the layout. bind searches for the three views in order and throws with the name of the first
 * one missing.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

public final class EditShowHideBinding implements ViewBinding {
  /**
   * Typed as plain View because it is whatever view the caller passed to inflate or bind.
   */
  @NonNull
  private final View rootView;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final ImageView show;

  private EditShowHideBinding(@NonNull View rootView, @NonNull EditText etPassword,
      @NonNull ImageView ivClear, @NonNull ImageView show) {
    this.rootView = rootView;
    this.etPassword = etPassword;
    this.ivClear = ivClear;
    this.show = show;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static EditShowHideBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // Checked up front because the layout can only be inflated into an existing parent.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate with a non-null parent attaches the layout's views to it. Binding
    // the parent then searches everything it holds, including children that were there before this
    // call.
    inflater.inflate(R.layout.edit_show_hide, parent);
    return bind(parent);
  }

  @NonNull
  public static EditShowHideBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The lookups run in the order et_password, iv_clear, show; with both iv_clear and show
    // absent, the error names iv_clear.
    missingId: {
      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.show;
      ImageView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      // No cast is made on the root, so any View type is accepted here as long as the three
      // children are found.
      return new EditShowHideBinding(rootView, etPassword, ivClear, show);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
