/*
 * Holds typed references to the views of the item_search layout: a RelativeLayout root containing
 * a round head image, an inner RelativeLayout and three text views. Callers obtain an instance
 * from inflate, which builds the layout and then calls bind, or call bind directly on a view that
 * is already inflated. bind looks up each child by id and throws as soon as one is absent, so
 * every public field is non-null once an instance exists.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.imsdk.contact.R;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ItemSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CircleImageView imSearchHead;

  @NonNull
  public final RelativeLayout rlSearch;

  @NonNull
  public final TextView tvSearchName;

  @NonNull
  public final TextView tvSearchName1;

  @NonNull
  public final TextView tvSearchName2;

  private ItemSearchBinding(@NonNull RelativeLayout rootView,
      @NonNull CircleImageView imSearchHead, @NonNull RelativeLayout rlSearch,
      @NonNull TextView tvSearchName, @NonNull TextView tvSearchName1,
      @NonNull TextView tvSearchName2) {
    this.rootView = rootView;
    this.imSearchHead = imSearchHead;
    this.rlSearch = rlSearch;
    this.tvSearchName = tvSearchName;
    this.tvSearchName1 = tvSearchName1;
    this.tvSearchName2 = tvSearchName2;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always given false, and the root is added afterwards only on request, so
    // parent only supplies layout params here; when attachToParent is true, parent must be
    // non-null or addView throws a NullPointerException.
    View root = inflater.inflate(R.layout.item_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before each lookup, so a break out of this labeled block leaves it holding
    // the id that was not found; the checks run in field order, so with two absent views the
    // earlier one is reported.
    missingId: {
      id = R.id.im_search_head;
      CircleImageView imSearchHead = ViewBindings.findChildViewById(rootView, id);
      if (imSearchHead == null) {
        break missingId;
      }

      id = R.id.rlSearch;
      RelativeLayout rlSearch = ViewBindings.findChildViewById(rootView, id);
      if (rlSearch == null) {
        break missingId;
      }

      id = R.id.tv_search_name;
      TextView tvSearchName = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName == null) {
        break missingId;
      }

      id = R.id.tv_search_name1;
      TextView tvSearchName1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName1 == null) {
        break missingId;
      }

      id = R.id.tv_search_name2;
      TextView tvSearchName2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchName2 == null) {
        break missingId;
      }

      // The cast requires the layout root to be a RelativeLayout; any other root type throws
      // ClassCastException here.
      return new ItemSearchBinding((RelativeLayout) rootView, imSearchHead, rlSearch, tvSearchName,
          tvSearchName1, tvSearchName2);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
