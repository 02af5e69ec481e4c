/*
 * Gives R.layout.fragment_emoji a data-binding object that holds only its root; the 0 passed to
 * ViewDataBinding means there are no local observable fields to track.
 */
package com.lorbedor.im.chat.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.lorbedor.im.chat.R;
/**
 * Binding for R.layout.fragment_emoji, made by the module's DataBinderMapperImpl once the root tag
 * "layout/fragment_emoji_0" has been checked. The layout has no bound views.
 */
public class FragmentEmojiBindingImpl extends ViewDataBinding {

  public FragmentEmojiBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
    super(bindingComponent, root, 0);
  }
}
