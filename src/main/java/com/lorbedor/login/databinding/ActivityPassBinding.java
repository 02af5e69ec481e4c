/*
 * Wraps the password screen's layout in typed fields for its fourteen child views. Among them are
 * the password and verification areas, the code field with its CaptchaView, and the included
 * action bar. inflate creates the tree and passes the root to bind, which looks up every id in a
 * fixed order and only then calls the private constructor. All fields are therefore set together
 * and none is null. A missing view stops bind with a NullPointerException that names it, before
 * any later id is looked up.
 */
package com.lorbedor.login.databinding;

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

import com.lorbedor.base.databinding.ActionBarBinding;
import com.lorbedor.base.view.CaptchaView;
import com.lorbedor.base.view.EditShowHideView;
import com.lorbedor.login.R;

/**
 * Binds activity_pass: password or verification-code login for one account, with the text captcha row.
 */
public final class ActivityPassBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout areaChange;

  @NonNull
  public final LinearLayout areaEtPass;

  @NonNull
  public final LinearLayout areaEtVerify;

  @NonNull
  public final TextView btChange;

  @NonNull
  public final TextView btForget;

  @NonNull
  public final TextView btNext;

  @NonNull
  public final TextView btVerify;

  @NonNull
  public final TextView changeCode;

  @NonNull
  public final EditText etCode;

  @NonNull
  public final EditShowHideView etPass;

  @NonNull
  public final EditText etVerify;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final CaptchaView imCode;

  @NonNull
  public final LinearLayout llCode;

  /**
   * Takes the views bind has already found. The constructor is private, so bind is the only way to
   * get an instance.
   */
  private ActivityPassBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout areaChange, @NonNull LinearLayout areaEtPass, @NonNull LinearLayout areaEtVerify, @NonNull TextView btChange, @NonNull TextView btForget, @NonNull TextView btNext, @NonNull TextView btVerify, @NonNull TextView changeCode, @NonNull EditText etCode, @NonNull EditShowHideView etPass, @NonNull EditText etVerify, @NonNull ActionBarBinding flActionBar, @NonNull CaptchaView imCode, @NonNull LinearLayout llCode) {
    this.rootView = rootView;
    this.areaChange = areaChange;
    this.areaEtPass = areaEtPass;
    this.areaEtVerify = areaEtVerify;
    this.btChange = btChange;
    this.btForget = btForget;
    this.btNext = btNext;
    this.btVerify = btVerify;
    this.changeCode = changeCode;
    this.etCode = etCode;
    this.etPass = etPass;
    this.etVerify = etVerify;
    this.flActionBar = flActionBar;
    this.imCode = imCode;
    this.llCode = llCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityPassBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut for inflating with no parent and without attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityPassBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is handled here rather than by the inflater, so bind gets the new root and
    // not the parent. Passing true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_pass, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityPassBinding bind(@NonNull View rootView) {
    // Looks up each view in turn; id keeps the first one missing for the message below.
    int id;
    missingId: {
      // Ids are looked up in alphabetical order, and that order decides which id is reported when
      // several are missing. For example, if both bt_next and et_code are absent, only bt_next is
      // named.
      id = R.id.area_change;
      LinearLayout areaChange = ViewBindings.findChildViewById(rootView, id);
      if (areaChange == null) {
        break missingId;
      }

      id = R.id.area_et_pass;
      LinearLayout areaEtPass = ViewBindings.findChildViewById(rootView, id);
      if (areaEtPass == null) {
        break missingId;
      }

      id = R.id.area_et_verify;
      LinearLayout areaEtVerify = ViewBindings.findChildViewById(rootView, id);
      if (areaEtVerify == null) {
        break missingId;
      }

      id = R.id.bt_change;
      TextView btChange = ViewBindings.findChildViewById(rootView, id);
      if (btChange == null) {
        break missingId;
      }

      id = R.id.bt_forget;
      TextView btForget = ViewBindings.findChildViewById(rootView, id);
      if (btForget == null) {
        break missingId;
      }

      id = R.id.bt_next;
      TextView btNext = ViewBindings.findChildViewById(rootView, id);
      if (btNext == null) {
        break missingId;
      }

      id = R.id.bt_verify;
      TextView btVerify = ViewBindings.findChildViewById(rootView, id);
      if (btVerify == null) {
        break missingId;
      }

      id = R.id.change_code;
      TextView changeCode = ViewBindings.findChildViewById(rootView, id);
      if (changeCode == null) {
        break missingId;
      }

      id = R.id.et_code;
      EditText etCode = ViewBindings.findChildViewById(rootView, id);
      if (etCode == null) {
        break missingId;
      }

      id = R.id.et_pass;
      EditShowHideView etPass = ViewBindings.findChildViewById(rootView, id);
      if (etPass == null) {
        break missingId;
      }

      id = R.id.et_verify;
      EditText etVerify = ViewBindings.findChildViewById(rootView, id);
      if (etVerify == null) {
        break missingId;
      }

      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The included action bar is wrapped in its own binding, but only after its view was found.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.im_code;
      // im_code must be a CaptchaView. The lookup's result is assigned to that type, so another
      // view class under this id would throw a ClassCastException, not the missing-view message.
      CaptchaView imCode = ViewBindings.findChildViewById(rootView, id);
      if (imCode == null) {
        break missingId;
      }

      id = R.id.ll_code;
      LinearLayout llCode = ViewBindings.findChildViewById(rootView, id);
      if (llCode == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeed. The root is cast to LinearLayout, so the
      // layout's top element must be one.
      return new ActivityPassBinding((LinearLayout) rootView, areaChange, areaEtPass, areaEtVerify, btChange, btForget, btNext, btVerify, changeCode, etCode, etPass, etVerify, binding_flActionBar, imCode, llCode);
    }
    // getResourceName turns the numeric id into a readable package:type/entry name for the
    // exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
