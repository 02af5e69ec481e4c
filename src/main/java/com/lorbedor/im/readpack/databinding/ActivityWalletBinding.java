/*
 * Maps the activity_wallet layout onto typed fields for the wallet home screen. inflate builds the
 * tree and hands it to bind, which looks up nine children in layout order, wraps the action bar
 * include in ActionBarBinding, and throws naming the first id it cannot find. The four
 * LinearLayout rows are exposed as whole containers, so a caller can attach one click handler per
 * row. The binding sets no adapter on recWalletRecord, so the screen using it must supply one
 * before any record appears.
 */
package com.lorbedor.im.readpack.databinding;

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
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_wallet: balance with show/hide toggle, top-up, withdraw, setting, help and all-records rows, and the latest records.
 */
public final class ActivityWalletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView tvMoney;

  /**
   * The field takes its name from the short id show as it stands; renaming that id in the layout
   * renames this field and breaks its callers.
   */
  @NonNull
  public final ImageView show;

  @NonNull
  public final TextView tvRecharge;

  @NonNull
  public final LinearLayout llWithdrawal;

  @NonNull
  public final LinearLayout llSetting;

  @NonNull
  public final LinearLayout llHelp;

  @NonNull
  public final LinearLayout llAll;

  @NonNull
  public final RecyclerView recWalletRecord;

  private ActivityWalletBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull TextView tvMoney, @NonNull ImageView show, @NonNull TextView tvRecharge, @NonNull LinearLayout llWithdrawal, @NonNull LinearLayout llSetting, @NonNull LinearLayout llHelp, @NonNull LinearLayout llAll, @NonNull RecyclerView recWalletRecord) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.tvMoney = tvMoney;
    this.show = show;
    this.tvRecharge = tvRecharge;
    this.llWithdrawal = llWithdrawal;
    this.llSetting = llSetting;
    this.llHelp = llHelp;
    this.llAll = llAll;
    this.recWalletRecord = recWalletRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityWalletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only lends layout params here. Attaching is a separate step so that bind always
    // receives the inflated root rather than the parent.
    View root = inflater.inflate(R.layout.activity_wallet, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityWalletBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each null check jumps past the return to the error path, so lookups stop at the first
    // missing view.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.show;
      ImageView show = ViewBindings.findChildViewById(rootView, id);
      if (show == null) {
        break missingId;
      }

      id = R.id.tv_recharge;
      TextView tvRecharge = ViewBindings.findChildViewById(rootView, id);
      if (tvRecharge == null) {
        break missingId;
      }

      id = R.id.ll_withdrawal;
      LinearLayout llWithdrawal = ViewBindings.findChildViewById(rootView, id);
      if (llWithdrawal == null) {
        break missingId;
      }

      id = R.id.ll_setting;
      LinearLayout llSetting = ViewBindings.findChildViewById(rootView, id);
      if (llSetting == null) {
        break missingId;
      }

      id = R.id.ll_help;
      LinearLayout llHelp = ViewBindings.findChildViewById(rootView, id);
      if (llHelp == null) {
        break missingId;
      }

      id = R.id.ll_all;
      LinearLayout llAll = ViewBindings.findChildViewById(rootView, id);
      if (llAll == null) {
        break missingId;
      }

      id = R.id.rec_wallet_record;
      // Declared as RecyclerView, so a different view class at rec_wallet_record fails with
      // ClassCastException, not with the missing-id error.
      RecyclerView recWalletRecord = ViewBindings.findChildViewById(rootView, id);
      if (recWalletRecord == null) {
        break missingId;
      }

      // The root cast requires the top element of activity_wallet to be a LinearLayout.
      return new ActivityWalletBinding((LinearLayout) rootView, binding_flActionBar, tvMoney, show, tvRecharge, llWithdrawal, llSetting, llHelp, llAll, recWalletRecord);
    }
    // id still holds the failed lookup, for example ll_help when that row is missing, and
    // getResourceName turns it into its package:id/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
