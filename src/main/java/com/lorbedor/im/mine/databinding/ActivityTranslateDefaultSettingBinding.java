/*
 * Binds the activity_translate_default_setting layout into typed references: the action bar plus
 * four LinearLayout rows, each paired with a TextView, where the Send-suffixed pair mirrors the
 * unsuffixed channel and language pair. inflate creates the tree and passes the root to bind,
 * which finds nine ids in declaration order and calls the private constructor only when all exist.
 * A missing id stops bind at once and throws with that id's resource name. Instances keep no
 * shared state and belong to the tree they were bound from.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.mine.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_translate_default_setting: channel and language rows for received and for sent messages.
 */
public final class ActivityTranslateDefaultSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind cast the root to LinearLayout before storing it.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * Row container for the channel setting; its TextView partner is tvTranslateSettingChannel,
   * looked up right after it.
   */
  @NonNull
  public final LinearLayout llTranslateSettingChannel;

  @NonNull
  public final TextView tvTranslateSettingChannel;

  @NonNull
  public final LinearLayout llTranslateSettingLanguage;

  @NonNull
  public final TextView tvTranslateSettingLanguage;

  /**
   * First of the Send-suffixed rows, looked up after all four unsuffixed views.
   */
  @NonNull
  public final LinearLayout llTranslateSettingChannelSend;

  @NonNull
  public final TextView tvTranslateSettingChannelSend;

  @NonNull
  public final LinearLayout llTranslateSettingLanguageSend;

  @NonNull
  public final TextView tvTranslateSettingLanguageSend;

  /**
   * Private; bind is the only caller, and it passes nine views that were each found non-null.
   */
  private ActivityTranslateDefaultSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout llTranslateSettingChannel, @NonNull TextView tvTranslateSettingChannel, @NonNull LinearLayout llTranslateSettingLanguage, @NonNull TextView tvTranslateSettingLanguage, @NonNull LinearLayout llTranslateSettingChannelSend, @NonNull TextView tvTranslateSettingChannelSend, @NonNull LinearLayout llTranslateSettingLanguageSend, @NonNull TextView tvTranslateSettingLanguageSend) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.llTranslateSettingChannel = llTranslateSettingChannel;
    this.tvTranslateSettingChannel = tvTranslateSettingChannel;
    this.llTranslateSettingLanguage = llTranslateSettingLanguage;
    this.tvTranslateSettingLanguage = tvTranslateSettingLanguage;
    this.llTranslateSettingChannelSend = llTranslateSettingChannelSend;
    this.tvTranslateSettingChannelSend = tvTranslateSettingChannelSend;
    this.llTranslateSettingLanguageSend = llTranslateSettingLanguageSend;
    this.tvTranslateSettingLanguageSend = tvTranslateSettingLanguageSend;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTranslateDefaultSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with a null parent and attachToParent false.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTranslateDefaultSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is fixed at false so root is the layout's own top view. The parent, when
    // present, only contributes layout params, and addView runs only for attachToParent true,
    // which then needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_translate_default_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTranslateDefaultSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each step assigns id before searching; the first null exits this labeled block with id on
    // the missing view, so later rows are never looked up.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The action bar becomes a nested binding as soon as it is found.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.ll_translate_setting_channel;
      LinearLayout llTranslateSettingChannel = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateSettingChannel == null) {
        break missingId;
      }

      id = R.id.tv_translate_setting_channel;
      TextView tvTranslateSettingChannel = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateSettingChannel == null) {
        break missingId;
      }

      id = R.id.ll_translate_setting_language;
      LinearLayout llTranslateSettingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateSettingLanguage == null) {
        break missingId;
      }

      id = R.id.tv_translate_setting_language;
      TextView tvTranslateSettingLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateSettingLanguage == null) {
        break missingId;
      }

      id = R.id.ll_translate_setting_channel_send;
      LinearLayout llTranslateSettingChannelSend = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateSettingChannelSend == null) {
        break missingId;
      }

      id = R.id.tv_translate_setting_channel_send;
      TextView tvTranslateSettingChannelSend = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateSettingChannelSend == null) {
        break missingId;
      }

      id = R.id.ll_translate_setting_language_send;
      LinearLayout llTranslateSettingLanguageSend = ViewBindings.findChildViewById(rootView, id);
      if (llTranslateSettingLanguageSend == null) {
        break missingId;
      }

      id = R.id.tv_translate_setting_language_send;
      TextView tvTranslateSettingLanguageSend = ViewBindings.findChildViewById(rootView, id);
      if (tvTranslateSettingLanguageSend == null) {
        break missingId;
      }

      // Only reached when all lookups succeeded; a root that is not a LinearLayout throws
      // ClassCastException at this cast.
      return new ActivityTranslateDefaultSettingBinding((LinearLayout) rootView, binding_flActionBar, llTranslateSettingChannel, tvTranslateSettingChannel, llTranslateSettingLanguage, tvTranslateSettingLanguage, llTranslateSettingChannelSend, tvTranslateSettingChannelSend, llTranslateSettingLanguageSend, tvTranslateSettingLanguageSend);
    }
    // Example: if ll_translate_setting_channel_send is absent, the five earlier lookups succeed,
    // id holds R.id.ll_translate_setting_channel_send, and the message ends in
    // "<package>:id/ll_translate_setting_channel_send".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
