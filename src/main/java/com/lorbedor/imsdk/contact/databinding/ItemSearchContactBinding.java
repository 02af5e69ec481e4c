/*
 * Holds typed references to the item_search_contact layout: a ConstraintLayout root with a round
 * head image and three text views, tvRoleName, tvSearchAccount and tvSearchName. inflate builds
 * the layout and hands it to bind, and bind resolves every child by id, either returning a fully
 * populated instance or throwing when any one view cannot be found.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.imsdk.contact.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSearchContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final CircleImageView imSearchHead;

  @NonNull
  public final TextView tvRoleName;

  @NonNull
  public final TextView tvSearchAccount;

  @NonNull
  public final TextView tvSearchName;

  private ItemSearchContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull CircleImageView imSearchHead, @NonNull TextView tvRoleName,
      @NonNull TextView tvSearchAccount, @NonNull TextView tvSearchName) {
    this.rootView = rootView;
    this.imSearchHead = imSearchHead;
    this.tvRoleName = tvRoleName;
    this.tvSearchAccount = tvSearchAccount;
    this.tvSearchName = tvSearchName;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is applied by the addView call below rather than by the inflater; passing
    // true with a null parent fails there with a NullPointerException.
    View root = inflater.inflate(R.layout.item_search_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchContactBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup records its id before searching, so when a view is absent the break carries that
    // exact id down to the exception message; only the first absent view in this order is named.
    missingId: {
      id = R.id.im_search_head;
      CircleImageView imSearchHead = ViewBindings.findChildViewById(rootView, id);
      if (imSearchHead == null) {
        break missingId;
      }

      id = R.id.tv_role_name;
      TextView tvRoleName = ViewBindings.findChildViewById(rootView, id);
      if (tvRoleName == null) {
        break missingId;
      }

      id = R.id.tv_search_account;
      TextView tvSearchAccount = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchAccount == null) {
        break missingId;
      }

      id = R.id.tv_search_name;
      TextView tvSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout for this cast to succeed.
      return new ItemSearchContactBinding((ConstraintLayout) rootView, imSearchHead, tvRoleName,
          tvSearchAccount, tvSearchName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
