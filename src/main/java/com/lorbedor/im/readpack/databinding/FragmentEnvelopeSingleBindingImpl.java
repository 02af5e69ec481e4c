/*
 * Concrete binding for fragment_envelope_single. With no tracked variables and no stored views,
 * its constructor only clears the root tag.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


/**
 * The FragmentEnvelopeSingleBinding that the readpack DataBinderMapperImpl builds for a view inflated from fragment_envelope_single.
 */
public class FragmentEnvelopeSingleBindingImpl extends FragmentEnvelopeSingleBinding {

  public FragmentEnvelopeSingleBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The tag only serves to match this layout during inflation.
    root.setTag(null);
  }
}
