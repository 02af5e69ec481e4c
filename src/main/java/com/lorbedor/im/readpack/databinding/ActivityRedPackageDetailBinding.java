/*
 * Maps the activity_red_package_detail layout onto typed fields for a screen that shows one
 * record. inflate builds the tree and hands it to bind, which looks up fourteen children in a
 * fixed order, turns the action bar include into an ActionBarBinding, and stops at the first id it
 * cannot find. Every field is final and set once in the private constructor, so a binding either
 * holds every view or is never created. llOrderDetails and llReturnRecord are separate container
 * fields, so a caller can toggle each section as a whole rather than row by row.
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

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_red_package_detail: one wallet record with its order details and refund rows.
 */
public final class ActivityRedPackageDetailBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot(), which returns it typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final ImageView ivRedPackageDetailImg;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvMoney;

  @NonNull
  public final TextView tvStatus;

  @NonNull
  public final TextView tvDetails;

  /**
   * Declared as a plain View, so only View methods such as visibility changes are reachable
   * without a cast.
   */
  @NonNull
  public final View vLine;

  @NonNull
  public final LinearLayout llOrderDetails;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvOrder;

  @NonNull
  public final TextView tvOrderDetails;

  @NonNull
  public final LinearLayout llReturnRecord;

  @NonNull
  public final TextView tvReturnMoney;

  @NonNull
  public final TextView tvReturnTime;

  private ActivityRedPackageDetailBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull ImageView ivRedPackageDetailImg, @NonNull TextView tvTitle, @NonNull TextView tvMoney, @NonNull TextView tvStatus, @NonNull TextView tvDetails, @NonNull View vLine, @NonNull LinearLayout llOrderDetails, @NonNull TextView tvTime, @NonNull TextView tvOrder, @NonNull TextView tvOrderDetails, @NonNull LinearLayout llReturnRecord, @NonNull TextView tvReturnMoney, @NonNull TextView tvReturnTime) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.ivRedPackageDetailImg = ivRedPackageDetailImg;
    this.tvTitle = tvTitle;
    this.tvMoney = tvMoney;
    this.tvStatus = tvStatus;
    this.tvDetails = tvDetails;
    this.vLine = vLine;
    this.llOrderDetails = llOrderDetails;
    this.tvTime = tvTime;
    this.tvOrder = tvOrder;
    this.tvOrderDetails = tvOrderDetails;
    this.llReturnRecord = llReturnRecord;
    this.tvReturnMoney = tvReturnMoney;
    this.tvReturnTime = tvReturnTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityRedPackageDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityRedPackageDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates unattached so the parent only lends layout params; the explicit addView below does
    // the attaching.
    View root = inflater.inflate(R.layout.activity_red_package_detail, parent, false);
    if (attachToParent) {
      // Throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityRedPackageDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Every failed lookup breaks out of this labeled block to the shared error path below. The
    // checks therefore run in field order, and only the first missing view is reported.
    missingId: {
      id = R.id.fl_action_bar;
      // findChildViewById searches the children of rootView and their descendants, not rootView
      // itself.
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The include's root view is wrapped in ActionBarBinding, so callers reach the action bar's
      // children through flActionBar.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.iv_red_package_detail_img;
      ImageView ivRedPackageDetailImg = ViewBindings.findChildViewById(rootView, id);
      if (ivRedPackageDetailImg == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_money;
      TextView tvMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvMoney == null) {
        break missingId;
      }

      id = R.id.tv_status;
      TextView tvStatus = ViewBindings.findChildViewById(rootView, id);
      if (tvStatus == null) {
        break missingId;
      }

      id = R.id.tv_details;
      TextView tvDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvDetails == null) {
        break missingId;
      }

      id = R.id.v_line;
      View vLine = ViewBindings.findChildViewById(rootView, id);
      if (vLine == null) {
        break missingId;
      }

      id = R.id.ll_order_details;
      LinearLayout llOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (llOrderDetails == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_order;
      TextView tvOrder = ViewBindings.findChildViewById(rootView, id);
      if (tvOrder == null) {
        break missingId;
      }

      id = R.id.tv_order_details;
      TextView tvOrderDetails = ViewBindings.findChildViewById(rootView, id);
      if (tvOrderDetails == null) {
        break missingId;
      }

      id = R.id.ll_return_record;
      LinearLayout llReturnRecord = ViewBindings.findChildViewById(rootView, id);
      if (llReturnRecord == null) {
        break missingId;
      }

      id = R.id.tv_return_money;
      TextView tvReturnMoney = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnMoney == null) {
        break missingId;
      }

      id = R.id.tv_return_time;
      TextView tvReturnTime = ViewBindings.findChildViewById(rootView, id);
      if (tvReturnTime == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new ActivityRedPackageDetailBinding((LinearLayout) rootView, binding_flActionBar, ivRedPackageDetailImg, tvTitle, tvMoney, tvStatus, tvDetails, vLine, llOrderDetails, tvTime, tvOrder, tvOrderDetails, llReturnRecord, tvReturnMoney, tvReturnTime);
    }
    // Reached only through a break, with id left at the failed lookup. getResourceName yields the
    // full package:id/entry name, which ends in id/tv_order when that view is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
