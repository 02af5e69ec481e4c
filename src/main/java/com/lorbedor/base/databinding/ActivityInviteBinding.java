/*
 * View binding for activity_invite. bind first finds the included action bar and binds it through
 * ActionBarBinding, then finds the code, link and copy views in turn. The first id it cannot find
 * is named in a NullPointerException. The result holds the nested bar binding, not the bar's raw
 * view.
 */
package com.lorbedor.base.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.base.R;

/**
 * Binding for activity_invite: the invitation code, the link and the copy button.
 */
public final class ActivityInviteBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * This is the nested binding of the included bar, so its title and buttons are reached through
   * it.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView inviteCodeTv;

  @NonNull
  public final TextView inviteUrlTv;

  @NonNull
  public final TextView inviteCopyTv;

  private ActivityInviteBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar,
      @NonNull TextView inviteCodeTv, @NonNull TextView inviteUrlTv, @NonNull TextView inviteCopyTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.inviteCodeTv = inviteCodeTv;
    this.inviteUrlTv = inviteUrlTv;
    this.inviteCopyTv = inviteCopyTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityInviteBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_invite, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityInviteBinding bind(@NonNull View rootView) {
    // Holds the id of the latest lookup, so that after a break it names the view that was missing.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // A bar that is present but lacks one of its own children throws here, from
      // ActionBarBinding.bind, before the invite views are checked.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.invite_code_tv;
      TextView inviteCodeTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteCodeTv == null) {
        break missingId;
      }

      id = R.id.invite_url_tv;
      TextView inviteUrlTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteUrlTv == null) {
        break missingId;
      }

      id = R.id.invite_copy_tv;
      TextView inviteCopyTv = ViewBindings.findChildViewById(rootView, id);
      if (inviteCopyTv == null) {
        break missingId;
      }

      // The root must be a LinearLayout; any other root type fails with a ClassCastException.
      return new ActivityInviteBinding((LinearLayout) rootView, binding_flActionBar, inviteCodeTv,
          inviteUrlTv, inviteCopyTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
