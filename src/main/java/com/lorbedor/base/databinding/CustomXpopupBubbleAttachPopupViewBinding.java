/*
 * Binds a layout whose root is a CustomBubbleLayout, exposed both as the root and as
 * bubbleContainer. No child lookups take place. inflate creates the view detached, adds it to the
 * parent only when asked, and passes the layout's own root to bind.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lorbedor.base.R;
import com.lorbedor.base.view.custom.CustomBubbleLayout;

public final class CustomXpopupBubbleAttachPopupViewBinding implements ViewBinding {
  @NonNull
  private final CustomBubbleLayout rootView;

  @NonNull
  public final CustomBubbleLayout bubbleContainer;

  private CustomXpopupBubbleAttachPopupViewBinding(@NonNull CustomBubbleLayout rootView,
      @NonNull CustomBubbleLayout bubbleContainer) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
  }

  @Override
  @NonNull
  public CustomBubbleLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomXpopupBubbleAttachPopupViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomXpopupBubbleAttachPopupViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here so the inflater returns the layout root; attaching happens
    // afterwards, and it needs a non-null parent.
    View root = inflater.inflate(R.layout.custom_xpopup_bubble_attach_popup_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomXpopupBubbleAttachPopupViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The same object fills both fields, so changes made through bubbleContainer show on getRoot()
    // too. Any other root type throws ClassCastException.
    CustomBubbleLayout bubbleContainer = (CustomBubbleLayout) rootView;

    return new CustomXpopupBubbleAttachPopupViewBinding((CustomBubbleLayout) rootView,
        bubbleContainer);
  }
}
