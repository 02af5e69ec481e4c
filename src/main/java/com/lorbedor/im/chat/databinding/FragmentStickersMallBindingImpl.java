/*
 * Looks up tv_title, srl and rv under root and passes them to the base constructor. Any absent id
 * ends construction with a NullPointerException naming it.
 */
package com.lorbedor.im.chat.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
/**
 * Binding for R.layout.fragment_stickers_mall, made by the module's DataBinderMapperImpl once the root tag
 * "layout/fragment_stickers_mall_0" has been checked. It finds every bound view by id.
 */
public class FragmentStickersMallBindingImpl extends FragmentStickersMallBinding {

  public FragmentStickersMallBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The lookups run before the base constructor, in listed order, so a missing tv_title is
    // reported even if srl and rv are missing too.
    super(bindingComponent, root, 0,
        require(root, R.id.tv_title),
        require(root, R.id.srl),
        require(root, R.id.rv));
  }

  /**
   * Static so it can run in the super() call; T is inferred from each constructor parameter.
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
