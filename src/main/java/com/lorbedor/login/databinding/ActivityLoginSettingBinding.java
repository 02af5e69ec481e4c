/*
 * Wraps the login settings layout in typed fields for its three switches. inflate builds the
 * layout, and bind checks that every switch exists before the constructor runs.
 */
package com.lorbedor.login.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.Switch;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.login.R;

/** Binding for the start settings screen (activity_login_setting): three switches. */
public final class ActivityLoginSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Switch swAutoLog;

  @NonNull
  public final Switch swSso;

  @NonNull
  public final Switch swVpn;

  private ActivityLoginSettingBinding(@NonNull LinearLayout rootView, @NonNull Switch swAutoLog,
      @NonNull Switch swSso, @NonNull Switch swVpn) {
    this.rootView = rootView;
    this.swAutoLog = swAutoLog;
    this.swSso = swSso;
    this.swVpn = swVpn;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityLoginSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflated with no parent, so the root is left unattached for the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityLoginSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_login_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityLoginSettingBinding bind(@NonNull View rootView) {
    // Each lookup runs only if the one before it succeeded, and id is updated before each lookup.
    // When a switch is missing, id therefore still holds that switch's id. For example, if sw_sso
    // is absent, the message names sw_sso and sw_vpn is never looked up.
    int id = R.id.sw_auto_log;
    Switch swAutoLog = ViewBindings.findChildViewById(rootView, id);
    if (swAutoLog != null) {
      id = R.id.sw_sso;
      Switch swSso = ViewBindings.findChildViewById(rootView, id);
      if (swSso != null) {
        id = R.id.sw_vpn;
        Switch swVpn = ViewBindings.findChildViewById(rootView, id);
        if (swVpn != null) {
          return new ActivityLoginSettingBinding((LinearLayout) rootView, swAutoLog, swSso, swVpn);
        }
      }
    }
    // Reached only after a failed lookup; the message carries the resource name of that id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
