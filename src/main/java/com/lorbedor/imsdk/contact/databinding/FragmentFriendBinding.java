/*
 * Binds the contacts-tab layout by finding six required views in its constructor.
 * DataBindingUtil.inflate builds the tree and obtains this binding for it; the constructor calls
 * the base class first, then looks each view up, so a missing one stops construction with an
 * exception naming it. There is no observed variable, so the binding only holds views.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.imsdk.contact.R;

/**
 * Data binding of the contacts tab (fragment_friend): header buttons, the new-friends entry and
 * its badge, the list switch and the list container. DataBindingUtil gets it from the app
 * module's mapper (cn.lorbedor.im.DataBinderMapperImpl).
 */
public class FragmentFriendBinding extends ViewDataBinding {
  @NonNull
  public final ImageView fragmentFriendSearchIv;

  @NonNull
  public final ImageView fragmentFriendAddIv;

  @NonNull
  public final LinearLayout fragmentFriendNewLl;

  @NonNull
  public final TextView fragmentFriendApplyNum;

  @NonNull
  public final RadioGroup fragmentFriendTabRg;

  @NonNull
  public final FrameLayout fragmentFriendContent;

  /**
   * Public, so the binding can also be built directly from a root inflated from this layout; the
   * lookups follow super because Java requires the superclass constructor to run first.
   */
  public FragmentFriendBinding(@Nullable Object bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    this.fragmentFriendSearchIv = find(root, R.id.fragment_friend_search_iv);
    this.fragmentFriendAddIv = find(root, R.id.fragment_friend_add_iv);
    this.fragmentFriendNewLl = find(root, R.id.fragment_friend_new_ll);
    this.fragmentFriendApplyNum = find(root, R.id.fragment_friend_apply_num);
    this.fragmentFriendTabRg = find(root, R.id.fragment_friend_tab_rg);
    this.fragmentFriendContent = find(root, R.id.fragment_friend_content);
  }

  /**
   * T is inferred from the field being assigned, so a view of another type throws
   * ClassCastException at that assignment, not inside this method.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static FragmentFriendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Returns whatever binding DataBindingUtil finds for this layout ID, typed as this class.
    return DataBindingUtil.inflate(inflater, R.layout.fragment_friend, root, attachToRoot);
  }
}
