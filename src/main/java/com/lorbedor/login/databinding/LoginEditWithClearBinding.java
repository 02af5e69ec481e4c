/*
 * Binds the login_edit_with_clear layout into a parent the caller supplies and exposes its five
 * child views as fields. Unlike the other bindings here, inflate always adds the layout's contents
 * straight into parent and then binds parent itself. So getRoot returns that parent, not a view
 * created by inflation. bind looks up each child by ID and fails on the first one missing.
 */
package com.lorbedor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.login.R;

public final class LoginEditWithClearBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final LinearLayout codeLl;

  @NonNull
  public final ImageView down;

  @NonNull
  public final EditText etEdit;

  @NonNull
  public final ImageView ivClear;

  @NonNull
  public final TextView loginType;

  private LoginEditWithClearBinding(@NonNull View rootView, @NonNull LinearLayout codeLl,
      @NonNull ImageView down, @NonNull EditText etEdit, @NonNull ImageView ivClear,
      @NonNull TextView loginType) {
    this.rootView = rootView;
    this.codeLl = codeLl;
    this.down = down;
    this.etEdit = etEdit;
    this.ivClear = ivClear;
    this.loginType = loginType;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LoginEditWithClearBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches to parent, so the layout's children end up directly under
    // parent, which is why the next line binds parent.
    inflater.inflate(R.layout.login_edit_with_clear, parent);
    return bind(parent);
  }

  @NonNull
  public static LoginEditWithClearBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Labeled block: each step stores its ID in id before searching, so a failed lookup breaks out
    // with id naming the exact missing view. If every lookup succeeds, the method returns from
    // inside the block and never reaches the throw.
    missingId: {
      id = R.id.code_ll;
      LinearLayout codeLl = ViewBindings.findChildViewById(rootView, id);
      if (codeLl == null) {
        break missingId;
      }

      id = R.id.down;
      ImageView down = ViewBindings.findChildViewById(rootView, id);
      if (down == null) {
        break missingId;
      }

      id = R.id.et_edit;
      EditText etEdit = ViewBindings.findChildViewById(rootView, id);
      if (etEdit == null) {
        break missingId;
      }

      id = R.id.iv_clear;
      ImageView ivClear = ViewBindings.findChildViewById(rootView, id);
      if (ivClear == null) {
        break missingId;
      }

      id = R.id.login_type;
      TextView loginType = ViewBindings.findChildViewById(rootView, id);
      if (loginType == null) {
        break missingId;
      }

      return new LoginEditWithClearBinding(rootView, codeLl, down, etEdit, ivClear, loginType);
    }
    // Turns the integer ID into its resource name for the message, so a missing iv_clear is
    // reported by a name ending in id/iv_clear rather than by a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
