/*
 * Resolves all eight bound views under root by id and passes them to the base constructor, which
 * stores them in the public fields. A missing id aborts construction with a NullPointerException
 * that names it.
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
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
/**
 * Binding for R.layout.fragment_group_aid_all, made by the module's DataBinderMapperImpl once the root tag
 * "layout/fragment_group_aid_all_0" has been checked. It finds every bound view by id.
 */
public class FragmentGroupAidAllBindingImpl extends FragmentGroupAidAllBinding {

  public FragmentGroupAidAllBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    // The require calls run as super() arguments, before the base constructor and in listed order.
    // That is why require is static, since instance methods cannot be called there. The first
    // absent id in this list is the one reported.
    super(bindingComponent, root, 0,
        require(root, R.id.refresh_layout),
        require(root, R.id.rv),
        require(root, R.id.divider),
        require(root, R.id.bottom_ll),
        require(root, R.id.checkbox_ll),
        require(root, R.id.check_box),
        require(root, R.id.refuse_btn),
        require(root, R.id.agree_btn));
  }

  /**
   * T is inferred from the matching constructor parameter, so a view of the wrong class fails with
   * ClassCastException rather than NullPointerException.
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
