/*
 * Wraps the nickname layout in typed fields: the included action bar, the nickname field and the
 * login button. inflate creates the views and hands the root to bind. bind finds each child by id
 * in order and builds the binding only when all three are present.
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
import com.lorbedor.login.R;

/**
 * Binds activity_nick_name: the nickname asked for when an account is registered.
 */
public final class ActivityNickNameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final EditText inputNickname;

  @NonNull
  public final TextView login;

  private ActivityNickNameBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditText inputNickname, @NonNull TextView login) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.inputNickname = inputNickname;
    this.login = login;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNickNameBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form, with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNickNameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated detached even when attachToParent is true, so the returned root is
    // the new layout. addView then needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_nick_name, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNickNameBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; id keeps the first one missing for the message below.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Built right after the null check, so a missing fl_action_bar is reported here before
      // ActionBarBinding.bind is ever called.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.input_nickname;
      EditText inputNickname = ViewBindings.findChildViewById(rootView, id);
      if (inputNickname == null) {
        break missingId;
      }

      id = R.id.login;
      TextView login = ViewBindings.findChildViewById(rootView, id);
      if (login == null) {
        break missingId;
      }

      // The view with id login is typed as a TextView. The root is cast to LinearLayout, which the
      // layout's top element must be.
      return new ActivityNickNameBinding((LinearLayout) rootView, binding_flActionBar, inputNickname, login);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
