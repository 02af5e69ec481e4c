/*
 * Holds typed references to the views of the team detail screen, so callers can reach the cards,
 * counts, name, invite code, download URL, QR image and action bar without repeated id lookups. An
 * instance comes from either inflate overload, which inflates R.layout.activity_team_detail and
 * passes the root to bind, or from calling bind on a root that is already inflated. bind resolves
 * every required child by id and builds the binding only when all of them are found; otherwise it
 * throws and names the first id it could not find. All references are final and set once, so one
 * binding always describes one view tree.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.databinding.ActionBarBinding;

import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Every public field is non-null once an instance exists, because bind rejects any absent view
 * before it calls the constructor.
 */
public final class ActivityTeamDetailBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout areaCard;

  @NonNull
  public final LinearLayout areaCardMonth;

  @NonNull
  public final LinearLayout areaCardToday;

  @NonNull
  public final LinearLayout areaCardTotalPeople;

  @NonNull
  public final LinearLayout areaCardYesterday;

  @NonNull
  public final ConstraintLayout areaName;

  @NonNull
  public final LinearLayout areaQr;

  @NonNull
  public final View bg;

  @NonNull
  public final FrameLayout btCopyDownloadUrl;

  @NonNull
  public final FrameLayout btCopyInviteCode;

  @NonNull
  public final FrameLayout btModifyName;

  @NonNull
  public final TextView btSetTop;

  /**
   * A nested binding rather than a raw view. bind finds the included layout's root under
   * fl_action_bar and wraps it with ActionBarBinding.bind, so the action bar's children are
   * reached through this object.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final ImageView ivQr;

  @NonNull
  public final TextView tvDownloadUrl;

  @NonNull
  public final TextView tvInviteCode;

  @NonNull
  public final TextView tvMonth;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvToday;

  @NonNull
  public final TextView tvTotalPeople;

  @NonNull
  public final TextView tvYesterday;

  /**
   * Private, so instances come only from bind, which has already checked that each argument is
   * present.
   */
  private ActivityTeamDetailBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout areaCard, @NonNull LinearLayout areaCardMonth,
      @NonNull LinearLayout areaCardToday, @NonNull LinearLayout areaCardTotalPeople,
      @NonNull LinearLayout areaCardYesterday, @NonNull ConstraintLayout areaName,
      @NonNull LinearLayout areaQr, @NonNull View bg, @NonNull FrameLayout btCopyDownloadUrl,
      @NonNull FrameLayout btCopyInviteCode, @NonNull FrameLayout btModifyName,
      @NonNull TextView btSetTop, @NonNull ActionBarBinding flActionBar, @NonNull ImageView ivQr,
      @NonNull TextView tvDownloadUrl, @NonNull TextView tvInviteCode, @NonNull TextView tvMonth,
      @NonNull TextView tvName, @NonNull TextView tvToday, @NonNull TextView tvTotalPeople,
      @NonNull TextView tvYesterday) {
    this.rootView = rootView;
    this.areaCard = areaCard;
    this.areaCardMonth = areaCardMonth;
    this.areaCardToday = areaCardToday;
    this.areaCardTotalPeople = areaCardTotalPeople;
    this.areaCardYesterday = areaCardYesterday;
    this.areaName = areaName;
    this.areaQr = areaQr;
    this.bg = bg;
    this.btCopyDownloadUrl = btCopyDownloadUrl;
    this.btCopyInviteCode = btCopyInviteCode;
    this.btModifyName = btModifyName;
    this.btSetTop = btSetTop;
    this.flActionBar = flActionBar;
    this.ivQr = ivQr;
    this.tvDownloadUrl = tvDownloadUrl;
    this.tvInviteCode = tvInviteCode;
    this.tvMonth = tvMonth;
    this.tvName = tvName;
    this.tvToday = tvToday;
    this.tvTotalPeople = tvTotalPeople;
    this.tvYesterday = tvYesterday;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's XML layout params are not resolved
    // against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityTeamDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false for attach even when attachToParent is true, and then adds the view itself. The
    // parent is still given to the inflater so it can build the root's layout params. parent must
    // be non-null when attachToParent is true, because addView is called on it.
    View root = inflater.inflate(R.layout.activity_team_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after the attachment, so a missing view throws while the root is already added to
    // parent.
    return bind(root);
  }

  @NonNull
  public static ActivityTeamDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // Each lookup stores its id before searching, so a break leaves id holding the resource that
    // was not found, and the code after the block reports it. Lookups run in field order, so only
    // the first absent view is named. For example, if tv_name and tv_today are both absent, the
    // message names tv_name.
    missingId: {
      id = R.id.area_card;
      // findChildViewById returns null when no view under rootView has the id. The generic result
      // is assigned without an explicit cast, so a view of another type under this id fails here
      // with ClassCastException, not through the missing-id path.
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

      id = R.id.area_card_total_people;
      LinearLayout areaCardTotalPeople = ViewBindings.findChildViewById(rootView, id);
      if (areaCardTotalPeople == null) {
        break missingId;
      }

      id = R.id.area_card_yesterday;
      LinearLayout areaCardYesterday = ViewBindings.findChildViewById(rootView, id);
      if (areaCardYesterday == null) {
        break missingId;
      }

      id = R.id.area_name;
      ConstraintLayout areaName = ViewBindings.findChildViewById(rootView, id);
      if (areaName == null) {
        break missingId;
      }

      id = R.id.area_qr;
      LinearLayout areaQr = ViewBindings.findChildViewById(rootView, id);
      if (areaQr == null) {
        break missingId;
      }

      id = R.id.bg;
      // Typed as plain View, so any widget type under this id is accepted.
      View bg = ViewBindings.findChildViewById(rootView, id);
      if (bg == null) {
        break missingId;
      }

      id = R.id.bt_copy_download_url;
      FrameLayout btCopyDownloadUrl = ViewBindings.findChildViewById(rootView, id);
      if (btCopyDownloadUrl == null) {
        break missingId;
      }

      id = R.id.bt_copy_invite_code;
      FrameLayout btCopyInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (btCopyInviteCode == null) {
        break missingId;
      }

      id = R.id.bt_modify_name;
      FrameLayout btModifyName = ViewBindings.findChildViewById(rootView, id);
      if (btModifyName == null) {
        break missingId;
      }

      id = R.id.bt_set_top;
      TextView btSetTop = ViewBindings.findChildViewById(rootView, id);
      if (btSetTop == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // Runs only after the include's root is found. Any exception from ActionBarBinding.bind
      // propagates from here and does not go through the missing-id message below.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.iv_qr;
      ImageView ivQr = ViewBindings.findChildViewById(rootView, id);
      if (ivQr == null) {
        break missingId;
      }

      id = R.id.tv_download_url;
      TextView tvDownloadUrl = ViewBindings.findChildViewById(rootView, id);
      if (tvDownloadUrl == null) {
        break missingId;
      }

      id = R.id.tv_invite_code;
      TextView tvInviteCode = ViewBindings.findChildViewById(rootView, id);
      if (tvInviteCode == null) {
        break missingId;
      }

      id = R.id.tv_month;
      TextView tvMonth = ViewBindings.findChildViewById(rootView, id);
      if (tvMonth == null) {
        break missingId;
      }

      id = R.id.tv_name;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tv_today;
      TextView tvToday = ViewBindings.findChildViewById(rootView, id);
      if (tvToday == null) {
        break missingId;
      }

      id = R.id.tv_total_people;
      TextView tvTotalPeople = ViewBindings.findChildViewById(rootView, id);
      if (tvTotalPeople == null) {
        break missingId;
      }

      id = R.id.tv_yesterday;
      TextView tvYesterday = ViewBindings.findChildViewById(rootView, id);
      if (tvYesterday == null) {
        break missingId;
      }

      // Assumes the layout's root is a ConstraintLayout; any other root type throws
      // ClassCastException.
      return new ActivityTeamDetailBinding((ConstraintLayout) rootView, areaCard, areaCardMonth,
          areaCardToday, areaCardTotalPeople, areaCardYesterday, areaName, areaQr, bg,
          btCopyDownloadUrl, btCopyInviteCode, btModifyName, btSetTop, binding_flActionBar, ivQr,
          tvDownloadUrl, tvInviteCode, tvMonth, tvName, tvToday, tvTotalPeople, tvYesterday);
    }
    // getResourceName turns the int id into its full package:type/entry name, so the message shows
    // the id's name rather than a number. It throws Resources.NotFoundException if these resources
    // do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here makes a missing required view fail at bind time, not later when a null field
    // would first be used.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
