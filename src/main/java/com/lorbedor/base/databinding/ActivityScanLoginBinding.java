/*
 * Binds the login-confirmation screen: the included action bar becomes a nested ActionBarBinding,
 * and the confirm button, cancel button and prompt text are kept as typed fields. Callers either
 * inflate the layout or pass an inflated root to bind. bind resolves fl_action_bar, bt_cancel,
 * bt_confirm and text_tv in that order and throws on the first missing one, naming its resource.
 * When all four are found, it returns a binding whose root is the layout's LinearLayout.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

/**
 * Binds activity_scan_login: the prompt to confirm a login on another device, with confirm and cancel.
 */
public final class ActivityScanLoginBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included action bar, not its raw view.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView btCancel;

  @NonNull
  public final TextView btConfirm;

  @NonNull
  public final TextView textTv;

  /**
   * Private, so it is reached only from bind once all four parts have been found.
   */
  private ActivityScanLoginBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull TextView btCancel, @NonNull TextView btConfirm, @NonNull TextView textTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.btCancel = btCancel;
    this.btConfirm = btConfirm;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated unattached and added by hand when attachToParent is true, so bind
    // always receives the layout's root.
    View root = inflater.inflate(R.layout.activity_scan_login, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanLoginBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included bar's root is found as a plain View and converted by ActionBarBinding.bind
      // before the buttons are searched for.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.bt_cancel;
      TextView btCancel = ViewBindings.findChildViewById(rootView, id);
      if (btCancel == null) {
        break missingId;
      }

      id = R.id.bt_confirm;
      TextView btConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btConfirm == null) {
        break missingId;
      }

      id = R.id.text_tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      return new ActivityScanLoginBinding((LinearLayout) rootView, binding_flActionBar, btCancel, btConfirm, textTv);
    }
    // Reached only through a break, with id holding the first view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
