/*
 * Declares the typed views of the friends-tab layout and the static ways to obtain a binding for
 * it. Both inflate and bind go through DataBindingUtil, which picks the concrete class for the
 * layout ID and returns it as this type; the constructor only stores the views that concrete class
 * found.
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
import com.lorbedor.imsdk.contact.view.sidebar.SideBarLayout;

/**
 * Views of fragment_contact_tab_friend (the friends tab). The views are found by
 * FragmentContactTabFriendBindingImpl, which DataBindingUtil gets from the module's
 * DataBinderMapperImpl.
 */
public abstract class FragmentContactTabFriendBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar contentLoading;

  @NonNull
  public final RecyclerView rvFriend;

  @NonNull
  public final SideBarLayout sbvFriend;

  /**
   * Fields are set once here; _localFieldCount is the number of observed variables the base class
   * tracks.
   */
  protected FragmentContactTabFriendBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ProgressBar contentLoading, RecyclerView rvFriend,
      SideBarLayout sbvFriend) {
    super(_bindingComponent, _root, _localFieldCount);
    this.contentLoading = contentLoading;
    this.rvFriend = rvFriend;
    this.sbvFriend = sbvFriend;
  }

  @NonNull
  public static FragmentContactTabFriendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentContactTabFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // DataBindingUtil does the attaching itself when attachToRoot is true and returns the binding
    // for this layout, not the parent view.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_contact_tab_friend, root,
        attachToRoot);
  }

  public static FragmentContactTabFriendBinding bind(@NonNull View view) {
    // Binds a view already inflated from this layout; the cast holds because the layout ID selects
    // this type's implementation.
    return (FragmentContactTabFriendBinding) bind(DataBindingUtil.getDefaultComponent(), view,
        R.layout.fragment_contact_tab_friend);
  }
}
