/*
 * Concrete binding for fragment_envelope_group: finds the tab layout and the pager by id once and
 * hands them to the parent constructor with no observed variables.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.lorbedor.im.readpack.R;

/**
 * The FragmentEnvelopeGroupBinding that the readpack DataBinderMapperImpl builds for a view inflated from fragment_envelope_group.
 */
public class FragmentEnvelopeGroupBindingImpl extends FragmentEnvelopeGroupBinding {

  public FragmentEnvelopeGroupBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0,
        root.findViewById(R.id.envelope_type_tab), root.findViewById(R.id.envelope_vp));
    // Clears the root tag that inflation used to match this layout.
    root.setTag(null);
  }
}
