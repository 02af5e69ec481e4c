/*
 * Binds activity_modify_personal_info, exposing each row as a LinearLayout container paired with
 * the view that shows its value: a CircleImageView for the avatar and TextViews for nickname and
 * account. bind resolves the action bar and then the six row views in layout order, building the
 * binding only when all are found. Containers and their inner views are found separately, so a row
 * and its displayed value are distinct fields. A missing id ends in a NullPointerException naming
 * it.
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

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.im.mine.R;

import de.hdodenhof.circleimageview.CircleImageView;

/**
 * Binding for activity_modify_personal_info: the avatar, nickname and account name rows.
 */
public final class ActivityModifyPersonalInfoBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  /**
   * Row container for the avatar; personalAvatarIv is held as a separate field, so the row and its
   * image can be handled separately.
   */
  @NonNull
  public final LinearLayout personalAvatarLl;

  /**
   * Typed as the third-party CircleImageView from de.hdodenhof; the layout must declare that class
   * for this id or the assignment fails with ClassCastException.
   */
  @NonNull
  public final CircleImageView personalAvatarIv;

  @NonNull
  public final LinearLayout personalNicknameLl;

  @NonNull
  public final TextView personalNicknameTv;

  @NonNull
  public final LinearLayout personalAccountLl;

  @NonNull
  public final TextView personalAccountTv;

  private ActivityModifyPersonalInfoBinding(@NonNull LinearLayout rootView,
      @NonNull ActionBarBinding flActionBar, @NonNull LinearLayout personalAvatarLl,
      @NonNull CircleImageView personalAvatarIv, @NonNull LinearLayout personalNicknameLl,
      @NonNull TextView personalNicknameTv, @NonNull LinearLayout personalAccountLl,
      @NonNull TextView personalAccountTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.personalAvatarLl = personalAvatarLl;
    this.personalAvatarIv = personalAvatarIv;
    this.personalNicknameLl = personalNicknameLl;
    this.personalNicknameTv = personalNicknameTv;
    this.personalAccountLl = personalAccountLl;
    this.personalAccountTv = personalAccountTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyPersonalInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates with the parent for layout params but never lets the inflater attach; attachment
    // happens below only when asked.
    View root = inflater.inflate(R.layout.activity_modify_personal_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyPersonalInfoBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Lookups run in field order; the first null breaks out with id naming that view, so with
      // personal_avatar_iv absent the later nickname and account rows are never searched.
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.personal_avatar_ll;
      LinearLayout personalAvatarLl = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarLl == null) {
        break missingId;
      }

      id = R.id.personal_avatar_iv;
      CircleImageView personalAvatarIv = ViewBindings.findChildViewById(rootView, id);
      if (personalAvatarIv == null) {
        break missingId;
      }

      id = R.id.personal_nickname_ll;
      LinearLayout personalNicknameLl = ViewBindings.findChildViewById(rootView, id);
      if (personalNicknameLl == null) {
        break missingId;
      }

      id = R.id.personal_nickname_tv;
      TextView personalNicknameTv = ViewBindings.findChildViewById(rootView, id);
      if (personalNicknameTv == null) {
        break missingId;
      }

      id = R.id.personal_account_ll;
      LinearLayout personalAccountLl = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountLl == null) {
        break missingId;
      }

      id = R.id.personal_account_tv;
      TextView personalAccountTv = ViewBindings.findChildViewById(rootView, id);
      if (personalAccountTv == null) {
        break missingId;
      }

      // Only reached when all seven views resolved; the cast makes a LinearLayout root a
      // requirement too.
      return new ActivityModifyPersonalInfoBinding((LinearLayout) rootView, binding_flActionBar,
          personalAvatarLl, personalAvatarIv, personalNicknameLl, personalNicknameTv,
          personalAccountLl, personalAccountTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
