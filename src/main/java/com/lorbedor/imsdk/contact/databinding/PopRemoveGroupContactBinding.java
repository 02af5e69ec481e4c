/*
 * Binds the pop_remove_group_contact layout: a ConstraintLayout root with four plain text views
 * (cancel, content, sure and title) and a SpecialTextView tvAgree from the login module. inflate
 * builds the layout and then calls bind, which looks up the five children in a fixed order and
 * either returns a complete binding or throws an exception naming the first one it could not find.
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
import com.lorbedor.login.view.SpecialTextView;

public final class PopRemoveGroupContactBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView popCancelTv;

  @NonNull
  public final TextView popContentTv;

  @NonNull
  public final TextView popSureTv;

  @NonNull
  public final TextView popTitle;

  @NonNull
  public final SpecialTextView tvAgree;

  private PopRemoveGroupContactBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView popCancelTv, @NonNull TextView popContentTv, @NonNull TextView popSureTv,
      @NonNull TextView popTitle, @NonNull SpecialTextView tvAgree) {
    this.rootView = rootView;
    this.popCancelTv = popCancelTv;
    this.popContentTv = popContentTv;
    this.popSureTv = popSureTv;
    this.popTitle = popTitle;
    this.tvAgree = tvAgree;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopRemoveGroupContactBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopRemoveGroupContactBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches the view; the addView call below does that only when asked, and it
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.pop_remove_group_contact, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopRemoveGroupContactBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the current lookup, so the exception reports the first absent view in this order:
    // pop_cancel_tv, pop_content_tv, pop_sure_tv, pop_title, tv_agree.
    missingId: {
      id = R.id.pop_cancel_tv;
      TextView popCancelTv = ViewBindings.findChildViewById(rootView, id);
      if (popCancelTv == null) {
        break missingId;
      }

      id = R.id.pop_content_tv;
      TextView popContentTv = ViewBindings.findChildViewById(rootView, id);
      if (popContentTv == null) {
        break missingId;
      }

      id = R.id.pop_sure_tv;
      TextView popSureTv = ViewBindings.findChildViewById(rootView, id);
      if (popSureTv == null) {
        break missingId;
      }

      id = R.id.pop_title;
      TextView popTitle = ViewBindings.findChildViewById(rootView, id);
      if (popTitle == null) {
        break missingId;
      }

      id = R.id.tv_agree;
      // The lookup's return type is inferred from this assignment, so a view with id tv_agree that
      // is not a SpecialTextView fails with ClassCastException here rather than being reported as
      // missing.
      SpecialTextView tvAgree = ViewBindings.findChildViewById(rootView, id);
      if (tvAgree == null) {
        break missingId;
      }

      // The arguments must follow the constructor's parameter order; four of them are TextViews,
      // so swapping two would still compile but bind the wrong views.
      return new PopRemoveGroupContactBinding((ConstraintLayout) rootView, popCancelTv,
          popContentTv, popSureTv, popTitle, tvAgree);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
