/*
 * Exposes the views of the notice-detail layout (ivAvatar, tvName, tvTime, tvTop, tvContent,
 * btModify and btDelete) as typed final fields over a LinearLayout root. Both inflate overloads
 * end in bind, and bind also accepts a tree inflated elsewhere. bind resolves all seven views
 * before it builds the holder, so an instance exists only when every view was found.
 */
package com.lorbedor.im.chat.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.chat.R;
/**
 * Holds typed references to the views of R.layout.activity_group_notice_detail.
 */
public final class ActivityGroupNoticeDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivAvatar;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTop;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView btModify;

  @NonNull
  public final TextView btDelete;

  /**
   * Private, so bind is the only way to get an instance; each reference is stored once and never
   * reassigned.
   */
  private ActivityGroupNoticeDetailBinding(@NonNull LinearLayout rootView, @NonNull ImageView ivAvatar, @NonNull TextView tvName, @NonNull TextView tvTime, @NonNull TextView tvTop, @NonNull TextView tvContent, @NonNull TextView btModify, @NonNull TextView btDelete) {
    this.rootView = rootView;
    this.ivAvatar = ivAvatar;
    this.tvName = tvName;
    this.tvTime = tvTime;
    this.tvTop = tvTop;
    this.tvContent = tvContent;
    this.btModify = btModify;
    this.btDelete = btDelete;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent, so the root gets no layout params from a parent and is added nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupNoticeDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false for attaching. The parent, if given, only supplies layout params.
    // Attaching is done by addView below so that the returned root stays the inflated LinearLayout
    // and not the parent, which LayoutInflater would return if it attached the view itself.
    View root = inflater.inflate(R.layout.activity_group_notice_detail, parent, false);
    if (attachToParent) {
      // When attachToParent is true, parent must not be null, because this call is made on it.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupNoticeDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      // The lookups run in field order, so when several ids are absent the message names the
      // first. For example, a layout without tv_time and bt_delete reports tv_time.
      id = R.id.iv_avatar;
      ImageView ivAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivAvatar == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_top;
      TextView tvTop = ViewBindings.findChildViewById(rootView, id);
      if (tvTop == null) {
        break missingId;
      }

      id = R.id.tv_content;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.bt_modify;
      TextView btModify = ViewBindings.findChildViewById(rootView, id);
      if (btModify == null) {
        break missingId;
      }

      id = R.id.bt_delete;
      TextView btDelete = ViewBindings.findChildViewById(rootView, id);
      if (btDelete == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout; any other root fails
      // here with ClassCastException instead of the missing-view exception.
      return new ActivityGroupNoticeDetailBinding((LinearLayout) rootView, ivAvatar, tvName, tvTime, tvTop, tvContent, btModify, btDelete);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
