/*
 * Binds the pop_set_remark layout: a ConstraintLayout root holding two EditTexts, two
 * LinearLayouts and six text views, including cancelBtn, the finish view, the two tips views and
 * the two input-num views. inflate builds the layout and passes it to bind, which resolves all ten
 * children by id in field order. Either every field is filled and a binding is returned, or an
 * exception names the first id that could not be found.
 */
package com.lorbedor.imsdk.contact.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.imsdk.contact.R;

public final class PopSetRemarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView cancelBtn;

  @NonNull
  public final EditText contactSetRemarksDesEdt;

  @NonNull
  public final EditText contactSetRemarksEdt;

  @NonNull
  public final TextView contactSetRemarksFinishTv;

  @NonNull
  public final TextView desInputNumTv;

  @NonNull
  public final LinearLayout desLayout;

  @NonNull
  public final TextView desTipsTv;

  @NonNull
  public final TextView remarkInputNumTv;

  @NonNull
  public final LinearLayout remarkLayout;

  @NonNull
  public final TextView remarkTipsTv;

  private PopSetRemarkBinding(@NonNull ConstraintLayout rootView, @NonNull TextView cancelBtn,
      @NonNull EditText contactSetRemarksDesEdt, @NonNull EditText contactSetRemarksEdt,
      @NonNull TextView contactSetRemarksFinishTv, @NonNull TextView desInputNumTv,
      @NonNull LinearLayout desLayout, @NonNull TextView desTipsTv,
      @NonNull TextView remarkInputNumTv, @NonNull LinearLayout remarkLayout,
      @NonNull TextView remarkTipsTv) {
    this.rootView = rootView;
    this.cancelBtn = cancelBtn;
    this.contactSetRemarksDesEdt = contactSetRemarksDesEdt;
    this.contactSetRemarksEdt = contactSetRemarksEdt;
    this.contactSetRemarksFinishTv = contactSetRemarksFinishTv;
    this.desInputNumTv = desInputNumTv;
    this.desLayout = desLayout;
    this.desTipsTv = desTipsTv;
    this.remarkInputNumTv = remarkInputNumTv;
    this.remarkLayout = remarkLayout;
    this.remarkTipsTv = remarkTipsTv;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSetRemarkBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSetRemarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater always gets false, so attaching is left to addView below; parent is used for
    // layout params and must be non-null when attachToParent is true.
    View root = inflater.inflate(R.layout.pop_set_remark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSetRemarkBinding bind(@NonNull View rootView) {
    int id;
    // Before each of the ten lookups, id is set to that lookup's value, so a break leaves it
    // naming the failing view. Lookups stop at the first null, so only one absent view is reported
    // per call even when several are absent.
    missingId: {
      id = R.id.cancel_btn;
      TextView cancelBtn = ViewBindings.findChildViewById(rootView, id);
      if (cancelBtn == null) {
        break missingId;
      }

      id = R.id.contact_set_remarks_des_edt;
      // The lookup's result type comes from this assignment, so a view with this id that is not an
      // EditText throws ClassCastException instead of being reported as missing.
      EditText contactSetRemarksDesEdt = ViewBindings.findChildViewById(rootView, id);
      if (contactSetRemarksDesEdt == null) {
        break missingId;
      }

      id = R.id.contact_set_remarks_edt;
      EditText contactSetRemarksEdt = ViewBindings.findChildViewById(rootView, id);
      if (contactSetRemarksEdt == null) {
        break missingId;
      }

      id = R.id.contact_set_remarks_finish_tv;
      TextView contactSetRemarksFinishTv = ViewBindings.findChildViewById(rootView, id);
      if (contactSetRemarksFinishTv == null) {
        break missingId;
      }

      id = R.id.des_input_num_tv;
      TextView desInputNumTv = ViewBindings.findChildViewById(rootView, id);
      if (desInputNumTv == null) {
        break missingId;
      }

      id = R.id.des_layout;
      // The same inference applies to both layout lookups: the views with ids des_layout and
      // remark_layout must be LinearLayouts.
      LinearLayout desLayout = ViewBindings.findChildViewById(rootView, id);
      if (desLayout == null) {
        break missingId;
      }

      id = R.id.des_tips_tv;
      TextView desTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (desTipsTv == null) {
        break missingId;
      }

      id = R.id.remark_input_num_tv;
      TextView remarkInputNumTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkInputNumTv == null) {
        break missingId;
      }

      id = R.id.remark_layout;
      LinearLayout remarkLayout = ViewBindings.findChildViewById(rootView, id);
      if (remarkLayout == null) {
        break missingId;
      }

      id = R.id.remark_tips_tv;
      TextView remarkTipsTv = ViewBindings.findChildViewById(rootView, id);
      if (remarkTipsTv == null) {
        break missingId;
      }

      // Argument order must match the constructor exactly; several parameters share the TextView,
      // EditText or LinearLayout type, so a transposition compiles and silently binds the wrong
      // view.
      return new PopSetRemarkBinding((ConstraintLayout) rootView, cancelBtn,
          contactSetRemarksDesEdt, contactSetRemarksEdt, contactSetRemarksFinishTv, desInputNumTv,
          desLayout, desTipsTv, remarkInputNumTv, remarkLayout, remarkTipsTv);
    }
    // Reached only through a break; getResourceName resolves the failing id to its resource name
    // for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
