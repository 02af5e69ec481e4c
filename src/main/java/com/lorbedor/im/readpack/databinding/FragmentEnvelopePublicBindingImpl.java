/*
 * Concrete binding for fragment_envelope_public. It tracks no variables and stores no views, so
 * its constructor only clears the root tag.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;


/**
 * The FragmentEnvelopePublicBinding that the readpack DataBinderMapperImpl builds for a view inflated from fragment_envelope_public.
 */
public class FragmentEnvelopePublicBindingImpl extends FragmentEnvelopePublicBinding {

  public FragmentEnvelopePublicBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
    // The tag is only needed while inflation matches this layout.
    root.setTag(null);
  }
}
