/*
 * Declares the list view of the groups-tab layout and the static ways to obtain its binding.
 * inflate and bind both delegate to DataBindingUtil, which chooses the concrete class by layout
 * ID; the constructor here just keeps the view that class found.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.imsdk.contact.R;

/**
 * Views of fragment_contact_tab_group (the groups tab). The views are found by
 * FragmentContactTabGroupBindingImpl, which DataBindingUtil gets from the module's
 * DataBinderMapperImpl.
 */
public abstract class FragmentContactTabGroupBinding extends ViewDataBinding {
  @NonNull
  public final RecyclerView rvGroup;

  /**
   * _localFieldCount is passed to the base class unchanged; the concrete class passes 0.
   */
  protected FragmentContactTabGroupBinding(Object _bindingComponent, View _root,
      int _localFieldCount, RecyclerView rvGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rvGroup = rvGroup;
  }

  @NonNull
  public static FragmentContactTabGroupBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactTabGroupBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true DataBindingUtil adds the view to root itself; either way the result
    // is the binding, not a view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_tab_group, root,
        attachToRoot);
  }

  public static FragmentContactTabGroupBinding bind(@NonNull View view) {
    // The cast relies on the layout ID selecting this type's implementation.
    return (FragmentContactTabGroupBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_contact_tab_group);
  }
}
