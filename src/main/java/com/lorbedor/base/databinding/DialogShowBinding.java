/*
 * Binds a confirm-style dialog layout with a ConstraintLayout root: cancel and sure texts, title
 * and info texts, and one divider image. clParent is the root itself, not a child. bind finds the
 * other five views by id in order and throws with the name of the first one missing. Callers use
 * inflate or bind exactly as with the other bindings, and both inflate overloads end in bind.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

public final class DialogShowBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancel;

  /**
   * Holds the same object as rootView, so getRoot() and clParent can be used interchangeably.
   */
  @NonNull
  public final ConstraintLayout clParent;

  @NonNull
  public final TextView info;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final TextView sure;

  @NonNull
  public final TextView title;

  private DialogShowBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancel,
      @NonNull ConstraintLayout clParent, @NonNull TextView info, @NonNull ImageView line1,
      @NonNull TextView sure, @NonNull TextView title) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.clParent = clParent;
    this.info = info;
    this.line1 = line1;
    this.sure = sure;
    this.title = title;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogShowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogShowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // A null parent combined with attachToParent true throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.dialog_show, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogShowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      // Taken from the root instead of found by id, so no lookup can fail for it and id is not
      // updated here. It is set between the cancel and info checks, but a failure in either still
      // reports the right id.
      ConstraintLayout clParent = (ConstraintLayout) rootView;

      id = R.id.info;
      TextView info = ViewBindings.findChildViewById(rootView, id);
      if (info == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast twice, once for clParent and once here, and both need it to be a
      // ConstraintLayout.
      return new DialogShowBinding((ConstraintLayout) rootView, cancel, clParent, info, line1, sure,
          title);
    }
    // Only reached through a break; the message names whichever of cancel, info, line1, sure or
    // title was not found, checked in that order.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
