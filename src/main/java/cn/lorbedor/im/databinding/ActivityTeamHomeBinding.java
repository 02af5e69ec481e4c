/*
 * Gives typed access to the views of the team home layout: three summary cards with their counts,
 * two titles, a RecyclerView, a SmartRefreshLayout and an included action bar. inflate builds the
 * tree from R.layout.activity_team_home and delegates to bind. bind looks up each required id in
 * turn and either constructs the binding or throws, naming the first id it did not find. Fields
 * are final and non-null once an instance exists.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

public final class ActivityTeamHomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaCard;

  @NonNull
  public final LinearLayout areaCardMonth;

  @NonNull
  public final LinearLayout areaCardToday;

  @NonNull
  public final LinearLayout areaCardYesterday;

  @NonNull
  public final View bg;

  /**
   * Wraps the included action bar through ActionBarBinding.bind, so its inner views are reached
   * via this nested binding and not by id on the root.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final RecyclerView rv;

  @NonNull
  public final SmartRefreshLayout srl;

  @NonNull
  public final TextView tvDataTitle;

  @NonNull
  public final TextView tvListTitle;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvYesterday;

  /**
   * Private; bind is the only caller, and it passes arguments it has already null-checked.
   */
  private ActivityTeamHomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCard, @NonNull LinearLayout areaCardMonth,
      @NonNull LinearLayout areaCardToday, @NonNull LinearLayout areaCardYesterday,
      @NonNull View bg, @NonNull ActionBarBinding flActionBar, @NonNull RecyclerView rv,
      @NonNull SmartRefreshLayout srl, @NonNull TextView tvDataTitle, @NonNull TextView tvListTitle,
      @NonNull TextView tvMonth, @NonNull TextView tvToday, @NonNull TextView tvYesterday) {
    this.rootView = rootView;
    this.areaCard = areaCard;
    this.areaCardMonth = areaCardMonth;
    this.areaCardToday = areaCardToday;
    this.areaCardYesterday = areaCardYesterday;
    this.bg = bg;
    this.flActionBar = flActionBar;
    this.rv = rv;
    this.srl = srl;
    this.tvDataTitle = tvDataTitle;
    this.tvListTitle = tvListTitle;
    this.tvMonth = tvMonth;
    this.tvToday = tvToday;
    this.tvYesterday = tvYesterday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamHomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflating with no parent: nothing is attached, and the root gets no
    // parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamHomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done by hand after inflating, with parent used only for layout params. A null
    // parent combined with attachToParent true fails at addView.
    View root = inflater.inflate(R.layout.activity_team_home, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityTeamHomeBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // id is overwritten before each search, so on a break it still names the view that was
    // missing. The order of checks decides which id is reported when several are absent.
    missingId: {
      id = R.id.area_card;
      LinearLayout areaCard = ViewBindings.findChildViewById(rootView, id);
      if (areaCard == null) {
        break missingId;
      }

      id = R.id.area_card_month;
      LinearLayout areaCardMonth = ViewBindings.findChildViewById(rootView, id);
      if (areaCardMonth == null) {
        break missingId;
      }

      id = R.id.area_card_today;
      LinearLayout areaCardToday = ViewBindings.findChildViewById(rootView, id);
      if (areaCardToday == null) {
        break missingId;
      }

      id = R.id.area_card_yesterday;
      LinearLayout areaCardYesterday = ViewBindings.findChildViewById(rootView, id);
      if (areaCardYesterday == null) {
        break missingId;
      }

      id = R.id.bg;
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Converts the found include root into its own binding; this happens only after the null
      // check above has passed.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.rv;
      // Returned through an unchecked generic cast, so a view of another type carrying this id
      // fails with ClassCastException at this line.
      RecyclerView rv = ViewBindings.findChildViewById(rootView, id);
      if (rv == null) {
        break missingId;
      }

      id = R.id.srl;
      // The library widget is found the same way as the platform views; its presence is required
      // like every other field.
      SmartRefreshLayout srl = ViewBindings.findChildViewById(rootView, id);
      if (srl == null) {
        break missingId;
      }

      id = R.id.tv_data_title;
      TextView tvDataTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvDataTitle == null) {
        break missingId;
      }

      id = R.id.tv_list_title;
      TextView tvListTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvListTitle == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_yesterday;
      TextView tvYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterday == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a ConstraintLayout.
      return new ActivityTeamHomeBinding((ConstraintLayout) rootView, areaCard, areaCardMonth,
          areaCardToday, areaCardYesterday, bg, binding_flActionBar, rv, srl, tvDataTitle,
          tvListTitle, tvMonth, tvToday, tvYesterday);
    }
    // Converts the numeric id into its readable resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
