/*
 * Maps the activity_pay_setting layout onto typed fields. Both inflate overloads build the view
 * tree and pass it to bind. bind finds each child by id in layout order, wraps the action bar
 * include in its own ActionBarBinding, and keeps the top LinearLayout as the root. Callers set
 * getRoot() as the content view and attach click handlers to the two text rows.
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
 * Binding for activity_pay_setting: change and forgot payment password rows.
 */
public final class ActivityPaySettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView tvChangePsw;

  @NonNull
  public final TextView tvForgetPsw;

  private ActivityPaySettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull TextView tvChangePsw, @NonNull TextView tvForgetPsw) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.tvChangePsw = tvChangePsw;
    this.tvForgetPsw = tvForgetPsw;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPaySettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPaySettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with attach set to false even when a parent is given, so the parent only supplies
    // layout params; attaching is a separate step below.
    View root = inflater.inflate(R.layout.activity_pay_setting, parent, false);
    if (attachToParent) {
      // A true flag needs a non-null parent; the one-argument overload always passes null with
      // false.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPaySettingBinding bind(@NonNull View rootView) {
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

      id = R.id.tv_change_psw;
      TextView tvChangePsw = ViewBindings.findChildViewById(rootView, id);
      if (tvChangePsw == null) {
        break missingId;
      }

      id = R.id.tv_forget_psw;
      TextView tvForgetPsw = ViewBindings.findChildViewById(rootView, id);
      if (tvForgetPsw == null) {
        break missingId;
      }

      return new ActivityPaySettingBinding((LinearLayout) rootView, binding_flActionBar, tvChangePsw, tvForgetPsw);
    }
    // id still holds the last id tried, so the message names the first view that was not found;
    // for example, a layout without tv_forget_psw reports that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
