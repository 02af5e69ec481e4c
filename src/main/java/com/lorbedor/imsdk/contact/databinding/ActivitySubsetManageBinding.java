/*
 * Wraps an inflated activity_subset_manage layout: a header that is itself a binding, an add
 * button and a list. inflate produces the tree and passes its root to bind, which finds each view
 * in order and either returns a binding with every field set or throws naming the first absent ID.
 * The header is looked up as a plain view and then handed to HeaderContactsSelectBinding, so its
 * inner views are reached through areaActionBar.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.databinding.HeaderContactsSelectBinding;
import com.lorbedor.imsdk.contact.R;

/**
 * Holds the views of the activity_subset_manage layout (renaming, ordering and choosing subsets).
 */
public final class ActivitySubsetManageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final HeaderContactsSelectBinding areaActionBar;

  @NonNull
  public final TextView btAdd;

  @NonNull
  public final RecyclerView rv;

  private ActivitySubsetManageBinding(@NonNull LinearLayout rootView,
      @NonNull HeaderContactsSelectBinding areaActionBar, @NonNull TextView btAdd,
      @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.areaActionBar = areaActionBar;
    this.btAdd = btAdd;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySubsetManageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySubsetManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the call returns the layout's own root for bind; the parent, when
    // given, only shapes the layout params, and it must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.activity_subset_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Throws NullPointerException naming the first missing ID.
   */
  @NonNull
  public static ActivitySubsetManageBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.area_action_bar;
      // The included header is found by the ID it has in this layout, as a plain View, because
      // only its own binding knows its inner views.
      View areaActionBarView = ViewBindings.findChildViewById(rootView, id);
      if (areaActionBarView == null) {
        break missingId;
      }
      // Reached only after the null check above, so the header binding always gets a view to bind.
      HeaderContactsSelectBinding areaActionBar = HeaderContactsSelectBinding.bind(areaActionBarView);

      id = R.id.bt_add;
      TextView btAdd = ViewBindings.findChildViewById(rootView, id);
      if (btAdd == null) {
        break missingId;
      }

      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      return new ActivitySubsetManageBinding((LinearLayout) rootView, areaActionBar, btAdd, rv);
    }
    // id still holds the ID of the lookup that broke out of the block above.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
