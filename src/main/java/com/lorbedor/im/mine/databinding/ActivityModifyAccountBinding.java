/*
 * Looks up and holds the views of activity_modify_account so an activity can use the account
 * input, its clear icon and its length label as fields. inflate builds the tree and hands it to
 * bind, which finds each view by id in a fixed order, binds the included action bar through
 * ActionBarBinding, and stops at the first missing view with an exception naming it. The root must
 * be a LinearLayout, since bind casts it.
 */
package com.lorbedor.im.mine.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lorbedor.im.mine.R;
import com.lorbedor.base.databinding.ActionBarBinding;

/**
 * Binding for activity_modify_account: the account name input with its clear button and length counter.
 */
public final class ActivityModifyAccountBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Wraps the included action bar layout rather than a plain View, so its own child views are
   * reachable through this field.
   */
  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final EditText accountEdt;

  @NonNull
  public final ImageView accountClearIv;

  @NonNull
  public final TextView accountLengthTv;

  private ActivityModifyAccountBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditText accountEdt, @NonNull ImageView accountClearIv, @NonNull TextView accountLengthTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.accountEdt = accountEdt;
    this.accountClearIv = accountClearIv;
    this.accountLengthTv = accountLengthTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyAccountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyAccountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent, when given, only supplies layout params here; the view is added to it just when
    // attachToParent is true.
    View root = inflater.inflate(R.layout.activity_modify_account, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyAccountBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      // id is reassigned before every lookup so that, on any break, it holds the id that failed;
      // if both fl_action_bar and account_edt were missing, the message would name only
      // fl_action_bar.
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      // The action bar is bound as soon as it is found, before the remaining lookups run.
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      id = R.id.account_edt;
      EditText accountEdt = ViewBindings.findChildViewById(rootView, id);
      if (accountEdt == null) {
        break missingId;
      }

      id = R.id.account_clear_iv;
      ImageView accountClearIv = ViewBindings.findChildViewById(rootView, id);
      if (accountClearIv == null) {
        break missingId;
      }

      id = R.id.account_length_tv;
      TextView accountLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (accountLengthTv == null) {
        break missingId;
      }

      return new ActivityModifyAccountBinding((LinearLayout) rootView, binding_flActionBar, accountEdt, accountClearIv, accountLengthTv);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
