/*
 * Declares the loading bar and list of the subset-tab layout and the static ways to obtain its
 * binding. Both inflate and bind delegate to DataBindingUtil, which chooses the concrete class
 * from the layout ID and returns it typed as this class. The list field is named rvGroup, matching
 * the rv_group ID the concrete class looks up.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.imsdk.contact.R;

/**
 * Views of fragment_contact_tab_subset (friends by subset). The views are found by
 * FragmentContactTabSubsetBindingImpl, which DataBindingUtil gets from the module's
 * DataBinderMapperImpl.
 */
public abstract class FragmentContactTabSubsetBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar contentLoading;

  @NonNull
  public final RecyclerView rvGroup;

  /**
   * Each field is assigned once; the concrete class passes 0 for _localFieldCount.
   */
  protected FragmentContactTabSubsetBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar contentLoading, RecyclerView rvGroup) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.rvGroup = rvGroup;
  }

  @NonNull
  public static FragmentContactTabSubsetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactTabSubsetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // When attachToRoot is true DataBindingUtil attaches the view itself and still returns the
    // binding.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_tab_subset, root,
        attachToRoot);
  }

  public static FragmentContactTabSubsetBinding bind(@NonNull View view) {
    // The cast holds only for a view inflated from this layout.
    return (FragmentContactTabSubsetBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_contact_tab_subset);
  }
}
