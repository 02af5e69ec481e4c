/*
 * Looks up the six views of fragment_media_msg_history by id and hands them to the base
 * constructor. The first id with no matching descendant stops construction with a
 * NullPointerException.
 */
package com.lorbedor.im.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;
/**
 * Binding for R.layout.fragment_media_msg_history, made by the module's DataBinderMapperImpl once the root tag
 * "layout/fragment_media_msg_history_0" has been checked. It finds every bound view by id.
 */
public class FragmentMediaMsgHistoryBindingImpl extends FragmentMediaMsgHistoryBinding {

  public FragmentMediaMsgHistoryBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The arguments are evaluated left to right before the base constructor runs. If iv_arrow and
    // tv_reset are both absent, the exception names iv_arrow.
    super(bindingComponent, root, 0,
        require(root, R.id.ll_filter),
        require(root, R.id.ll_select_user),
        require(root, R.id.tv_tips_more),
        require(root, R.id.iv_arrow),
        require(root, R.id.tv_reset),
        require(root, R.id.chat_history_media_rv));
  }

  /**
   * Static because it is called inside the super() argument list. The generic return type lets
   * each result match its parameter's class without explicit casts.
   */
  private static <T extends View> T require(View root, int id) {
    T view = ViewBindings.findChildViewById(root, id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
