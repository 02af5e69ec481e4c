/*
 * Binds a title bar whose root is a RelativeLayout holding a back ImageView, a right-hand TextView
 * and a title TextView. inflate always ends in bind. bind takes the root itself as the area field
 * and looks up the three children by id, throwing with the first missing id's name. The private
 * constructor stores the results, so the fields are never null.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;

/**
 * Binds header_contacts_select, the title bar of the contact pickers that screens include as
 * area_action_bar: back arrow, centred title and the right "done" text.
 */
public final class HeaderContactsSelectBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Same object as rootView. It is taken straight from the root rather than looked up by id, so
   * bind cannot fail on it.
   */
  @NonNull
  public final RelativeLayout area;

  @NonNull
  public final ImageView headerLeftBackIv;

  @NonNull
  public final TextView headerRightTv;

  @NonNull
  public final TextView headerTitleTv;

  private HeaderContactsSelectBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout area, @NonNull ImageView headerLeftBackIv,
      @NonNull TextView headerRightTv, @NonNull TextView headerTitleTv) {
    this.rootView = rootView;
    this.area = area;
    this.headerLeftBackIv = headerLeftBackIv;
    this.headerRightTv = headerRightTv;
    this.headerTitleTv = headerTitleTv;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HeaderContactsSelectBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attachment; the bar has no layout params until it is placed in a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HeaderContactsSelectBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; parent only supplies layout params. Attaching is done by hand
    // when asked, and then parent must be non-null.
    View root = inflater.inflate(R.layout.header_contacts_select, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HeaderContactsSelectBinding bind(@NonNull View rootView) {
    int id;
    // ViewBindings.findChildViewById searches only the root's descendants, never the root itself,
    // so the root could not be found by an id lookup here.
    missingId: {
      // The root itself is the bar; an including layout may give it another id.
      RelativeLayout area = (RelativeLayout) rootView;

      // Checked in the order back arrow, right text, title; the first one that is absent is
      // reported.
      id = R.id.header_left_back_iv;
      ImageView headerLeftBackIv = ViewBindings.findChildViewById(rootView, id);
      if (headerLeftBackIv == null) {
        break missingId;
      }

      id = R.id.header_right_tv;
      TextView headerRightTv = ViewBindings.findChildViewById(rootView, id);
      if (headerRightTv == null) {
        break missingId;
      }

      id = R.id.header_title_tv;
      TextView headerTitleTv = ViewBindings.findChildViewById(rootView, id);
      if (headerTitleTv == null) {
        break missingId;
      }

      // The root is cast again for the rootView field. It is the same object as area, so both
      // casts succeed or fail together.
      return new HeaderContactsSelectBinding((RelativeLayout) rootView, area, headerLeftBackIv,
          headerRightTv, headerTitleTv);
    }
    // Reached only by a break, after id has been set to the missing child's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
