/*
 * Data binding of the me layout, built directly from a root view. The constructor looks up
 * twenty-five views by id in field order through the shared find helper, which throws at the first
 * absent id. inflate and bind both run that constructor with no binding component, so the two
 * paths differ only in where the root comes from.
 */
package cn.lorbedor.im.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;
import ystx.pauqfbnyn.pqzvfdfoxt.R;

/**
 * Data binding of the "me" tab (fragment_me): the profile header and the rows of the menu.
 */
public class FragmentMeBinding extends ViewDataBinding {
  /**
   * The row containers ending in Ll are LinearLayouts, the text rows are TextViews, and the
   * avatar, copy, QR and update markers are ImageViews. These types must match the layout, or the
   * assignment's cast fails.
   */
  @NonNull
  public final LinearLayout fragmentMeAboutLl;

  @NonNull
  public final TextView fragmentMeAboutTv;

  @NonNull
  public final TextView fragmentMeAccountTv;

  @NonNull
  public final ImageView fragmentMeAvatar;

  @NonNull
  public final TextView fragmentMeBlacklistTv;

  @NonNull
  public final TextView fragmentMeBtSignIn;

  @NonNull
  public final TextView fragmentMeCollectTv;

  @NonNull
  public final TextView fragmentMeComplainTv;

  @NonNull
  public final ImageView fragmentMeCopyIv;

  @NonNull
  public final TextView fragmentMeCurrentLanTv;

  @NonNull
  public final TextView fragmentMeInviteTv;

  @NonNull
  public final LinearLayout fragmentMeMultiLl;

  @NonNull
  public final TextView fragmentMeNetCheck;

  @NonNull
  public final TextView fragmentMeNicknameTv;

  @NonNull
  public final TextView fragmentMePrivacyTv;

  @NonNull
  public final ImageView fragmentMeQrIv;

  @NonNull
  public final TextView fragmentMeSecurityTv;

  @NonNull
  public final TextView fragmentMeSystemTv;

  @NonNull
  public final LinearLayout fragmentMeTeamLl;

  @NonNull
  public final TextView fragmentMeTeamManageTv;

  @NonNull
  public final TextView fragmentMeTranslateManagerTv;

  @NonNull
  public final LinearLayout fragmentMeWalletTranslateLl;

  @NonNull
  public final TextView fragmentMeWalletTv;

  @NonNull
  public final ImageView ivHasUpdate;

  @NonNull
  public final TextView tvRoleName;

  public FragmentMeBinding(@Nullable Object bindingComponent, @NonNull View root) {
    // The superclass gets the root first, then each lookup runs in field order. With several ids
    // absent the message names the earliest, for example fragment_me_about_ll before tv_role_name.
    super(bindingComponent, root, 0);
    this.fragmentMeAboutLl = find(root, R.id.fragment_me_about_ll);
    this.fragmentMeAboutTv = find(root, R.id.fragment_me_about_tv);
    this.fragmentMeAccountTv = find(root, R.id.fragment_me_account_tv);
    this.fragmentMeAvatar = find(root, R.id.fragment_me_avatar);
    this.fragmentMeBlacklistTv = find(root, R.id.fragment_me_blacklist_tv);
    this.fragmentMeBtSignIn = find(root, R.id.fragment_me_bt_sign_in);
    this.fragmentMeCollectTv = find(root, R.id.fragment_me_collect_tv);
    this.fragmentMeComplainTv = find(root, R.id.fragment_me_complain_tv);
    this.fragmentMeCopyIv = find(root, R.id.fragment_me_copy_iv);
    this.fragmentMeCurrentLanTv = find(root, R.id.fragment_me_current_lan_tv);
    this.fragmentMeInviteTv = find(root, R.id.fragment_me_invite_tv);
    this.fragmentMeMultiLl = find(root, R.id.fragment_me_multi_ll);
    this.fragmentMeNetCheck = find(root, R.id.fragment_me_net_check);
    this.fragmentMeNicknameTv = find(root, R.id.fragment_me_nickname_tv);
    this.fragmentMePrivacyTv = find(root, R.id.fragment_me_privacy_tv);
    this.fragmentMeQrIv = find(root, R.id.fragment_me_qr_iv);
    this.fragmentMeSecurityTv = find(root, R.id.fragment_me_security_tv);
    this.fragmentMeSystemTv = find(root, R.id.fragment_me_system_tv);
    this.fragmentMeTeamLl = find(root, R.id.fragment_me_team_ll);
    this.fragmentMeTeamManageTv = find(root, R.id.fragment_me_team_manage_tv);
    this.fragmentMeTranslateManagerTv = find(root, R.id.fragment_me_translate_manager_tv);
    this.fragmentMeWalletTranslateLl = find(root, R.id.fragment_me_wallet_translate_ll);
    this.fragmentMeWalletTv = find(root, R.id.fragment_me_wallet_tv);
    this.ivHasUpdate = find(root, R.id.iv_has_update);
    this.tvRoleName = find(root, R.id.tv_role_name);
  }

  /**
   * The generic return lets each assignment pick its widget type with no visible cast; when the
   * found view has another type, ClassCastException is thrown at that assignment.
   */
  private static <T extends View> T find(View root, int id) {
    T view = root.findViewById(id);
    if (view == null) {
      // The message carries the id's resource name, so the log names the layout entry that is
      // absent.
      throw new NullPointerException("Missing required view with ID: " + root.getResources().getResourceName(id));
    }
    return view;
  }

  @NonNull
  public static FragmentMeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Inflated without attaching so the parent's layout params apply; with attachToParent true the
    // parent must not be null.
    View root = inflater.inflate(R.layout.fragment_me, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return new FragmentMeBinding(null, root);
  }

  @NonNull
  public static FragmentMeBinding bind(@NonNull View view) {
    // Binds an already inflated root; nothing checks which layout it came from, only that every id
    // is found.
    return new FragmentMeBinding(null, view);
  }
}
