/*
 * Wraps the translate layout so callers reach tvOriginal, rv and btPublish without looking them up
 * by id. Both inflate overloads funnel into bind, which checks tv_original, rv and bt_publish in
 * that order. bind builds the holder only after all three are found and throws on the first one
 * absent.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;
/**
 * Holds typed references to the views of R.layout.activity_group_notice_translate: the notice text, its translations and the publish button.
 */
public final class ActivityGroupNoticeTranslateBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvOriginal;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final TextView btPublish;

  private ActivityGroupNoticeTranslateBinding(@NonNull LinearLayout rootView, @NonNull TextView tvOriginal, @NonNull RecyclerView rv, @NonNull TextView btPublish) {
    this.rootView = rootView;
    this.tvOriginal = tvOriginal;
    this.rv = rv;
    this.btPublish = btPublish;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeTranslateBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflate(inflater, null, false): the returned root has no parent and no layout params
    // derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNoticeTranslateBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_group_notice_translate, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNoticeTranslateBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.tv_original;
      TextView tvOriginal = ViewBindings.findChildViewById(rootView, id);
      if (tvOriginal == null) {
        break missingId;
      }

      // R.id.rv is shared with other layouts. ViewBindings.findChildViewById searches only below
      // this root, so an rv in another tree cannot be picked up.
      id = R.id.rv;
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.bt_publish;
      TextView btPublish = ViewBindings.findChildViewById(rootView, id);
      if (btPublish == null) {
        break missingId;
      }

      return new ActivityGroupNoticeTranslateBinding((LinearLayout) rootView, tvOriginal, rv, btPublish);
    }
    // Reached only through a break. id still holds the id whose lookup returned null, and
    // getResourceName turns it into a readable name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
