/*
 * Holds typed references to every view of activity_find_psw so one screen can offer several
 * verification modes and then collect the new password. inflate inflates without attaching,
 * optionally adds the root to a parent, and calls bind. bind looks up all sixteen children in a
 * fixed order whichever mode is in use, so every view must exist in the layout even if the screen
 * later hides it. Visibility does not affect the lookup, but a view removed from the layout makes
 * bind throw.
 */
package com.lorbedor.im.readpack.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.readpack.R;
import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.EditShowHideView;

/**
 * Binding for activity_find_psw: verify by account password, email or phone code, then the new payment password twice.
 */
public final class ActivityFindPswBinding implements ViewBinding {
  /**
   * The layout's root LinearLayout, returned by getRoot.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvTips;

  /**
   * etAccount, etPsw, etMail and the phone and code rows are separate inputs held side by side.
   * Which of them the screen shows is decided by the code that uses this binding.
   */
  @NonNull
  public final EditText etAccount;

  @NonNull
  public final EditShowHideView etPsw;

  @NonNull
  public final EditText etMail;

  /**
   * A container row. tvPhoneCode and etPhone are still looked up from the root by their own ids,
   * not through this view.
   */
  @NonNull
  public final LinearLayout areaEtPhone;

  @NonNull
  public final TextView tvPhoneCode;

  @NonNull
  public final EditText etPhone;

  /**
   * verificationCodeLl holds etVerificationCode and sendCodeBtn, but, as with the phone row, each
   * child is found from the root independently.
   */
  @NonNull
  public final LinearLayout verificationCodeLl;

  @NonNull
  public final EditText etVerificationCode;

  @NonNull
  public final TextView sendCodeBtn;

  /**
   * llPassword groups inputPass and inputPassConfirm. Comparing the two entries is left to the
   * caller.
   */
  @NonNull
  public final LinearLayout llPassword;

  @NonNull
  public final EditShowHideView inputPass;

  @NonNull
  public final EditShowHideView inputPassConfirm;

  @NonNull
  public final TextView tvSure;

  /**
   * Private, so only bind creates a binding, and only after all sixteen lookups returned non-null
   * views. The parameter order must stay in step with the argument order in bind's return
   * statement.
   */
  private ActivityFindPswBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull TextView tvTitle, @NonNull TextView tvTips, @NonNull EditText etAccount, @NonNull EditShowHideView etPsw, @NonNull EditText etMail, @NonNull LinearLayout areaEtPhone, @NonNull TextView tvPhoneCode, @NonNull EditText etPhone, @NonNull LinearLayout verificationCodeLl, @NonNull EditText etVerificationCode, @NonNull TextView sendCodeBtn, @NonNull LinearLayout llPassword, @NonNull EditShowHideView inputPass, @NonNull EditShowHideView inputPassConfirm, @NonNull TextView tvSure) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.tvTitle = tvTitle;
    this.tvTips = tvTips;
    this.etAccount = etAccount;
    this.etPsw = etPsw;
    this.etMail = etMail;
    this.areaEtPhone = areaEtPhone;
    this.tvPhoneCode = tvPhoneCode;
    this.etPhone = etPhone;
    this.verificationCodeLl = verificationCodeLl;
    this.etVerificationCode = etVerificationCode;
    this.sendCodeBtn = sendCodeBtn;
    this.llPassword = llPassword;
    this.inputPass = inputPass;
    this.inputPassConfirm = inputPassConfirm;
    this.tvSure = tvSure;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityFindPswBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityFindPswBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so that bind always receives the layout's own root. If
    // attachToParent is true, parent must be non-null or addView throws.
    View root = inflater.inflate(R.layout.activity_find_psw, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityFindPswBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    // The labelled block lets one shared throw at the end serve all sixteen lookups: a null result
    // breaks out with id naming the missing view. With several views missing, only the first in
    // this order, starting at fl_action_bar, is reported.
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included title bar is wrapped in its own binding. ActionBarBinding.bind runs its own
      // required lookups inside that subtree.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tv_tips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.et_account;
      EditText etAccount = ViewBindings.findChildViewById(rootView, id);
      if (etAccount == null) {
        break missingId;
      }

      id = R.id.et_psw;
      EditShowHideView etPsw = ViewBindings.findChildViewById(rootView, id);
      if (etPsw == null) {
        break missingId;
      }

      id = R.id.et_mail;
      EditText etMail = ViewBindings.findChildViewById(rootView, id);
      if (etMail == null) {
        break missingId;
      }

      id = R.id.area_et_phone;
      LinearLayout areaEtPhone = ViewBindings.findChildViewById(rootView, id);
      if (areaEtPhone == null) {
        break missingId;
      }

      id = R.id.tv_phone_code;
      TextView tvPhoneCode = ViewBindings.findChildViewById(rootView, id);
      if (tvPhoneCode == null) {
        break missingId;
      }

      id = R.id.et_phone;
      EditText etPhone = ViewBindings.findChildViewById(rootView, id);
      if (etPhone == null) {
        break missingId;
      }

      id = R.id.verification_code_ll;
      LinearLayout verificationCodeLl = ViewBindings.findChildViewById(rootView, id);
      if (verificationCodeLl == null) {
        break missingId;
      }

      id = R.id.et_verification_code;
      EditText etVerificationCode = ViewBindings.findChildViewById(rootView, id);
      if (etVerificationCode == null) {
        break missingId;
      }

      id = R.id.send_code_btn;
      TextView sendCodeBtn = ViewBindings.findChildViewById(rootView, id);
      if (sendCodeBtn == null) {
        break missingId;
      }

      id = R.id.ll_password;
      LinearLayout llPassword = ViewBindings.findChildViewById(rootView, id);
      if (llPassword == null) {
        break missingId;
      }

      id = R.id.input_pass;
      EditShowHideView inputPass = ViewBindings.findChildViewById(rootView, id);
      if (inputPass == null) {
        break missingId;
      }

      id = R.id.input_pass_confirm;
      EditShowHideView inputPassConfirm = ViewBindings.findChildViewById(rootView, id);
      if (inputPassConfirm == null) {
        break missingId;
      }

      id = R.id.tv_sure;
      TextView tvSure = ViewBindings.findChildViewById(rootView, id);
      if (tvSure == null) {
        break missingId;
      }

      // All lookups succeeded. The cast requires the layout's root element to be a LinearLayout,
      // otherwise a ClassCastException is thrown here.
      return new ActivityFindPswBinding((LinearLayout) rootView, binding_flActionBar, tvTitle, tvTips, etAccount, etPsw, etMail, areaEtPhone, tvPhoneCode, etPhone, verificationCodeLl, etVerificationCode, sendCodeBtn, llPassword, inputPass, inputPassConfirm, tvSure);
    }
    // Reached only after a break. getResourceName gives the full name of the id that was last
    // assigned; for example, a missing send_code_btn is reported under that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
