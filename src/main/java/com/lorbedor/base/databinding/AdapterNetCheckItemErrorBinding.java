/*
 * Binds a layout whose root view is itself the single TextView, so no child lookup is needed and
 * only the root's type matters. The inflate overloads and bind follow the same path as the other
 * bindings: inflate detached, optionally attach, then bind.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbedor.base.R;

public final class AdapterNetCheckItemErrorBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView tvError;

  private AdapterNetCheckItemErrorBinding(@NonNull TextView rootView, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdapterNetCheckItemErrorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdapterNetCheckItemErrorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // With attachToParent true and a null parent, addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.adapter_net_check_item_error, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdapterNetCheckItemErrorBinding bind(@NonNull View rootView) {
    // Checked explicitly because there is no id lookup here to fail first.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // rootView and tvError end up as the same object; a root that is not a TextView throws
    // ClassCastException.
    TextView tvError = (TextView) rootView;

    return new AdapterNetCheckItemErrorBinding((TextView) rootView, tvError);
  }
}
