/*
 * Provides typed access to the twelve required views of the activity_system_setting layout plus
 * its root. inflate inflates the resource and forwards the root to bind, which looks each id up in
 * a fixed order and turns the action bar into a nested binding. It calls the private constructor
 * only after every lookup succeeds. A missing id stops the sequence at once and raises an
 * exception naming it, so callers never receive a partly filled object, and each instance is tied
 * to the one tree it was bound from.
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
import com.lorbedor.base.view.custom.button.SwitchButton;

/**
 * Binding for activity_system_setting: notification, sound and vibration switches, background guide, language, cache, about, unsubscribe and logout rows.
 */
public final class ActivitySystemSettingBinding implements ViewBinding {
  /**
   * Returned by getRoot; set from the root that bind cast to LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding of the included action bar; its own child views are reached through it.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * SwitchButton comes from the base module; bind only checks that a view with this id exists and
   * has that type.
   */
  @NonNull
  public final SwitchButton mineNotifySwitch;

  @NonNull
  public final SwitchButton mineVoiceSwitch;

  @NonNull
  public final SwitchButton mineShockSwitch;

  @NonNull
  public final TextView guideTv;

  @NonNull
  public final TextView brandGuideTip;

  @NonNull
  public final TextView systemSettingMultilingualTv;

  @NonNull
  public final LinearLayout systemSettingClearCacheLayout;

  @NonNull
  public final TextView systemSettingCacheSizeTv;

  @NonNull
  public final TextView systemSettingAboutUsTv;

  @NonNull
  public final TextView unsubscribeTv;

  @NonNull
  public final TextView systemSettingLogoutTv;

  /**
   * Private so that instances come only out of bind, after all twelve views were found.
   */
  private ActivitySystemSettingBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull SwitchButton mineNotifySwitch, @NonNull SwitchButton mineVoiceSwitch, @NonNull SwitchButton mineShockSwitch, @NonNull TextView guideTv, @NonNull TextView brandGuideTip, @NonNull TextView systemSettingMultilingualTv, @NonNull LinearLayout systemSettingClearCacheLayout, @NonNull TextView systemSettingCacheSizeTv, @NonNull TextView systemSettingAboutUsTv, @NonNull TextView unsubscribeTv, @NonNull TextView systemSettingLogoutTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.mineNotifySwitch = mineNotifySwitch;
    this.mineVoiceSwitch = mineVoiceSwitch;
    this.mineShockSwitch = mineShockSwitch;
    this.guideTv = guideTv;
    this.brandGuideTip = brandGuideTip;
    this.systemSettingMultilingualTv = systemSettingMultilingualTv;
    this.systemSettingClearCacheLayout = systemSettingClearCacheLayout;
    this.systemSettingCacheSizeTv = systemSettingCacheSizeTv;
    this.systemSettingAboutUsTv = systemSettingAboutUsTv;
    this.unsubscribeTv = unsubscribeTv;
    this.systemSettingLogoutTv = systemSettingLogoutTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySystemSettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches here, so root is always the layout's own top view. A parent only
    // provides layout params, and attachToParent true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_system_setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySystemSettingBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is reassigned before each search, and a null result breaks out of this labeled block,
    // leaving id on the first missing view and skipping every later search.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Built right after the action bar view is found, ahead of the other lookups.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.mine_notify_switch;
      SwitchButton mineNotifySwitch = ViewBindings.findChildViewById(rootView, id);
      if (mineNotifySwitch == null) {
        break missingId;
      }

      id = R.id.mine_voice_switch;
      SwitchButton mineVoiceSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mineVoiceSwitch == null) {
        break missingId;
      }

      id = R.id.mine_shock_switch;
      SwitchButton mineShockSwitch = ViewBindings.findChildViewById(rootView, id);
      if (mineShockSwitch == null) {
        break missingId;
      }

      id = R.id.guide_tv;
      TextView guideTv = ViewBindings.findChildViewById(rootView, id);
      if (guideTv == null) {
        break missingId;
      }

      id = R.id.brand_guide_tip;
      TextView brandGuideTip = ViewBindings.findChildViewById(rootView, id);
      if (brandGuideTip == null) {
        break missingId;
      }

      id = R.id.system_setting_multilingual_tv;
      TextView systemSettingMultilingualTv = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingMultilingualTv == null) {
        break missingId;
      }

      id = R.id.system_setting_clear_cache_layout;
      LinearLayout systemSettingClearCacheLayout = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingClearCacheLayout == null) {
        break missingId;
      }

      id = R.id.system_setting_cache_size_tv;
      TextView systemSettingCacheSizeTv = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingCacheSizeTv == null) {
        break missingId;
      }

      id = R.id.system_setting_about_us_tv;
      TextView systemSettingAboutUsTv = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingAboutUsTv == null) {
        break missingId;
      }

      id = R.id.unsubscribe_tv;
      TextView unsubscribeTv = ViewBindings.findChildViewById(rootView, id);
      if (unsubscribeTv == null) {
        break missingId;
      }

      id = R.id.system_setting_logout_tv;
      TextView systemSettingLogoutTv = ViewBindings.findChildViewById(rootView, id);
      if (systemSettingLogoutTv == null) {
        break missingId;
      }

      // Runs only when all lookups passed; the root itself must be a LinearLayout for this cast to
      // succeed.
      return new ActivitySystemSettingBinding((LinearLayout) rootView, binding_flActionBar, mineNotifySwitch, mineVoiceSwitch, mineShockSwitch, guideTv, brandGuideTip, systemSettingMultilingualTv, systemSettingClearCacheLayout, systemSettingCacheSizeTv, systemSettingAboutUsTv, unsubscribeTv, systemSettingLogoutTv);
    }
    // Example: if unsubscribe_tv is missing, the ten earlier lookups succeed, id holds
    // R.id.unsubscribe_tv, and the message ends in "<package>:id/unsubscribe_tv";
    // system_setting_logout_tv is never searched.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
