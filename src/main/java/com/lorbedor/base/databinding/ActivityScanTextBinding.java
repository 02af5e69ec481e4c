/*
 * Binds the screen that shows a scanned code's text: the included action bar as a nested
 * ActionBarBinding, plus one TextView. bind finds fl_action_bar first and text_tv second, and
 * throws with the resource name of the first one that is absent. Both inflate overloads feed their
 * root into bind.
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
 * Binds activity_scan_text: the action bar and the text view that shows a scanned code's text.
 */
public final class ActivityScanTextBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Holds the nested binding of the included action bar, not its raw view.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView textTv;

  /**
   * Private, so only bind constructs the binding, after its null checks.
   */
  private ActivityScanTextBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarBinding flActionBar, @NonNull TextView textTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.textTv = textTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityScanTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityScanTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false keeps the returned view the layout root; the addView below then attaches it
    // when asked.
    View root = inflater.inflate(R.layout.activity_scan_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityScanTextBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // A break leaves id at the failing lookup, so if fl_action_bar is missing, text_tv is never
    // searched and the message names fl_action_bar.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The include's view is wrapped by ActionBarBinding.bind, so callers reach the bar's
      // children through flActionBar.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.text_tv;
      TextView textTv = ViewBindings.findChildViewById(rootView, id);
      if (textTv == null) {
        break missingId;
      }

      // Casts the root to LinearLayout; any other root type throws ClassCastException here.
      return new ActivityScanTextBinding((LinearLayout) rootView, binding_flActionBar, textTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
