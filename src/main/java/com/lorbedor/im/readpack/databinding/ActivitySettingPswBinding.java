/*
 * Maps the activity_setting_psw layout onto typed fields for a password entry screen. inflate
 * builds the tree and passes it to bind, which finds six children in order, wraps the action bar
 * include, and throws on the first missing id. payEditView and keyboardView use the project's own
 * PayEditText and Keyboard types, so each of those lookups only succeeds if the layout declares
 * those exact classes for these ids. The binding adds no listeners; it only holds the references.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.redpack.view.Keyboard;
import com.lorbedor.redpack.view.PayEditText;

/**
 * Binding for activity_setting_psw: title and tip, the six-digit password boxes, the forgot link and the number keyboard.
 */
public final class ActivitySettingPswBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final PayEditText payEditView;

  @NonNull
  public final TextView tvForgetPsw;

  @NonNull
  public final Keyboard keyboardView;

  private ActivitySettingPswBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull TextView tvTitle, @NonNull TextView tvTips, @NonNull PayEditText payEditView, @NonNull TextView tvForgetPsw, @NonNull Keyboard keyboardView) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.tvTitle = tvTitle;
    this.tvTips = tvTips;
    this.payEditView = payEditView;
    this.tvForgetPsw = tvForgetPsw;
    this.keyboardView = keyboardView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySettingPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySettingPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, if given, only supplies layout params; attaching happens below.
    View root = inflater.inflate(R.layout.activity_setting_psw, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySettingPswBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.pay_edit_view;
      // Assigning the result to PayEditText inserts a cast. A layout that declares another view
      // class under pay_edit_view therefore throws ClassCastException here rather than reporting a
      // missing id.
      PayEditText payEditView = ViewBindings.findChildViewById(rootView, id);
      if (payEditView == null) {
        break missingId;
      }

      id = R.id.tv_forget_psw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      id = R.id.keyboard_view;
      Keyboard keyboardView = ViewBindings.findChildViewById(rootView, id);
      if (keyboardView == null) {
        break missingId;
      }

      // Reached only when all six lookups found a view; the root must be a LinearLayout for this
      // cast.
      return new ActivitySettingPswBinding((LinearLayout) rootView, binding_flActionBar, tvTitle, tvTips, payEditView, tvForgetPsw, keyboardView);
    }
    // id names the failed lookup; for example, it is keyboard_view if the keyboard was removed
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
