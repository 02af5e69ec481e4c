/*
 * Gives the login screen typed access to its eight child views. inflate builds activity_login and
 * passes the root to bind. bind looks up each id in a fixed order and stops at the first one not
 * found. Only when all eight exist does it call the private constructor, so no field is ever null.
 * The root must be a LinearLayout, since bind casts it, and attaching to a parent happens after
 * inflation so the root itself is what bind receives.
 */
package com.lorbedor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.view.EditShowHideView;
import com.lorbedor.login.R;
import com.lorbedor.login.view.LoginEditWithClearView;

/**
 * Binds activity_login: the account field and, when registering, the password.
 */
public final class ActivityLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaEtPass;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final TextView btSwitchMode;

  @NonNull
  public final LoginEditWithClearView etAccount;

  @NonNull
  public final EditShowHideView etPass;

  @NonNull
  public final TextView tvServer;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvType;

  private ActivityLoginBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaEtPass, @NonNull TextView btNext, @NonNull TextView btSwitchMode, @NonNull LoginEditWithClearView etAccount, @NonNull EditShowHideView etPass, @NonNull TextView tvServer, @NonNull TextView tvTitle, @NonNull TextView tvType) {
    this.rootView = rootView;
    this.areaEtPass = areaEtPass;
    this.btNext = btNext;
    this.btSwitchMode = btSwitchMode;
    this.etAccount = etAccount;
    this.etPass = etPass;
    this.tvServer = tvServer;
    this.tvTitle = tvTitle;
    this.tvType = tvType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, and returns the detached root for the
    // caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater. Inflating straight into parent would return
    // the parent, and bind would then search from it instead of from the new root. Passing true
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; id keeps the first one missing for the message below.
    int id;
    missingId: {
      id = R.id.area_et_pass;
      LinearLayout areaEtPass = ViewBindings.findChildViewById(rootView, id);
      if (areaEtPass == null) {
        break missingId;
      }

      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_switch_mode;
      TextView btSwitchMode = ViewBindings.findChildViewById(rootView, id);
      if (btSwitchMode == null) {
        break missingId;
      }

      id = R.id.et_account;
      // etAccount and etPass are found as their own view classes. If the layout put these ids on
      // another view type, the assignment would throw a ClassCastException rather than the
      // missing-view message.
      LoginEditWithClearView etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_pass;
      EditShowHideView etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.tv_server;
      TextView tvServer = ViewBindings.findChildViewById(rootView, id);
      if (tvServer == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The cast needs the layout's top element to
      // be a LinearLayout.
      return new ActivityLoginBinding((LinearLayout) rootView, areaEtPass, btNext, btSwitchMode, etAccount, etPass, tvServer, tvTitle, tvType);
    }
    // Turns the last id tried into its full resource name, so the exception says which view the
    // layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
