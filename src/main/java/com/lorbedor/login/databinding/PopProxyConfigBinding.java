/*
 * Binds pop_proxy_config: a LinearLayout root with a title, cancel, confirm and test controls, and
 * four text inputs for path, port, username and password. Callers read and write those inputs
 * through the public fields once inflate or bind returns. bind finds all eight children before it
 * builds the binding, so every child field of a returned instance is non-null. If any ID is
 * absent, it throws NullPointerException naming that ID instead.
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
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.login.R;

public final class PopProxyConfigBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView btTest;

  @NonNull
  public final EditText etPassword;

  @NonNull
  public final EditText etPath;

  @NonNull
  public final EditText etPort;

  @NonNull
  public final EditText etUsername;

  @NonNull
  public final TextView tvTitle;

  private PopProxyConfigBinding(@NonNull LinearLayout rootView, @NonNull ImageView btCancel,
      @NonNull TextView btConfirm, @NonNull TextView btTest, @NonNull EditText etPassword,
      @NonNull EditText etPath, @NonNull EditText etPort, @NonNull EditText etUsername,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.btTest = btTest;
    this.etPassword = etPassword;
    this.etPath = etPath;
    this.etPort = etPort;
    this.etUsername = etUsername;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopProxyConfigBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached root: no parent supplies layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopProxyConfigBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is always inflated detached; attaching is a separate, explicit step so the same
    // path serves both values of attachToParent.
    View root = inflater.inflate(R.layout.pop_proxy_config, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopProxyConfigBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step sets id before its lookup, so the single throw after the block can name whichever
    // of the eight views was missing. For example, if et_port is absent the search stops there,
    // and et_username and tv_title are never looked up.
    missingId: {
      id = R.id.bt_cancel;
      ImageView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.bt_test;
      TextView btTest = ViewBindings.findChildViewById(rootView, id);
      if (btTest == null) {
        break missingId;
      }

      id = R.id.et_password;
      EditText etPassword = ViewBindings.findChildViewById(rootView, id);
      if (etPassword == null) {
        break missingId;
      }

      id = R.id.et_path;
      EditText etPath = ViewBindings.findChildViewById(rootView, id);
      if (etPath == null) {
        break missingId;
      }

      id = R.id.et_port;
      EditText etPort = ViewBindings.findChildViewById(rootView, id);
      if (etPort == null) {
        break missingId;
      }

      id = R.id.et_username;
      EditText etUsername = ViewBindings.findChildViewById(rootView, id);
      if (etUsername == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // The cast requires the layout root to be a LinearLayout, matching the declared type of
      // rootView and getRoot.
      return new PopProxyConfigBinding((LinearLayout) rootView, btCancel, btConfirm, btTest,
          etPassword, etPath, etPort, etUsername, tvTitle);
    }
    // Reached only through a break; getResourceName turns the stored integer into the readable ID
    // name used in the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
