/*
 * Holds typed references to the title bar, filter row and refreshable list of activity_pay_record.
 * inflate inflates without attaching, optionally adds the root to a parent, and calls bind. bind
 * finds seven children in a fixed order and throws naming the first one it cannot find, so a
 * returned binding always has every field set.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.recyclerview.widget.RecyclerView;

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * Binding for activity_pay_record: type filter and month picker row, and the refreshable record list.
 */
public final class ActivityPayRecordBinding implements ViewBinding {
  /**
   * The layout's root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * A container row. tvType, btCalendar and tvCalendar are each found from the root by their own
   * ids, not through llTitle.
   */
  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final TextView tvType;

  /**
   * btCalendar is a LinearLayout, not a Button, and tvCalendar is a separate TextView. Any click
   * handler and the month text are both applied by the code using this binding.
   */
  @NonNull
  public final LinearLayout btCalendar;

  @NonNull
  public final TextView tvCalendar;

  /**
   * refreshLayout and recWalletRecord are separate lookups. This binding leaves the refresh
   * behaviour and the list adapter unset.
   */
  @NonNull
  public final SmartRefreshLayout refreshLayout;

  @NonNull
  public final RecyclerView recWalletRecord;

  /**
   * Private, so bind is the only way to build a binding. The parameter order must match the
   * argument order in bind's return statement.
   */
  private ActivityPayRecordBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout llTitle, @NonNull TextView tvType, @NonNull LinearLayout btCalendar, @NonNull TextView tvCalendar, @NonNull SmartRefreshLayout refreshLayout, @NonNull RecyclerView recWalletRecord) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.llTitle = llTitle;
    this.tvType = tvType;
    this.btCalendar = btCalendar;
    this.tvCalendar = tvCalendar;
    this.refreshLayout = refreshLayout;
    this.recWalletRecord = recWalletRecord;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPayRecordBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent and no attaching, the root's own layout width and height attributes are
    // not applied until the view is added to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPayRecordBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false flag makes the inflater return the layout's own root instead of the parent.
    // Attaching happens below only when asked, and a null parent with a true flag throws.
    View root = inflater.inflate(R.layout.activity_pay_record, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPayRecordBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup writes its id into id before searching. The first null result breaks out of the
    // block, skipping the remaining lookups, and the shared throw below reports that id.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included title bar becomes an ActionBarBinding so its inner views are reached through
      // flActionBar.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.ll_title;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.tv_type;
      TextView tvType = ViewBindings.findChildViewById(rootView, id);
      if (tvType == null) {
        break missingId;
      }

      id = R.id.bt_calendar;
      LinearLayout btCalendar = ViewBindings.findChildViewById(rootView, id);
      if (btCalendar == null) {
        break missingId;
      }

      id = R.id.tv_calendar;
      TextView tvCalendar = ViewBindings.findChildViewById(rootView, id);
      if (tvCalendar == null) {
        break missingId;
      }

      id = R.id.refresh_layout;
      SmartRefreshLayout refreshLayout = ViewBindings.findChildViewById(rootView, id);
      if (refreshLayout == null) {
        break missingId;
      }

      id = R.id.rec_wallet_record;
      RecyclerView recWalletRecord = ViewBindings.findChildViewById(rootView, id);
      if (recWalletRecord == null) {
        break missingId;
      }

      // All seven lookups succeeded. The cast requires the layout's root element to be a
      // LinearLayout, otherwise a ClassCastException is thrown.
      return new ActivityPayRecordBinding((LinearLayout) rootView, binding_flActionBar, llTitle, tvType, btCalendar, tvCalendar, refreshLayout, recWalletRecord);
    }
    // Reached only through a break. For example, a missing rec_wallet_record leaves id set to
    // R.id.rec_wallet_record, and getResourceName turns it into the name shown in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
