/*
 * Holds the title bar binding and the FrameLayout container of activity_envelope_send. inflate
 * inflates the layout, optionally attaches it, and calls bind, which finds the two children in
 * order or throws naming the first missing one.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_envelope_send: the title bar and the container the send form fragment goes in.
 */
public final class ActivityEnvelopeSendBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * Found by the id R.id.content.
   */
  @NonNull
  public final FrameLayout content;

  private ActivityEnvelopeSendBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull FrameLayout content) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.content = content;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityEnvelopeSendBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityEnvelopeSendBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag keeps the inflater from attaching, so the returned root is the layout's own
    // root; attaching is done only when asked. A null parent with attachToParent true throws in
    // addView.
    View root = inflater.inflate(R.layout.activity_envelope_send, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityEnvelopeSendBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included title bar is bound through its own ActionBarBinding, so its inner views are
      // reached as flActionBar's fields.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.content;
      FrameLayout content = ViewBindings.findChildViewById(rootView, id);
      if (content == null) {
        break missingId;
      }

      // The cast holds only while the layout's root element is a LinearLayout.
      return new ActivityEnvelopeSendBinding((LinearLayout) rootView, binding_flActionBar, content);
    }
    // Only reached through a break, with id holding the view that was not found: fl_action_bar if
    // the title bar is missing, otherwise content.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
