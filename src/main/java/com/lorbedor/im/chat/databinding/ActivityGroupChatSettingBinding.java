/*
 * Binds the group chat settings screen: inflate creates the layout and passes its root to bind,
 * which finds the action bar, header row, avatar, name and the two option rows in that order. The
 * included action bar is wrapped in its own binding before the rest are looked up. Any missing
 * view stops the lookups and raises a NullPointerException naming its resource, so a returned
 * binding has every field set.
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

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.im.chat.R;

/**
 * Binds activity_group_chat_setting: the action bar, the group's avatar and name row, and the
 * group info and clear-history rows.
 */
public final class ActivityGroupChatSettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final LinearLayout areaGroupHeader;

  @NonNull
  public final ImageView ivGroupAvatar;

  @NonNull
  public final TextView tvGroupName;

  @NonNull
  public final TextView tvGroupInfo;

  @NonNull
  public final TextView tvClearHistory;

  /**
   * Private, so the only way to get an instance is through bind or inflate, after every view was
   * found.
   */
  private ActivityGroupChatSettingBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout areaGroupHeader,
      @NonNull ImageView ivGroupAvatar, @NonNull TextView tvGroupName,
      @NonNull TextView tvGroupInfo, @NonNull TextView tvClearHistory) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.areaGroupHeader = areaGroupHeader;
    this.ivGroupAvatar = ivGroupAvatar;
    this.tvGroupName = tvGroupName;
    this.tvGroupInfo = tvGroupInfo;
    this.tvClearHistory = tvClearHistory;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityGroupChatSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false returns the inflated root rather than parent, which bind
    // needs; the view is attached by hand just after, when asked.
    View root = inflater.inflate(R.layout.activity_group_chat_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityGroupChatSettingBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error code below, with id still naming
    // the view that was not found.
    missingId: {
      id = R.id.fl_action_bar;
      // The action bar is looked up as a plain View, since it becomes its own binding rather than
      // being stored as a widget.
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.area_group_header;
      LinearLayout areaGroupHeader = ViewBindings.findChildViewById(rootView, id);
      if (areaGroupHeader == null) {
        break missingId;
      }

      id = R.id.iv_group_avatar;
      ImageView ivGroupAvatar = ViewBindings.findChildViewById(rootView, id);
      if (ivGroupAvatar == null) {
        break missingId;
      }

      id = R.id.tv_group_name;
      TextView tvGroupName = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupName == null) {
        break missingId;
      }

      id = R.id.tv_group_info;
      TextView tvGroupInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvGroupInfo == null) {
        break missingId;
      }

      id = R.id.tv_clear_history;
      TextView tvClearHistory = ViewBindings.findChildViewById(rootView, id);
      if (tvClearHistory == null) {
        break missingId;
      }

      // The root is cast to LinearLayout, so changing the layout's top element to another type
      // makes bind throw ClassCastException.
      return new ActivityGroupChatSettingBinding((LinearLayout) rootView, binding_flActionBar,
          areaGroupHeader, ivGroupAvatar, tvGroupName, tvGroupInfo, tvClearHistory);
    }
    // Example: with tv_clear_history missing, all earlier lookups succeed, id ends as
    // R.id.tv_clear_history, and the message names that id's resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
