/*
 * Concrete binding for the subset tab: looks up the loading bar and the list under the root and
 * hands them to the superclass with no observed variables.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.imsdk.contact.R;

/**
 * Finds the views of fragment_contact_tab_subset in a root inflated from it; a missing view
 * fails at once.
 */
public class FragmentContactTabSubsetBindingImpl extends FragmentContactTabSubsetBinding {

  public FragmentContactTabSubsetBindingImpl(@Nullable DataBindingComponent bindingComponent,
      @NonNull View root) {
    // The lookups are arguments, evaluated in order before super, so the first missing ID is the
    // one reported; a wrong view type throws ClassCastException.
    super(bindingComponent, root, 0, (ProgressBar) find(root, R.id.content_loading),
        (RecyclerView) find(root, R.id.rv_group));
  }

  /**
   * findViewById can match the root itself as well as any descendant.
   */
  private static View find(View root, int id) {
    View view = root.findViewById(id);
    if (view == null) {
      throw new NullPointerException("Missing required view with ID: "
          .concat(root.getResources().getResourceName(id)));
    }
    return view;
  }
}
