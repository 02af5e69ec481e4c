/*
 * Wraps activity_new_pwd so code reaches the included action bar and the two EditShowHideView
 * inputs for a new password and its repeat. inflate creates the tree and calls bind, which finds
 * fl_action_bar, binds it through ActionBarBinding, then finds new_pwd_edt and again_pwd_edt. The
 * first id not found is reported in a NullPointerException and no binding is returned; otherwise
 * getRoot gives the root cast to LinearLayout.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.mine.R;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.EditShowHideView;

/**
 * Binding for activity_new_pwd: the new password and its repeat.
 */
public final class ActivityNewPwdBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * Both inputs are EditShowHideView; comparing their contents is left to callers, since this
   * class only holds the references.
   */
  @NonNull
  public final EditShowHideView newPwdEdt;

  @NonNull
  public final EditShowHideView againPwdEdt;

  private ActivityNewPwdBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditShowHideView newPwdEdt, @NonNull EditShowHideView againPwdEdt) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.newPwdEdt = newPwdEdt;
    this.againPwdEdt = againPwdEdt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityNewPwdBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The third argument stays false so the view is not attached twice when addView runs below.
    View root = inflater.inflate(R.layout.activity_new_pwd, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityNewPwdBinding bind(@NonNull View rootView) {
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

      id = R.id.new_pwd_edt;
      EditShowHideView newPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (newPwdEdt == null) {
        break missingId;
      }

      // If new_pwd_edt was found but this one is absent, id now holds again_pwd_edt and the
      // message names it.
      id = R.id.again_pwd_edt;
      EditShowHideView againPwdEdt = ViewBindings.findChildViewById(rootView, id);
      if (againPwdEdt == null) {
        break missingId;
      }

      return new ActivityNewPwdBinding((LinearLayout) rootView, binding_flActionBar, newPwdEdt, againPwdEdt);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
