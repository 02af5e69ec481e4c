/*
 * Turns the activity_sign_in layout into an object of typed view references, one per required id.
 * The single-argument inflate delegates to the three-argument one, which inflates the resource and
 * passes the root to bind. bind searches for thirteen children in declaration order, wraps the
 * action bar in its own binding, and builds the instance only when every one is present. Instances
 * share no state, so each inflate or bind gives an independent object over its own tree, and the
 * first absent id aborts the whole bind with an exception.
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
import com.haibin.calendarview.CalendarView;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_sign_in: points summary, sign-in button and tips, and the month calendar with signed days marked.
 */
public final class ActivitySignInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the action bar view; its inner children are reached through this object,
   * not through fields of this class.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final LinearLayout llPoints;

  @NonNull
  public final TextView tvTotalPoints;

  @NonNull
  public final TextView btRule;

  @NonNull
  public final LinearLayout llSignIn;

  @NonNull
  public final TextView tvSignInTitle;

  @NonNull
  public final TextView tvSignInTips;

  @NonNull
  public final TextView tvSignInPoints;

  @NonNull
  public final TextView tvCumulativeSignIn;

  @NonNull
  public final TextView tvAreaSignInTips;

  @NonNull
  public final TextView btSignIn;

  @NonNull
  public final TextView btCalendarTitleYear;

  /**
   * Typed as the CalendarView imported from com.haibin.calendarview; the view under calendar_view
   * must be that class or bind fails.
   */
  @NonNull
  public final CalendarView calendarView;

  /**
   * Private, so instances come only from bind, which has already checked every argument for null.
   */
  private ActivitySignInBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout llPoints, @NonNull TextView tvTotalPoints, @NonNull TextView btRule, @NonNull LinearLayout llSignIn, @NonNull TextView tvSignInTitle, @NonNull TextView tvSignInTips, @NonNull TextView tvSignInPoints, @NonNull TextView tvCumulativeSignIn, @NonNull TextView tvAreaSignInTips, @NonNull TextView btSignIn, @NonNull TextView btCalendarTitleYear, @NonNull CalendarView calendarView) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.llPoints = llPoints;
    this.tvTotalPoints = tvTotalPoints;
    this.btRule = btRule;
    this.llSignIn = llSignIn;
    this.tvSignInTitle = tvSignInTitle;
    this.tvSignInTips = tvSignInTips;
    this.tvSignInPoints = tvSignInPoints;
    this.tvCumulativeSignIn = tvCumulativeSignIn;
    this.tvAreaSignInTips = tvAreaSignInTips;
    this.btSignIn = btSignIn;
    this.btCalendarTitleYear = btCalendarTitleYear;
    this.calendarView = calendarView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating without a parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySignInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned view is the layout root itself. A given parent only
    // lends layout params, and addView below attaches the root when asked, which throws if
    // attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.activity_sign_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySignInBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each lookup; on the first null the break leaves the block with id
    // still set to that view, and the remaining lookups never run.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Created as soon as the action bar view is found, before the other children are checked, so
      // a later missing id discards it.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.ll_points;
      LinearLayout llPoints = ViewBindings.findChildViewById(rootView, id);
      if (llPoints == null) {
        break missingId;
      }

      id = R.id.tv_total_points;
      TextView tvTotalPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPoints == null) {
        break missingId;
      }

      id = R.id.bt_rule;
      TextView btRule = ViewBindings.findChildViewById(rootView, id);
      if (btRule == null) {
        break missingId;
      }

      id = R.id.ll_sign_in;
      LinearLayout llSignIn = ViewBindings.findChildViewById(rootView, id);
      if (llSignIn == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_title;
      TextView tvSignInTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTitle == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_tips;
      TextView tvSignInTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInTips == null) {
        break missingId;
      }

      id = R.id.tv_sign_in_points;
      TextView tvSignInPoints = ViewBindings.findChildViewById(rootView, id);
      if (tvSignInPoints == null) {
        break missingId;
      }

      id = R.id.tv_cumulative_sign_in;
      TextView tvCumulativeSignIn = ViewBindings.findChildViewById(rootView, id);
      if (tvCumulativeSignIn == null) {
        break missingId;
      }

      id = R.id.tv_area_sign_in_tips;
      TextView tvAreaSignInTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAreaSignInTips == null) {
        break missingId;
      }

      id = R.id.bt_sign_in;
      TextView btSignIn = ViewBindings.findChildViewById(rootView, id);
      if (btSignIn == null) {
        break missingId;
      }

      id = R.id.bt_calendar_title_year;
      TextView btCalendarTitleYear = ViewBindings.findChildViewById(rootView, id);
      if (btCalendarTitleYear == null) {
        break missingId;
      }

      id = R.id.calendar_view;
      // findChildViewById is generic in its return type, so a view with this id that is not a
      // CalendarView raises ClassCastException on this assignment rather than taking the
      // missing-id path.
      CalendarView calendarView = ViewBindings.findChildViewById(rootView, id);
      if (calendarView == null) {
        break missingId;
      }

      return new ActivitySignInBinding((LinearLayout) rootView, binding_flActionBar, llPoints, tvTotalPoints, btRule, llSignIn, tvSignInTitle, tvSignInTips, tvSignInPoints, tvCumulativeSignIn, tvAreaSignInTips, btSignIn, btCalendarTitleYear, calendarView);
    }
    // Example: if tv_sign_in_tips is absent, id holds R.id.tv_sign_in_tips, getResourceName gives
    // "<package>:id/tv_sign_in_tips", and that name is appended to the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
