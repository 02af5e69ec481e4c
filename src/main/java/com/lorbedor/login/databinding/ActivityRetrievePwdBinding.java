/*
 * Wraps the password-reset layout in typed fields: the next and verify buttons, the new password
 * and code fields, the included action bar and the account text. inflate creates the views and
 * calls bind. bind looks each child up by id in turn and constructs the binding only when all six
 * are found. Otherwise it throws a NullPointerException that names the missing id. The root has to
 * be a LinearLayout because bind casts it.
 */
package com.lorbedor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.EditShowHideView;
import com.lorbedor.login.R;

/**
 * Binds activity_retrieve_pwd: a code sent to the account and the new password.
 */
public final class ActivityRetrievePwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final TextView btVerify;

  @NonNull
  public final EditShowHideView etPass;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView tvAccount;

  private ActivityRetrievePwdBinding(@NonNull LinearLayout rootView, @NonNull TextView btNext, @NonNull TextView btVerify, @NonNull EditShowHideView etPass, @NonNull EditText etVerify, @NonNull ActionBarBinding flActionBar, @NonNull TextView tvAccount) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.btVerify = btVerify;
    this.etPass = etPass;
    this.etVerify = etVerify;
    this.flActionBar = flActionBar;
    this.tvAccount = tvAccount;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRetrievePwdBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching: the root is returned detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRetrievePwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is told not to attach, so the call returns the new root, which bind needs.
    // Attaching happens through addView instead, and that needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_retrieve_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRetrievePwdBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; id keeps the first one missing for the message below.
    int id;
    missingId: {
      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_verify;
      TextView btVerify = ViewBindings.findChildViewById(rootView, id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.et_pass;
      // etPass is an EditShowHideView while etVerify is a plain EditText. Each lookup casts to its
      // declared type, so a type mismatch in the layout throws a ClassCastException.
      EditShowHideView etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Only built once fl_action_bar is known to exist.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.tv_account;
      TextView tvAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvAccount == null) {
        break missingId;
      }

      // All six lookups succeeded, so every argument passed here is non-null.
      return new ActivityRetrievePwdBinding((LinearLayout) rootView, btNext, btVerify, etPass, etVerify, binding_flActionBar, tvAccount);
    }
    // Only reached through a break. The resource name makes the message point at the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
