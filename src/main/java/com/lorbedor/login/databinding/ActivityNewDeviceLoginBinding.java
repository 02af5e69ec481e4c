/*
 * Wraps the new-device login layout in typed fields: a next button, the code entry and the
 * included action bar. inflate builds the view tree and calls bind. bind finds the three children
 * by id in order and throws a NullPointerException naming the first one missing, so a returned
 * binding always has all of them.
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

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.EditShowHideView;
import com.lorbedor.login.R;

/**
 * Binds activity_new_device_login: the device security code asked of a device the account does not know.
 */
public final class ActivityNewDeviceLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final EditShowHideView edtCode;

  @NonNull
  public final ActionBarBinding flActionBar;

  private ActivityNewDeviceLoginBinding(@NonNull LinearLayout rootView, @NonNull TextView btNext, @NonNull EditShowHideView edtCode, @NonNull ActionBarBinding flActionBar) {
    this.rootView = rootView;
    this.btNext = btNext;
    this.edtCode = edtCode;
    this.flActionBar = flActionBar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewDeviceLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewDeviceLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches. When attachToParent is true the root is added afterwards, which
    // needs a non-null parent, and bind still receives the new root.
    View root = inflater.inflate(R.layout.activity_new_device_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewDeviceLoginBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; id keeps the first one missing for the message below.
    int id;
    missingId: {
      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.edt_code;
      EditShowHideView edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The action bar view is checked for null before its own binding is built, so a missing
      // fl_action_bar is reported here and never reaches ActionBarBinding.bind.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      // The root is cast to LinearLayout, so the layout's top element has to be one or this throws
      // a ClassCastException.
      return new ActivityNewDeviceLoginBinding((LinearLayout) rootView, btNext, edtCode, binding_flActionBar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
