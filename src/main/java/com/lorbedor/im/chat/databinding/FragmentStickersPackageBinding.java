/*
 * Declares a title, a delete text, a SmartRefreshLayout and a RecyclerView for
 * fragment_stickers_package. The factories inflate or bind through ViewDataBinding with the
 * default component. A concrete subclass finds the four views and stores them through the
 * protected constructor.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.chat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
/**
 * Data binding for R.layout.fragment_stickers_package: declares the view fields and factories; FragmentStickersPackageBindingImpl finds the views.
 */
public abstract class FragmentStickersPackageBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvTitle;

  /**
   * Typed TextView, so the view under bt_delete must be a TextView or one of its subclasses.
   */
  @NonNull
  public final TextView btDelete;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final RecyclerView rv;

  protected FragmentStickersPackageBinding(Object _bindingComponent, View _root, int _localFieldCount, TextView tvTitle, TextView btDelete, SmartRefreshLayout srl, RecyclerView rv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvTitle = tvTitle;
    this.btDelete = btDelete;
    this.srl = srl;
    this.rv = rv;
  }

  @NonNull
  public static FragmentStickersPackageBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Data binding does the inflation and attaches to root itself when attachToRoot is true.
    return inflateInternal(inflater, R.layout.fragment_stickers_package, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentStickersPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Detached inflate: no parent and nothing attached.
    return inflate(inflater, null, false);
  }

  public static FragmentStickersPackageBinding bind(@NonNull View view) {
    // Asks data binding to build the binding for this layout id over an already inflated view,
    // then narrows the returned ViewDataBinding to this type.
    return (FragmentStickersPackageBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_stickers_package);
  }
}
