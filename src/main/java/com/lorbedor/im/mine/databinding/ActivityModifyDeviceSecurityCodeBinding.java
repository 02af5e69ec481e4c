/*
 * Gives typed access to the views of activity_modify_device_security_code: three EditShowHideView
 * inputs, each paired with a TextView for its tip, plus the included action bar. inflate produces
 * the view tree and passes it to bind, which resolves every id in layout order and builds the
 * binding only when all seven are present. A missing view aborts with a NullPointerException
 * carrying its resource name, and a root that is not a LinearLayout fails the cast. Callers then
 * use getRoot as the screen's content view.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.mine.R;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.EditShowHideView;

/**
 * Binding for activity_modify_device_security_code: current, new and repeated code inputs, each with its error tip.
 */
public final class ActivityModifyDeviceSecurityCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * The three inputs and three tip labels pair only by name prefix; nothing in this class links
   * them beyond that.
   */
  @NonNull
  public final EditShowHideView edtOriginalCode;

  @NonNull
  public final TextView tvOriginalTips;

  @NonNull
  public final EditShowHideView edtNewCode;

  @NonNull
  public final TextView tvNewTips;

  @NonNull
  public final EditShowHideView edtAgainNewCode;

  @NonNull
  public final TextView tvAgainNewTips;

  private ActivityModifyDeviceSecurityCodeBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditShowHideView edtOriginalCode, @NonNull TextView tvOriginalTips, @NonNull EditShowHideView edtNewCode, @NonNull TextView tvNewTips, @NonNull EditShowHideView edtAgainNewCode, @NonNull TextView tvAgainNewTips) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.edtOriginalCode = edtOriginalCode;
    this.tvOriginalTips = tvOriginalTips;
    this.edtNewCode = edtNewCode;
    this.tvNewTips = tvNewTips;
    this.edtAgainNewCode = edtAgainNewCode;
    this.tvAgainNewTips = tvAgainNewTips;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyDeviceSecurityCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyDeviceSecurityCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated with attach false even when attachToParent is true; the manual addView afterwards
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_modify_device_security_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyDeviceSecurityCodeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // Each step stores the id it is about to look up, so the name reported after a break is the
      // first absent view; with edt_new_code missing, lookups stop there and tv_new_tips and later
      // are never searched.
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Binding the included action bar at this point means its own views are resolved before the
      // remaining inputs are looked up.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.edt_original_code;
      EditShowHideView edtOriginalCode = ViewBindings.findChildViewById(rootView, id);
      if (edtOriginalCode == null) {
        break missingId;
      }

      id = R.id.tv_original_tips;
      TextView tvOriginalTips = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginalTips == null) {
        break missingId;
      }

      id = R.id.edt_new_code;
      EditShowHideView edtNewCode = ViewBindings.findChildViewById(rootView, id);
      if (edtNewCode == null) {
        break missingId;
      }

      id = R.id.tv_new_tips;
      TextView tvNewTips = ViewBindings.findChildViewById(rootView, id);
      if (tvNewTips == null) {
        break missingId;
      }

      id = R.id.edt_again_new_code;
      EditShowHideView edtAgainNewCode = ViewBindings.findChildViewById(rootView, id);
      if (edtAgainNewCode == null) {
        break missingId;
      }

      id = R.id.tv_again_new_tips;
      TextView tvAgainNewTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAgainNewTips == null) {
        break missingId;
      }

      // The root is cast here, not checked earlier, so a non-LinearLayout root passes every lookup
      // and then fails with ClassCastException.
      return new ActivityModifyDeviceSecurityCodeBinding((LinearLayout) rootView, binding_flActionBar, edtOriginalCode, tvOriginalTips, edtNewCode, tvNewTips, edtAgainNewCode, tvAgainNewTips);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
