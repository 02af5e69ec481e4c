/*
 * Holds the views of activity_modify_nickname: the nickname EditText, the ImageView beside it and
 * a TextView for its length, under the included action bar. Either inflate overload funnels into
 * bind, which finds the four views in order and returns the binding only when all exist; otherwise
 * it throws naming the first absent id. getRoot returns the LinearLayout that bind cast the root
 * to.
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
 * Binding for activity_modify_nickname: the nickname input with its clear button and length counter.
 */
public final class ActivityModifyNicknameBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ActionBarBinding flActionBar;

  @NonNull
  public final EditText nicknameEdt;

  @NonNull
  public final ImageView nicknameClearIv;

  @NonNull
  public final TextView nicknameLengthTv;

  private ActivityModifyNicknameBinding(@NonNull LinearLayout rootView, @NonNull ActionBarBinding flActionBar, @NonNull EditText nicknameEdt, @NonNull ImageView nicknameClearIv, @NonNull TextView nicknameLengthTv) {
    this.rootView = rootView;
    this.flActionBar = flActionBar;
    this.nicknameEdt = nicknameEdt;
    this.nicknameClearIv = nicknameClearIv;
    this.nicknameLengthTv = nicknameLengthTv;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to inflate with no parent and no attachment, so the caller must attach getRoot
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityModifyNicknameBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_modify_nickname, parent, false);
    // A null parent is only legal when this flag is false; otherwise addView is called on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityModifyNicknameBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    // This is done to optimize the compiled bytecode for size and performance.
    int id;
    missingId: {
      id = R.id.fl_action_bar;
      View flActionBar = ViewBindings.findChildViewById(rootView, id);
      if (flActionBar == null) {
        break missingId;
      }
      ActionBarBinding binding_flActionBar = ActionBarBinding.bind(flActionBar);

      // Reached only after fl_action_bar was found and bound; a missing nickname_edt leaves id on
      // nickname_edt for the message below.
      id = R.id.nickname_edt;
      EditText nicknameEdt = ViewBindings.findChildViewById(rootView, id);
      if (nicknameEdt == null) {
        break missingId;
      }

      id = R.id.nickname_clear_iv;
      ImageView nicknameClearIv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameClearIv == null) {
        break missingId;
      }

      id = R.id.nickname_length_tv;
      TextView nicknameLengthTv = ViewBindings.findChildViewById(rootView, id);
      if (nicknameLengthTv == null) {
        break missingId;
      }

      return new ActivityModifyNicknameBinding((LinearLayout) rootView, binding_flActionBar, nicknameEdt, nicknameClearIv, nicknameLengthTv);
    }
    // getResourceName turns the int id back into its package:type/entry name, so the message reads
    // Missing required view with ID: followed by that name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
