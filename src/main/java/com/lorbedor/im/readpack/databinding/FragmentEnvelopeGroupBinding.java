/*
 * Declares the data-binding type for fragment_envelope_group and routes inflation through the data
 * binding runtime. Each inflate overload ends in inflateInternal and each bind overload ends in
 * ViewDataBinding.bind. Both ask the module's mapper for the concrete binding of this layout and
 * return it cast to this type. The subclass constructor fills envelopeTypeTab and envelopeVp once.
 * The component-taking overloads are deprecated; the others pass
 * DataBindingUtil.getDefaultComponent() for them.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.lorbedor.im.readpack.R;

/**
 * Data binding for fragment_envelope_group: the envelope type tabs and the pager holding one send form per tab.
 */
public abstract class FragmentEnvelopeGroupBinding extends ViewDataBinding {
  @NonNull
  public final TabLayout envelopeTypeTab;

  @NonNull
  public final ViewPager2 envelopeVp;

  /**
   * The local field count is the number of observable variables the binding tracks; the concrete
   * subclass passes 0.
   */
  public FragmentEnvelopeGroupBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TabLayout envelopeTypeTab, ViewPager2 envelopeVp) {
    super(_bindingComponent, _root, _localFieldCount);
    this.envelopeTypeTab = envelopeTypeTab;
    this.envelopeVp = envelopeVp;
  }

  @NonNull
  public static FragmentEnvelopeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentEnvelopeGroupBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<FragmentEnvelopeGroupBinding>inflateInternal(inflater, R.layout.fragment_envelope_group, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentEnvelopeGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false, DataBindingUtil.getDefaultComponent());
  }

  public static FragmentEnvelopeGroupBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentEnvelopeGroupBinding bind(@NonNull View view, @Nullable Object component) {
    return (FragmentEnvelopeGroupBinding)bind(component, view, R.layout.fragment_envelope_group);
  }
}
