/*
 * Binds a dialog layout with a RelativeLayout root holding eight required children: three text
 * labels, an input field, a CaptchaView, two divider images and a confirm text. bind searches for
 * them one by one in declaration order and builds the binding only when every one is found. The
 * first missing child stops the search, and its resource name goes into a NullPointerException.
 * The inflate overloads create the view detached, attach it only on request, and then delegate to
 * bind.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;
import com.lorbedor.base.view.CaptchaView;

public final class DialogCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final TextView changeCode;

  @NonNull
  public final TextView codeTitle;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final CaptchaView imCode;

  @NonNull
  public final ImageView line1;

  @NonNull
  public final ImageView line2;

  @NonNull
  public final TextView sure;

  /**
   * Private constructor; the only caller is bind, after every lookup has succeeded.
   */
  private DialogCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView cancel,
      @NonNull TextView changeCode, @NonNull TextView codeTitle, @NonNull EditText etCode,
      @NonNull CaptchaView imCode, @NonNull ImageView line1, @NonNull ImageView line2,
      @NonNull TextView sure) {
    this.rootView = rootView;
    this.cancel = cancel;
    this.changeCode = changeCode;
    this.codeTitle = codeTitle;
    this.etCode = etCode;
    this.imCode = imCode;
    this.line1 = line1;
    this.line2 = line2;
    this.sure = sure;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true with a null parent makes addView throw a NullPointerException.
    View root = inflater.inflate(R.layout.dialog_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogCodeBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first view that is missing.
    int id;
    // The order of lookups sets which id is reported. If both etCode and sure are absent, the
    // error names etCode, since it is checked fourth and sure last. findChildViewById is generic,
    // so a view found under the right id but of another type fails with ClassCastException at the
    // assignment, not with the missing-view error.
    missingId: {
      id = R.id.cancel;
      TextView cancel = ViewBindings.findChildViewById(rootView, id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.changeCode;
      TextView changeCode = ViewBindings.findChildViewById(rootView, id);
      if (changeCode == null) {
        break missingId;
      }

      id = R.id.codeTitle;
      TextView codeTitle = ViewBindings.findChildViewById(rootView, id);
      if (codeTitle == null) {
        break missingId;
      }

      id = R.id.etCode;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.imCode;
      // The view under imCode must be a CaptchaView or a subclass of it; a plain ImageView there
      // would fail the implicit cast.
      CaptchaView imCode = ViewBindings.findChildViewById(rootView, id);
      if (imCode == null) {
        break missingId;
      }

      id = R.id.line1;
      ImageView line1 = ViewBindings.findChildViewById(rootView, id);
      if (line1 == null) {
        break missingId;
      }

      id = R.id.line2;
      ImageView line2 = ViewBindings.findChildViewById(rootView, id);
      if (line2 == null) {
        break missingId;
      }

      id = R.id.sure;
      TextView sure = ViewBindings.findChildViewById(rootView, id);
      if (sure == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, otherwise the cast throws ClassCastException after all
      // eight lookups have passed.
      return new DialogCodeBinding((RelativeLayout) rootView, cancel, changeCode, codeTitle, etCode,
          imCode, line1, line2, sure);
    }
    // Reached only through a break, so id holds the failed lookup's id and getResourceName can
    // name it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
