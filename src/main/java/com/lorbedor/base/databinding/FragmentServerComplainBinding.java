/*
 * Declares the typed handle for a data-binding layout of a complaint form: three edit fields, a
 * photo RecyclerView, several text labels, a submit text and three divider views. The class is
 * abstract, so callers get instances only through its static inflate and bind methods. These
 * delegate to ViewDataBinding's inflateInternal or bind, passing this layout's resource id. The
 * overloads without a component argument fill in DataBindingUtil.getDefaultComponent() and then
 * call the deprecated overloads that take the component explicitly.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.base.R;

public abstract class FragmentServerComplainBinding extends ViewDataBinding {
  @NonNull
  public final EditText serviceComplainContentEdt;

  @NonNull
  public final TextView serviceComplainContentLabel;

  @NonNull
  public final TextView serviceComplainContentNumTv;

  @NonNull
  public final EditText serviceComplainEmailEdt;

  @NonNull
  public final TextView serviceComplainPhotoNumTv;

  @NonNull
  public final RecyclerView serviceComplainPhotoRv;

  @NonNull
  public final TextView serviceComplainPhotoTitle;

  @NonNull
  public final EditText serviceComplainServerEdt;

  @NonNull
  public final TextView serviceComplainSubmitBtn;

  @NonNull
  public final TextView serviceComplainTypeTv;

  @NonNull
  public final View serviceContentDivider;

  @NonNull
  public final View servicePhotoDivider;

  @NonNull
  public final View serviceTypeDivider;

  /**
   * Public so an extending class can pass in the views it found. The first three arguments go
   * unchanged to ViewDataBinding, and the rest are stored as final fields. _localFieldCount is
   * handed to the superclass without any check here.
   */
  public FragmentServerComplainBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText serviceComplainContentEdt, TextView serviceComplainContentLabel,
      TextView serviceComplainContentNumTv, EditText serviceComplainEmailEdt,
      TextView serviceComplainPhotoNumTv, RecyclerView serviceComplainPhotoRv,
      TextView serviceComplainPhotoTitle, EditText serviceComplainServerEdt,
      TextView serviceComplainSubmitBtn, TextView serviceComplainTypeTv, View serviceContentDivider,
      View servicePhotoDivider, View serviceTypeDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.serviceComplainContentEdt = serviceComplainContentEdt;
    this.serviceComplainContentLabel = serviceComplainContentLabel;
    this.serviceComplainContentNumTv = serviceComplainContentNumTv;
    this.serviceComplainEmailEdt = serviceComplainEmailEdt;
    this.serviceComplainPhotoNumTv = serviceComplainPhotoNumTv;
    this.serviceComplainPhotoRv = serviceComplainPhotoRv;
    this.serviceComplainPhotoTitle = serviceComplainPhotoTitle;
    this.serviceComplainServerEdt = serviceComplainServerEdt;
    this.serviceComplainSubmitBtn = serviceComplainSubmitBtn;
    this.serviceComplainTypeTv = serviceComplainTypeTv;
    this.serviceContentDivider = serviceContentDivider;
    this.servicePhotoDivider = servicePhotoDivider;
    this.serviceTypeDivider = serviceTypeDivider;
  }

  /**
   * Gives a detached view: the component overload is called with no root and attachToRoot false.
   */
  @NonNull
  public static FragmentServerComplainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Takes the binding component directly; null is accepted by the signature and is passed on to
   * inflateInternal as is.
   */
  @Deprecated
  @NonNull
  public static FragmentServerComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // The explicit type argument makes inflateInternal return this type, and the layout id tells
    // it which layout to inflate.
    return ViewDataBinding.<FragmentServerComplainBinding>inflateInternal(inflater, R.layout.fragment_server_complain, null, false, component);
  }

  /**
   * Unlike the view-binding classes, attaching is left to inflateInternal through attachToRoot,
   * not done by an addView call here.
   */
  @NonNull
  public static FragmentServerComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static FragmentServerComplainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // root and attachToRoot are passed through unchanged, together with the same layout id as the
    // other overloads.
    return ViewDataBinding.<FragmentServerComplainBinding>inflateInternal(inflater, R.layout.fragment_server_complain, root, attachToRoot, component);
  }

  public static FragmentServerComplainBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentServerComplainBinding bind(@NonNull View view, @Nullable Object component) {
    // Calls the inherited static bind that takes the component first. Its ViewDataBinding result
    // is cast to this type, and the layout id ties the view to fragment_server_complain.
    return (FragmentServerComplainBinding)bind(component, view, R.layout.fragment_server_complain);
  }
}
