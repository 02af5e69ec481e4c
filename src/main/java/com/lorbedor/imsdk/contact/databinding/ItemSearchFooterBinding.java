/*
 * Binds the item_search_footer layout, a LinearLayout root holding one text view, searchMore.
 * inflate creates the layout and passes it to bind, which either finds that text view and returns
 * the binding or throws naming its id.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.imsdk.contact.R;

public final class ItemSearchFooterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView searchMore;

  private ItemSearchFooterBinding(@NonNull LinearLayout rootView, @NonNull TextView searchMore) {
    this.rootView = rootView;
    this.searchMore = searchMore;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSearchFooterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false and then calling addView only on request keeps the return
    // value the inflated root in both cases; parent must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.item_search_footer, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSearchFooterBinding bind(@NonNull View rootView) {
    int id;
    // With only one lookup, a break always means search_more was not found, and the exception
    // below resolves that id to its resource name.
    missingId: {
      id = R.id.search_more;
      TextView searchMore = ViewBindings.findChildViewById(rootView, id);
      if (searchMore == null) {
        break missingId;
      }

      // The cast assumes the root view is a LinearLayout.
      return new ItemSearchFooterBinding((LinearLayout) rootView, searchMore);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
