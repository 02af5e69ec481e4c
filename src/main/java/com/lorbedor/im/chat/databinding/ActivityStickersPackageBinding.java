/*
 * Binds a layout holding an image, a name text, a description text, an add control typed as
 * TextView and a RecyclerView. Callers either inflate, which forwards to bind, or call bind on an
 * existing tree. bind resolves the five children in a fixed order and stops at the first one that
 * is absent. The private constructor only stores what bind found, so every field is set once and
 * never null.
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
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;
/**
 * Holds typed references to the views of R.layout.activity_stickers_package.
 */
public final class ActivityStickersPackageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivPackage;

  @NonNull
  public final TextView tvPackageName;

  @NonNull
  public final TextView tvPackageDesc;

  /**
   * Typed as TextView, so the view under bt_add may be a TextView or any subclass. A view of
   * another class makes the assignment in bind throw ClassCastException.
   */
  @NonNull
  public final TextView btAdd;

  @NonNull
  public final RecyclerView rv;

  private ActivityStickersPackageBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivPackage, @NonNull TextView tvPackageName, @NonNull TextView tvPackageDesc, @NonNull TextView btAdd, @NonNull RecyclerView rv) {
    this.rootView = rootView;
    this.ivPackage = ivPackage;
    this.tvPackageName = tvPackageName;
    this.tvPackageDesc = tvPackageDesc;
    this.btAdd = btAdd;
    this.rv = rv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityStickersPackageBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching; the root has no parent-derived layout
    // params until it is added somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityStickersPackageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done here rather than by the inflater, so bind always receives the layout's
    // own root and not the parent. A null parent with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_stickers_package, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityStickersPackageBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    // The ids are checked in field order. If both tv_package_desc and rv are absent, the message
    // names only tv_package_desc.
    missingId: {
      id = R.id.iv_package;
      ImageView ivPackage = ViewBindings.findChildViewById(rootView, id);
      if (ivPackage == null) {
        break missingId;
      }

      id = R.id.tv_package_name;
      TextView tvPackageName = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageName == null) {
        break missingId;
      }

      id = R.id.tv_package_desc;
      TextView tvPackageDesc = ViewBindings.findChildViewById(rootView, id);
      if (tvPackageDesc == null) {
        break missingId;
      }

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

      // All five lookups succeeded here; the root must still be a LinearLayout or the cast throws.
      return new ActivityStickersPackageBinding((LinearLayout) rootView, ivPackage, tvPackageName, tvPackageDesc, btAdd, rv);
    }
    // This line is reached only through a break, so id holds the last id tried, which is the
    // missing one.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
