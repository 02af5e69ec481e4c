/*
 * Binds a loading-dialog layout with a ConstraintLayout root and one required TextView for its
 * message. bind looks up that single child and either returns the binding or throws naming the
 * missing id. Both inflate overloads create the view detached, attach only on request, and then
 * call bind on the inflated root.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

public final class DialogLoadingBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView dialogLoadingTv;

  private DialogLoadingBinding(@NonNull ConstraintLayout rootView,
      @NonNull TextView dialogLoadingTv) {
    this.rootView = rootView;
    this.dialogLoadingTv = dialogLoadingTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogLoadingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done separately after inflation so that bind gets the layout root; passing true
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_loading, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogLoadingBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // With one lookup the labelled block adds little, but it keeps the same rule as the larger
    // bindings: reaching the line after the block means the view was not found.
    missingId: {
      id = R.id.dialog_loading_tv;
      TextView dialogLoadingTv = ViewBindings.findChildViewById(rootView, id);
      if (dialogLoadingTv == null) {
        break missingId;
      }

      // The root must be a ConstraintLayout; another root type throws ClassCastException here,
      // after the lookup succeeded.
      return new DialogLoadingBinding((ConstraintLayout) rootView, dialogLoadingTv);
    }
    // The message carries the resource name of dialog_loading_tv, the only id that can fail here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
