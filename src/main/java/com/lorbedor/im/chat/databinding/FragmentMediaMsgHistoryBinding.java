/*
 * Declares typed fields for the media history layout: a filter bar, a user picker row with a tips
 * text and an arrow, a reset text and the media RecyclerView. inflate and bind delegate to
 * ViewDataBinding with the default component. A concrete subclass finds the views and passes them
 * through the protected constructor in the order given there.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.chat.R;
/**
 * Data binding for R.layout.fragment_media_msg_history: declares the view fields and factories; FragmentMediaMsgHistoryBindingImpl finds the views.
 */
public abstract class FragmentMediaMsgHistoryBinding extends ViewDataBinding {
  /**
   * Final and set once in the constructor; replacing the view tree requires a new binding.
   */
  @NonNull
  public final LinearLayout llFilter;

  @NonNull
  public final LinearLayout llSelectUser;

  @NonNull
  public final TextView tvTipsMore;

  @NonNull
  public final ImageView ivArrow;

  @NonNull
  public final TextView tvReset;

  /**
   * The list that receives the media history items; it is bound by id like every other field.
   */
  @NonNull
  public final RecyclerView chatHistoryMediaRv;

  /**
   * The view parameters follow the same order as the fields; the subclass passes them
   * positionally, so reordering one side without the other would put views in the wrong fields.
   */
  protected FragmentMediaMsgHistoryBinding(Object _bindingComponent, View _root, int _localFieldCount, LinearLayout llFilter, LinearLayout llSelectUser, TextView tvTipsMore, ImageView ivArrow, TextView tvReset, RecyclerView chatHistoryMediaRv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.llFilter = llFilter;
    this.llSelectUser = llSelectUser;
    this.tvTipsMore = tvTipsMore;
    this.ivArrow = ivArrow;
    this.tvReset = tvReset;
    this.chatHistoryMediaRv = chatHistoryMediaRv;
  }

  @NonNull
  public static FragmentMediaMsgHistoryBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root, boolean attachToRoot) {
    // Data binding performs the inflation and attaches to root itself when attachToRoot is true.
    return inflateInternal(inflater, R.layout.fragment_media_msg_history, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentMediaMsgHistoryBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for a detached inflate with no parent.
    return inflate(inflater, null, false);
  }

  public static FragmentMediaMsgHistoryBinding bind(@NonNull View view) {
    // The layout id tells data binding which binding to build for view; the result is cast to this
    // type.
    return (FragmentMediaMsgHistoryBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_media_msg_history);
  }
}
