/*
 * Inflates or wraps the screen for turning off the device security code, and keeps typed
 * references to its action bar, the two input rows and their inputs. Both inflate overloads build
 * the view tree and pass it to bind. bind looks up each required view by id in a fixed order and
 * stops at the first one missing, throwing an exception that names it. The included action bar
 * gets its own binding, so its inner views are reached through flActionBar.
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
 * Binding for activity_close_device_security_code: the device security code and login password inputs, each in its own row.
 */
public final class ActivityCloseDeviceSecurityCodeBinding implements ViewBinding {
  /**
   * Cast from the view given to bind, so that view must be this layout's LinearLayout root.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final LinearLayout llDeviceCode;

  @NonNull
  public final EditShowHideView edtCode;

  @NonNull
  public final LinearLayout llLoginCode;

  @NonNull
  public final EditShowHideView edtLoginCode;

  /**
   * Called only from bind, after every required view has been found.
   */
  private ActivityCloseDeviceSecurityCodeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout llDeviceCode, @NonNull EditShowHideView edtCode, @NonNull LinearLayout llLoginCode, @NonNull EditShowHideView edtLoginCode) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.llDeviceCode = llDeviceCode;
    this.edtCode = edtCode;
    this.llLoginCode = llLoginCode;
    this.edtLoginCode = edtLoginCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCloseDeviceSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    // Builds the view without a parent and without attaching it, as for an activity's content
    // view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCloseDeviceSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed with false so it only supplies layout parameters; attaching is done by
    // hand below. The parent must not be null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_close_device_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCloseDeviceSecurityCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      // Views are searched below the root. When one is missing, id still holds its resource id,
      // which the error below turns into a name.
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The action bar is an included layout, so its inner views are found through its own
      // binding.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.ll_device_code;
      LinearLayout llDeviceCode = ViewBindings.findChildViewById(rootView, id);
      if (llDeviceCode == null) {
        break missingId;
      }

      // edt_code is looked up after its row ll_device_code, so a layout missing both reports the
      // row's id.
      id = R.id.edt_code;
      EditShowHideView edtCode = ViewBindings.findChildViewById(rootView, id);
      if (edtCode == null) {
        break missingId;
      }

      id = R.id.ll_login_code;
      LinearLayout llLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (llLoginCode == null) {
        break missingId;
      }

      id = R.id.edt_login_code;
      EditShowHideView edtLoginCode = ViewBindings.findChildViewById(rootView, id);
      if (edtLoginCode == null) {
        break missingId;
      }

      // Reached only when all five views exist; each reference is final and never changes
      // afterwards.
      return new ActivityCloseDeviceSecurityCodeBinding((LinearLayout) rootView, binding_flActionBar, llDeviceCode, edtCode, llLoginCode, edtLoginCode);
    }
    // Reached only after a lookup broke out of the block; the failing id becomes its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
