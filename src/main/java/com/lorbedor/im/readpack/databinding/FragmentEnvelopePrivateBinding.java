/*
 * Declares the data-binding type for fragment_envelope_private with no view fields and no
 * variables, so it mainly gives the layout a typed root. Every inflate and bind overload ends in
 * the data binding runtime with the default component. The runtime builds the concrete subclass
 * for this layout id and returns it cast to this type. The overloads that take a component are
 * deprecated; the others supply DataBindingUtil.getDefaultComponent() in their place.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.im.readpack.R;

/**
 * Data binding for fragment_envelope_private; the form's views are looked up by id from getRoot().
 */
public abstract class FragmentEnvelopePrivateBinding extends ViewDataBinding {

  /**
   * The observed-variable count is passed straight to ViewDataBinding; the concrete subclass
   * passes 0.
   */
  public FragmentEnvelopePrivateBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);

  }

  @NonNull
  public static FragmentEnvelopePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnvelopePrivateBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnvelopePrivateBinding>inflateInternal(inflater, R.layout.fragment_envelope_private, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnvelopePrivateBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEnvelopePrivateBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnvelopePrivateBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEnvelopePrivateBinding)bind(component, view, R.layout.fragment_envelope_private);
  }
}
