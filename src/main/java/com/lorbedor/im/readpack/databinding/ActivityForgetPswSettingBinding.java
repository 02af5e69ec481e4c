/*
 * Holds typed references to the title bar and the three verification-choice rows of
 * activity_forget_psw_setting. inflate inflates without attaching, optionally adds the root to a
 * parent, and calls bind. bind finds the four children in order and either returns the binding or
 * throws, naming the first id it could not find.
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

/**
 * Binding for activity_forget_psw_setting: the ways to verify before resetting the payment password.
 */
public final class ActivityForgetPswSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * The three rows are separate TextViews. Each needs its own click handler from the screen, and
   * this binding attaches none.
   */
  @NonNull
  public final TextView tvVerifyAccount;

  @NonNull
  public final TextView tvVerifyEmail;

  @NonNull
  public final TextView tvVerifyPhone;

  /**
   * Private; bind creates instances only after all four lookups returned non-null views, so
   * callers can use every field without null checks.
   */
  private ActivityForgetPswSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull TextView tvVerifyAccount, @NonNull TextView tvVerifyEmail, @NonNull TextView tvVerifyPhone) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.tvVerifyAccount = tvVerifyAccount;
    this.tvVerifyEmail = tvVerifyEmail;
    this.tvVerifyPhone = tvVerifyPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityForgetPswSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityForgetPswSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent with attach set to false lets layout params be built from the root's
    // attributes while attaching stays under this method's control. A true flag with a null parent
    // throws in addView.
    View root = inflater.inflate(R.layout.activity_forget_psw_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityForgetPswSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // On the first null lookup the break jumps past the return, leaving id set to that view's id
    // for the exception below. Later lookups are never tried.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The title bar is bound as an ActionBarBinding, whose own bind searches only inside that
      // included subtree.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.tv_verify_account;
      TextView tvVerifyAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyAccount == null) {
        break missingId;
      }

      id = R.id.tv_verify_email;
      TextView tvVerifyEmail = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyEmail == null) {
        break missingId;
      }

      id = R.id.tv_verify_phone;
      TextView tvVerifyPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvVerifyPhone == null) {
        break missingId;
      }

      // The cast fails with a ClassCastException if the layout's root element is not a
      // LinearLayout.
      return new ActivityForgetPswSettingBinding((LinearLayout) rootView, binding_flActionBar, tvVerifyAccount, tvVerifyEmail, tvVerifyPhone);
    }
    // Only reached after a break. For example, if tv_verify_email is missing, id was last set to
    // R.id.tv_verify_email and the message names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
